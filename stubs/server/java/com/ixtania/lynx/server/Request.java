package com.ixtania.lynx.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the replacement server: host without port, method, path with doubled slashes
 * collapsed, decoded query and form values, the body, and the ways to answer.
 */
final class Request {

    private static final Gson GSON = new Gson();

    final String host;
    final String method;
    final String path;
    final Map<String, String> query;
    final String body;
    private final String contentType;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String h = exchange.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase();
        host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
        method = exchange.getRequestMethod().toUpperCase();
        // "//feed/" would parse as a URI with authority "feed", so the request target is split by hand
        String target = exchange.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int q = target.indexOf('?');
        path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        query = decode(q < 0 ? null : target.substring(q + 1));
        contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The path decoded, without the leading and trailing slash ("" for the root). */
    String route() {
        String p = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        return p.replaceAll("^/+|/+$", "");
    }

    String param(String name) {
        return query.get(name);
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The form fields of an application/x-www-form-urlencoded body (none for other bodies). */
    Map<String, String> form() {
        return contentType.contains("x-www-form-urlencoded") ? decode(body) : new LinkedHashMap<>();
    }

    JsonObject jsonBody() {
        JsonElement e = JsonParser.parseString(body.isEmpty() ? "{}" : body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    void json(int status, Object reply) throws IOException {
        String text = reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply);
        send(status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void text(int status, String contentType, String text) throws IOException {
        send(status, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void notFound() throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("error", "Not found.");
        json(404, error);
    }

    /** A HEAD request gets the status and headers of the same GET, without the body. */
    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
