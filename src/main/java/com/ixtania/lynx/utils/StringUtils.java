/*
 * Static string helpers for input validation, url normalising, regex scanning of HTML for image
 * sources and the og:image tag, entity unescaping, stream and String conversion, random strings
 * and MD5 hashes. getRssUrl is the only asynchronous member: it chains CheckUrlExistsAsyncTask
 * runs through Constants.RSS_PATHS and reports the outcome to one callback.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixtania.lynx.asynctasks.CheckUrlExistsAsyncTask;
import com.ixtania.lynx.interfaces.IAsyncCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Captures the quoted src value of an img tag. Whitespace must come before src, so an
     * attribute such as data-src does not match, and an unquoted value is not captured.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern META_TAG = Pattern.compile("<meta[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern OG_IMAGE = Pattern.compile(
            "property\\s*=\\s*[\"']og:image[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONTENT_ATTR = Pattern.compile(
            "content\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Matches decimal references such as &#60; and hex ones such as &#x3C;; group 1 holds the
     * optional x and group 2 the digits.
     */
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Six or eight hex digits, without "#".
     */
    public static boolean isValidHexColor(String color) {
        // For example, ff0000 and ff000080 pass, while #ff0000 and fff fail.
        return color != null && color.matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?");
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * An app code: six letters or digits.
     */
    public static boolean isValidCodeFormat(String code) {
        // matches requires the whole string to fit, so "abc123 " with a trailing space fails.
        return code != null && code.matches("[a-zA-Z0-9]{6}");
    }

    /**
     * Adds "http://" when the url has no scheme and makes it end with "/".
     */
    public static String getFullUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        if (!url.endsWith("/"))
            url += "/";
        return url;
    }

    /**
     * The host part of a url, without scheme and path: "http://site.com/feed" gives "site.com".
     * Text that is not a url comes back trimmed of any slashes only.
     */
    public static String getBaseUrl(String url) {
        if (url == null)
            return null;
        String base = url.trim();
        // Example: "site.com:8080/a" has no scheme, so only the path is cut and the result keeps
        // the port: "site.com:8080".
        int scheme = base.indexOf("://");
        if (scheme >= 0)
            base = base.substring(scheme + 3);
        int slash = base.indexOf('/');
        if (slash >= 0)
            base = base.substring(0, slash);
        return base;
    }

    /**
     * Probes baseUrl + Constants.RSS_PATHS[index], then the next paths, each with a HEAD request.
     * Reports ("1", path) for the first one that answers, or ("0", null) when none does.
     */
    public static void getRssUrl(final String baseUrl, final int index, final IAsyncCallback<String> callback) {
        // Only the first call of the chain signals the start, because every recursive call passes
        // an index above 0.
        if (index == 0)
            callback.handlePreExecute();
        if (index >= Constants.RSS_PATHS.size()) {
            callback.handlePostExecute("0", null);
            return;
        }
        new CheckUrlExistsAsyncTask(baseUrl, Constants.RSS_PATHS.get(index), new IAsyncCallback<String>() {
            @Override
            public void handlePreExecute() {
            }

            @Override
            public void handlePostExecute(String result, String rssPath) {
                // A miss recurses with the next index from inside the task's callback, so the
                // probes run one after another, never in parallel.
                if ("1".equals(result))
                    callback.handlePostExecute("1", rssPath);
                else
                    getRssUrl(baseUrl, index + 1, callback);
            }
        }).execute();
    }

    public static String getSlugFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * The content of the page's og:image meta tag, or null when there is none.
     */
    public static String getOgImageFromHtml(String html) {
        if (html == null)
            return null;
        // Each meta tag is scanned on its own, so property and content may appear in either order;
        // the first og:image tag that has a content attribute wins.
        Matcher meta = META_TAG.matcher(html);
        while (meta.find()) {
            String tag = meta.group();
            if (OG_IMAGE.matcher(tag).find()) {
                Matcher content = CONTENT_ATTR.matcher(tag);
                if (content.find())
                    return content.group(1);
            }
        }
        return null;
    }

    /**
     * Turns entity-escaped HTML back into markup: named basics and numeric entities.
     */
    public static String unescapeHtml(String html) {
        if (html == null)
            return null;
        // &nbsp; becomes the non-breaking space character U+00A0, not a plain space.
        String s = html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&nbsp;", "\u00A0");
        Matcher m = NUMERIC_ENTITY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code;
            try {
                // Group 1 picks the radix, so &#60; is parsed as decimal 60 and &#x3C; as hex 3C,
                // both '<'. Digits outside the radix, such as &#1f;, and numbers too large for an
                // int throw and are skipped.
                code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            } catch (NumberFormatException e) {
                // Skipping appendReplacement leaves the original entity text in place, because the
                // next append copies it through.
                continue;
            }
            // quoteReplacement stops a decoded $ or \ from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        // &amp; is replaced last, so &amp;lt; ends up as the literal text &lt; rather than <.
        return sb.toString().replace("&amp;", "&");
    }

    /**
     * The src of every img tag in the html, in order.
     */
    public static ArrayList<String> getImagesFromHtml(Context context, String html) {
        ArrayList<String> images = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            // Duplicate sources are kept, and null html gives an empty list.
            while (m.find())
                images.add(m.group(1));
        }
        return images;
    }

    public static String parseISToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1)
            out.write(buffer, 0, read);
        is.close();
        // The whole stream is read to its end and closed, and the bytes are then decoded as UTF-8.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static InputStream parseStringToIS(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String randomString(char[] charset, int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn independently with SecureRandom, so repeats can occur; a length
        // of 0 gives "", and an empty charset makes nextInt throw.
        for (int i = 0; i < length; i++)
            sb.append(charset[random.nextInt(charset.length)]);
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String getHash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s))
            return s;
        // Locale.US keeps the case mapping independent of the device language, so 'i' becomes 'I'
        // even under a Turkish locale.
        return s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1);
    }
}
