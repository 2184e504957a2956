package com.ixtania.lynx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The RSS-only website http://rss-blog.example/: its RSS 2.0 feed (rss-blog.xml) at /feed/, a
 * feed per category at /<category>/feed/, search at /?s=term, and an HTML page per item.
 */
final class RssBlog {

    final String host = "rss-blog.example";
    private final Document feed;

    RssBlog(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        feed = factory.newDocumentBuilder().parse(file);
    }

    void handle(Request r, ReplacementServer server) throws IOException {
        String route = r.route();
        Document reply = null;
        if (route.isEmpty() && r.param("s") != null) {
            String s = r.param("s").toLowerCase();
            reply = filtered(item -> (text(item, "title") + " " + text(item, "encoded") + " "
                    + text(item, "description")).toLowerCase().contains(s));
        } else if (route.equals("style.css")) {
            r.text(200, "text/css", server.dataText("style.css"));
            return;
        } else {
            reply = feedAt(route);
            if (reply == null) {
                for (Element item : items(feed)) {
                    if (URI.create(text(item, "link")).getPath().replaceAll("^/+|/+$", "").equals(route)) {
                        Element enclosure = (Element) item.getElementsByTagName("enclosure").item(0);
                        r.text(200, "text/html", ReplacementServer.page(text(item, "title"),
                                enclosure.getAttribute("url"), text(item, "encoded")));
                        return;
                    }
                }
            }
        }
        if (reply == null) {
            r.notFound();
            return;
        }
        r.text(200, "application/rss+xml", write(reply));
    }

    /** The channel title of a feed URL on this site, or null when it is no feed of this site. */
    String channelTitle(String url) {
        Document doc = feedAt(url);
        return doc == null ? null : text(doc.getDocumentElement(), "title");
    }

    /** The categories of the items of a feed URL on this site, in order of first use. */
    JsonArray categories(String url) {
        Document doc = feedAt(url);
        if (doc == null) return null;
        List<String> titles = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (Element item : items(doc)) {
            String title = text(item, "category");
            if (title.isEmpty()) continue;
            if (!titles.contains(title)) {
                titles.add(title);
                JsonObject category = new JsonObject();
                category.addProperty("id", titles.size());
                category.addProperty("slug", slug(title));
                category.addProperty("title", title);
                category.addProperty("description", "");
                category.addProperty("parent", 0);
                category.addProperty("post_count", 0);
                category.addProperty("rss", "http://" + host + "/" + slug(title) + "/feed/");
                categories.add(category);
            }
            JsonObject category = categories.get(titles.indexOf(title)).getAsJsonObject();
            category.addProperty("post_count", category.get("post_count").getAsInt() + 1);
        }
        return categories;
    }

    /**
     * The feed for a full URL of this host or for a route: "feed" is the whole feed, and
     * "<category>/feed" or "category/<category>/feed" the items of one category, named by its slug,
     * its title or its title with dashes.
     */
    private Document feedAt(String urlOrRoute) {
        String route = urlOrRoute;
        if (route.startsWith("http://")) {
            URI uri = URI.create(route.replace(" ", "%20"));
            if (!host.equalsIgnoreCase(uri.getHost()) || uri.getRawQuery() != null) return null;
            route = URLDecoder.decode(uri.getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        route = route.replaceAll("/{2,}", "/").replaceAll("^/+|/+$", "");
        if (route.equals("feed")) return filtered(item -> true);
        if (!route.endsWith("/feed")) return null;
        String name = slug(route.substring(0, route.length() - "/feed".length()).replaceFirst("^category/", ""));
        Document doc = filtered(item -> slug(text(item, "category")).equals(name));
        return items(doc).isEmpty() ? null : doc;
    }

    private Document filtered(Predicate<Element> keep) {
        Document copy = (Document) feed.cloneNode(true);
        for (Element item : items(copy)) {
            if (!keep.test(item)) item.getParentNode().removeChild(item);
        }
        return copy;
    }

    private static List<Element> items(Document doc) {
        NodeList list = doc.getElementsByTagName("item");
        List<Element> items = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) items.add((Element) list.item(i));
        return items;
    }

    /** The text of the first child element with this local name ("" when there is none). */
    private static String text(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return n.getTextContent().trim();
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "channel".equals(n.getLocalName())) return text((Element) n, localName);
        }
        return "";
    }

    /** The title in lower case with each run of other characters as one dash. */
    static String slug(String title) {
        return title.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String write(Document doc) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS,
                    "description {http://purl.org/rss/1.0/modules/content/}encoded");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
