package com.ixtania.lynx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for every server the app calls: one HTTP server on the loopback address that answers
 * by Host header (see stubs/hosts) from the data files in stubs/server/data (or the folder named
 * by the system property lynx.server.data). Hosts it does not serve answer 404. The same answers
 * come over HTTPS on port 443, which the app uses for the ads backend (see {@link #tls()}).
 */
public final class ReplacementServer {

    private static ReplacementServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private File dataDir;
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private NewsSites news;
    private LynxBackend lynx;
    private RssBlog rss;
    private JsonObject facebook;

    /**
     * Binds the loopback address at this port (and at 443 for HTTPS) and loads the data;
     * {@link #start(int)} serves.
     */
    public ReplacementServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(executor);
        https.createContext("/", this::dispatch);
    }

    /**
     * A TLS context with a key and self-signed certificate for dev.ads-backend.example, made by
     * keytool for this run in target/; this JVM's HTTPS connections trust that certificate.
     */
    private static SSLContext tls() throws IOException {
        File store = new File("target", "replacement-server.p12");
        store.getParentFile().mkdirs();
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "ads", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=dev.ads-backend.example", "-ext", "SAN=dns:dev.ads-backend.example",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "replacement")
                .inheritIO().start();
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + store);
            char[] password = "replacement".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("ads", keys.getCertificate("ads"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            // The JDK's TLS classes are readied now: once a test runs, Robolectric puts Conscrypt
            // first among the security providers, and they cannot start up with its EC parameters.
            context.createSSLEngine();
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException("Cannot make the TLS key of the replacement server", e);
        }
    }

    /** Starts the server on port 80, or returns the one already running. */
    public static ReplacementServer start() throws IOException {
        return start(80);
    }

    /** Starts the server on this port, or returns the one already running (on whatever port). */
    public static synchronized ReplacementServer start(int port) throws IOException {
        if (running == null) {
            running = new ReplacementServer(port);
            running.http.start();
            running.https.start();
        }
        return running;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.https.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The bodies POSTed to a key, oldest first. The key is host + "/" + the feed API method, e.g.
     * "news1.example/create_users", or host + "/" + path, e.g. "lynx-api.example/session/add".
     */
    public synchronized List<String> received(String key) {
        return new ArrayList<>(received.getOrDefault(key, Collections.emptyList()));
    }

    /** The last body POSTed to a key (see {@link #received}), or null. */
    public synchronized String lastReceived(String key) {
        List<String> bodies = received.get(key);
        return bodies == null ? null : bodies.get(bodies.size() - 1);
    }

    /**
     * Forgets what was posted and created, and reads the data files again (from the folder that
     * lynx.server.data names now).
     */
    public synchronized void reset() throws IOException {
        received.clear();
        load();
    }

    private void load() throws IOException {
        dataDir = new File(System.getProperty("lynx.server.data", "stubs/server/data"));
        try {
            news = new NewsSites(json("news.json"));
            lynx = new LynxBackend(this, json("lynx.json"));
            rss = new RssBlog(new File(dataDir, "rss-blog.xml"));
            facebook = json("facebook.json");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot read the data in " + dataDir.getAbsolutePath(), e);
        }
    }

    private JsonObject json(String name) throws IOException {
        return JsonParser.parseString(dataText(name)).getAsJsonObject();
    }

    String dataText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    NewsSites news() {
        return news;
    }

    LynxBackend lynx() {
        return lynx;
    }

    RssBlog rss() {
        return rss;
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange);
        try {
            if (r.method.equals("POST")) {
                String key = r.host + "/" + (r.param("json") != null ? r.param("json") : r.route());
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(r.body);
            }
            NewsSites.Site site = news.siteOf(r.host);
            boolean content = site != null || r.host.equals(rss.host) || r.host.equals("lynx-api.example");
            if (content && r.route().matches("images/[^/]+\\.png")) {
                String name = r.route().substring("images/".length()).replace(".png", "");
                r.send(200, "image/png", images.computeIfAbsent(name, ReplacementServer::png));
            } else if (site != null) {
                news.handle(r, site, this);
            } else if (r.host.equals(rss.host)) {
                rss.handle(r, this);
            } else if (r.host.equals("lynx-api.example")) {
                lynx.handle(r);
            } else if (r.host.equals("api.facebook.com") && r.route().equals("restserver.php")) {
                facebookStats(r);
            } else if (r.host.equals("graph.facebook.com") && r.route().equals("comments")) {
                facebookComments(r);
            } else if (r.host.equals("dev.ads-backend.example") && r.route().startsWith("rest/app/ads_new/code/")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "ok");
                reply.addProperty("percentage", 0);
                reply.add("ads", new JsonArray());
                r.json(200, reply);
            } else if (r.host.equals("publisher.example")
                    && r.route().startsWith("affiliate/payment/subscription/")) {
                r.text(200, "text/html", page("Payment", "", "<p>No payment can be made here.</p>"));
            } else {
                r.notFound();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            r.json(500, NewsSites.error(String.valueOf(e)));
        }
    }

    /** links.getStats: one entry per URL, in the order asked, with the counts in facebook.json. */
    private void facebookStats(Request r) throws IOException {
        if (!"links.getStats".equals(r.param("method")) || r.param("urls") == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 3);
            error.addProperty("error_msg", "Unknown method");
            r.json(400, error);
            return;
        }
        JsonArray reply = new JsonArray();
        for (String url : r.param("urls").split(",")) {
            url = url.trim();
            if (url.isEmpty()) continue;
            JsonObject known = facebook.getAsJsonObject("stats").getAsJsonObject(url);
            int likes = known != null && known.has("like_count") ? known.get("like_count").getAsInt() : 0;
            int shares = known != null && known.has("share_count") ? known.get("share_count").getAsInt() : 0;
            int comments = comments(url).size();
            JsonObject stats = new JsonObject();
            stats.addProperty("url", url);
            stats.addProperty("normalized_url", url);
            stats.addProperty("share_count", shares);
            stats.addProperty("like_count", likes);
            stats.addProperty("comment_count", comments);
            stats.addProperty("commentsbox_count", comments);
            stats.addProperty("total_count", likes + shares + comments);
            // The Facebook links.getStats call reports a click count for each URL, but here
            // click_count is always 0, and the like and share counts come only from facebook.json.
            stats.addProperty("click_count", 0);
            reply.add(stats);
        }
        r.json(200, reply);
    }

    /** Graph comments: an object keyed by each asked URL holding its comments from facebook.json. */
    private void facebookComments(Request r) throws IOException {
        if (r.param("ids") == null || r.param("ids").trim().isEmpty()) {
            JsonObject inner = new JsonObject();
            inner.addProperty("message", "(#100) The parameter ids is required");
            inner.addProperty("type", "OAuthException");
            inner.addProperty("code", 100);
            JsonObject error = new JsonObject();
            error.add("error", inner);
            r.json(400, error);
            return;
        }
        JsonObject reply = new JsonObject();
        for (String url : r.param("ids").split(",")) {
            JsonArray data = comments(url.trim());
            // The Graph API splits long comment lists into pages and adds a next link while more
            // remain. Here every comment facebook.json holds for the URL comes back in one page,
            // any limit parameter is ignored, and paging carries only the two cursors, with no
            // next link.
            JsonObject page = new JsonObject();
            page.add("data", data);
            if (data.size() > 0) {
                JsonObject cursors = new JsonObject();
                cursors.add("before", data.get(0).getAsJsonObject().get("id"));
                cursors.add("after", data.get(data.size() - 1).getAsJsonObject().get("id"));
                JsonObject paging = new JsonObject();
                paging.add("cursors", cursors);
                page.add("paging", paging);
            }
            JsonObject entry = new JsonObject();
            entry.add("comments", page);
            reply.add(url.trim(), entry);
        }
        r.json(200, reply);
    }

    private JsonArray comments(String url) {
        JsonArray data = new JsonArray();
        JsonElement known = facebook.getAsJsonObject("comments").get(url);
        if (known != null) {
            for (JsonElement c : known.getAsJsonArray()) {
                JsonObject comment = c.getAsJsonObject().deepCopy();
                if (!comment.has("can_remove")) comment.addProperty("can_remove", false);
                if (!comment.has("user_likes")) comment.addProperty("user_likes", false);
                data.add(comment);
            }
        }
        return data;
    }

    /** A plain article page whose og:image meta tag names the article's image. */
    static String page(String title, String image, String content) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n"
                + "<meta property=\"og:title\" content=\"" + title.replace("\"", "&quot;") + "\"/>\n"
                + (image.isEmpty() ? "" : "<meta property=\"og:image\" content=\"" + image + "\"/>\n")
                + "</head><body><h1>" + title + "</h1>\n" + content + "\n</body></html>\n";
    }

    /** A plain one-colour placeholder PNG; a name ending in -WxH gives its size, else 640x360. */
    static byte[] png(String name) {
        int width = 640;
        int height = 360;
        Matcher m = Pattern.compile("-(\\d{1,4})x(\\d{1,4})$").matcher(name);
        if (m.find()) {
            width = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            height = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        int hash = name.hashCode();
        byte[] rgb = {(byte) (96 + (hash & 0x7F)), (byte) (96 + ((hash >> 8) & 0x7F)),
                (byte) (96 + ((hash >> 16) & 0x7F))};
        byte[] raw = new byte[height * (1 + 3 * width)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++, i += 3) System.arraycopy(rgb, 0, raw, i, 3);
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                z.write(raw);
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Runs the server alone: {@code java ... ReplacementServer [port]} (port 80 by default). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("Replacement server on port " + port + ", data in "
                + new File(System.getProperty("lynx.server.data", "stubs/server/data")).getAbsolutePath());
        Thread.currentThread().join();
    }
}
