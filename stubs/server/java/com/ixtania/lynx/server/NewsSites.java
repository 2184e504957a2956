package com.ixtania.lynx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The news sites http://news1.example/ ... http://news9.example/: each answers the feed API
 * (?json=...) from posts generated out of news.json, and serves an HTML page per post.
 */
final class NewsSites {

    /** One site: its master data, categories (with counts), posts (newest first) and ads. */
    static final class Site {
        final int number;
        final String host;
        JsonObject master;
        final JsonArray categories = new JsonArray();
        final List<JsonObject> posts = new ArrayList<>();
        JsonArray ads;

        Site(int number) {
            this.number = number;
            this.host = "news" + number + ".example";
        }
    }

    private final Map<Integer, Site> sites = new LinkedHashMap<>();
    private final JsonObject masterTemplate;
    private final int adsPercentage;

    NewsSites(JsonObject data) throws Exception {
        masterTemplate = data.getAsJsonObject("master");
        adsPercentage = data.get("adsPercentage").getAsInt();
        JsonArray siteList = data.getAsJsonArray("sites");
        for (int n = 1; n <= siteList.size(); n++) {
            sites.put(n, build(data, n, siteList.get(n - 1).getAsJsonObject()));
        }
    }

    Site site(int number) {
        return sites.get(number);
    }

    Site siteOf(String host) {
        for (Site site : sites.values()) {
            if (site.host.equals(host)) return site;
        }
        return null;
    }

    private Site build(JsonObject data, int n, JsonObject overrides) throws Exception {
        Site site = new Site(n);
        String name = overrides.get("app_name").getAsString();
        site.master = newMaster(site.host, name);
        for (Map.Entry<String, JsonElement> e : overrides.entrySet()) {
            if (e.getValue().isJsonObject() && site.master.has(e.getKey())) {
                for (Map.Entry<String, JsonElement> inner : e.getValue().getAsJsonObject().entrySet()) {
                    site.master.getAsJsonObject(e.getKey()).add(inner.getKey(), inner.getValue());
                }
            } else if (!e.getKey().matches("posts|older|premium")) {
                site.master.add(e.getKey(), e.getValue());
            }
        }
        site.master.addProperty("template", n);
        site.ads = fill(data.getAsJsonArray("ads"), site.host, name).getAsJsonArray();

        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.addProperty("parent", 0);
            category.addProperty("post_count", 0);
            if (!category.has("hidden")) category.addProperty("hidden", false);
            site.categories.add(category);
            if (!category.get("hidden").getAsBoolean()
                    && !"uncategorized".equals(category.get("slug").getAsString())) {
                shown.add(category);
            }
        }
        int older = overrides.has("older") ? overrides.get("older").getAsInt() : 0;
        generatePosts(data, site, shown, overrides.get("posts").getAsInt(), older, overrides.getAsJsonArray("premium"));
        return site;
    }

    /** The master of news.json for a site, with its name, its header and footer and its CSS. */
    JsonObject newMaster(String host, String name) {
        JsonObject master = fill(masterTemplate, host, name).getAsJsonObject();
        JsonObject postsBlock = new JsonObject();
        postsBlock.addProperty("header", "<div class=\"site-header\">" + name + "</div>");
        postsBlock.addProperty("footer", "<div class=\"site-footer\">&copy; 2016 " + name + "</div>");
        postsBlock.addProperty("style", "http://" + host + "/style.css");
        master.add("posts", postsBlock);
        return master;
    }

    /** Replaces {host} and {name} in every string of a data template. */
    private static JsonElement fill(JsonElement template, String host, String name) {
        return JsonParser.parseString(template.toString().replace("{host}", host).replace("{name}", name));
    }

    /**
     * Post k (1 - older = oldest, count = newest) gets a title from a subject and an event (shifted
     * per site), a main category, a second one on every third post, two tags, an author, an image
     * and a date hoursApart hours after post k-1. The loop runs k 210 higher, a multiple of every
     * list size, so the older posts' remainders stay positive.
     */
    private static void generatePosts(JsonObject data, Site site, List<JsonObject> categories, int count,
                                      int older, JsonArray premium) throws Exception {
        JsonArray subjects = data.getAsJsonArray("subjects");
        JsonArray events = data.getAsJsonArray("events");
        JsonArray sentences = data.getAsJsonArray("sentences");
        JsonArray authors = data.getAsJsonArray("authors");
        JsonArray tags = data.getAsJsonArray("tags").deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long newest = format.parse(data.get("baseDate").getAsString()).getTime();
        long step = data.get("hoursApart").getAsLong() * 3600_000L;

        for (int k = 211 - older; k <= count + 210; k++) {
            int index = k - 1 + 3 * (site.number - 1);
            String title = subjects.get(index % subjects.size()).getAsString() + " "
                    + events.get(index % events.size()).getAsString();
            String slug = RssBlog.slug(title);
            String image = "http://" + site.host + "/images/" + slug;
            String first = sentences.get(k % sentences.size()).getAsString();
            String second = sentences.get((k + 2) % sentences.size()).getAsString();

            JsonObject post = new JsonObject();
            post.addProperty("id", site.number * 1000 + k - 210);
            post.addProperty("type", "post");
            post.addProperty("slug", slug);
            post.addProperty("url", "http://" + site.host + "/" + slug + "/");
            post.addProperty("status", "publish");
            post.addProperty("title", title);
            post.addProperty("content", "<p>" + first + "</p><p><img src=\"" + image + ".png\" alt=\"\"/></p><p>"
                    + second + "</p><p><img src=\"" + image + "-2.png\" alt=\"\"/></p>");
            JsonArray contentImages = new JsonArray();
            contentImages.add(image + ".png");
            contentImages.add(image + "-2.png");
            post.add("content_images", contentImages);
            post.addProperty("excerpt", "<p>" + first + "</p>");
            post.addProperty("date", format.format(new Date(newest - (count + 210 - k) * step)));

            JsonArray postCategories = new JsonArray();
            JsonObject main = categories.get(k % categories.size());
            postCategories.add(main);
            if (k % 3 == 0) postCategories.add(categories.get((k + 2) % categories.size()));
            for (JsonElement c : postCategories) {
                JsonObject category = c.getAsJsonObject();
                category.addProperty("post_count", category.get("post_count").getAsInt() + 1);
            }
            post.add("categories", postCategories);

            JsonArray postTags = new JsonArray();
            postTags.add(tags.get(k % tags.size()));
            postTags.add(tags.get((k * 5 + 2) % tags.size()));
            if (postTags.get(0).equals(postTags.get(1))) postTags.remove(1);
            post.add("tags", postTags);

            JsonObject author = authors.get(k % authors.size()).getAsJsonObject().deepCopy();
            String avatar = "/images/author-" + author.get("slug").getAsString() + ".png";
            author.addProperty("url", "http://" + site.host + avatar);
            post.add("author", author);

            post.addProperty("thumbnail", image + "-150x150.png");
            JsonObject images = new JsonObject();
            images.add("thumbnail", image(image, 150, 150, true));
            images.add("medium", image(image, 300, 169, true));
            images.add("medium_large", image(image, 480, 270, true));
            images.add("large", image(image, 640, 360, false));
            images.add("full", image(image, 640, 360, false));
            post.add("thumbnail_images", images);

            JsonObject custom = new JsonObject();
            JsonArray summary = new JsonArray();
            summary.add(first);
            custom.add("summary", summary);
            post.add("custom_fields", custom);
            post.addProperty("premium", premium.contains(new JsonPrimitive(k - 210)));
            site.posts.add(post);
        }
        // tag post counts, then newest first
        for (JsonElement t : tags) {
            int n = 0;
            for (JsonObject post : site.posts) {
                if (post.getAsJsonArray("tags").contains(t)) n++;
            }
            t.getAsJsonObject().addProperty("post_count", n);
        }
        Collections.reverse(site.posts);
    }

    private static JsonObject image(String base, int width, int height, boolean sized) {
        JsonObject image = new JsonObject();
        image.addProperty("url", base + (sized ? "-" + width + "x" + height : "") + ".png");
        image.addProperty("width", width);
        image.addProperty("height", height);
        return image;
    }

    void handle(Request r, Site site, ReplacementServer server) throws IOException {
        String method = r.param("json");
        if (method == null) {
            String route = r.route();
            if (route.equals("style.css")) {
                r.text(200, "text/css", server.dataText("style.css"));
                return;
            }
            for (JsonObject post : site.posts) {
                if (post.get("slug").getAsString().equals(route)) {
                    JsonObject full = post.getAsJsonObject("thumbnail_images").getAsJsonObject("full");
                    r.text(200, "text/html", ReplacementServer.page(post.get("title").getAsString(),
                            full.get("url").getAsString(), post.get("content").getAsString()));
                    return;
                }
            }
            r.notFound();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        switch (method) {
            case "get_master":
                reply.add("data", site.master);
                String code = server.lynx().codeOfSite(site.number);
                reply.addProperty("code", code);
                reply.addProperty("appId", server.lynx().appIdOf(code));
                break;
            case "get_category":
                reply.addProperty("count", site.categories.size());
                reply.add("categories", site.categories);
                break;
            case "get_ads2":
                reply.addProperty("percentage", adsPercentage);
                reply.add("ads", site.ads);
                break;
            case "get_recent_posts":
                page(reply, site, r, 10, p -> true);
                break;
            case "get_category_posts": {
                JsonObject category = null;
                for (JsonElement c : site.categories) {
                    if (c.getAsJsonObject().get("id").getAsInt() == r.intParam("id", -1)) {
                        category = c.getAsJsonObject();
                    }
                }
                if (category == null) {
                    r.notFound();
                    return;
                }
                final JsonObject wanted = category;
                reply.add("category", wanted);
                page(reply, site, r, 10, p -> p.getAsJsonArray("categories").contains(wanted));
                break;
            }
            case "get_search_results": {
                String s = r.param("s") == null ? "" : r.param("s").toLowerCase();
                page(reply, site, r, 10, p -> p.get("title").getAsString().toLowerCase().contains(s)
                        || p.get("content").getAsString().toLowerCase().contains(s));
                break;
            }
            case "get_post": {
                JsonObject found = null;
                for (JsonObject post : site.posts) {
                    if (post.get("id").getAsString().equals(r.param("post_id"))
                            || post.get("slug").getAsString().equals(r.param("slug"))) found = post;
                }
                if (found == null) {
                    r.notFound();
                    return;
                }
                reply.add("post", found);
                addHeaderFooter(reply, site);
                break;
            }
            case "get_tag_index": {
                JsonArray tags = new JsonArray();
                for (JsonObject post : site.posts) {
                    for (JsonElement t : post.getAsJsonArray("tags")) {
                        if (!tags.contains(t)) tags.add(t);
                    }
                }
                reply.addProperty("count", tags.size());
                reply.add("tags", tags);
                break;
            }
            case "get_related": {
                JsonObject base = null;
                for (JsonObject post : site.posts) {
                    if (post.get("id").getAsInt() == r.intParam("pId", -1)) base = post;
                }
                if (base == null) {
                    r.notFound();
                    return;
                }
                final JsonObject of = base;
                // a related-posts plugin's pick: posts of the same main category
                JsonElement main = of.getAsJsonArray("categories").get(0);
                page(reply, site, r, 5, p -> p != of && p.getAsJsonArray("categories").get(0).equals(main));
                break;
            }
            case "create_users":
            case "ad_data":
                r.json(200, new JsonPrimitive("ok"));
                return;
            case "post_token": {
                JsonObject body = r.jsonBody();
                reply.addProperty("token", body.has("token") ? body.get("token").getAsString() : "");
                break;
            }
            case "redeem_code":
                r.json(200, server.lynx().redeem(r.jsonBody()));
                return;
            default:
                r.json(404, error("Unknown method '" + method + "'."));
                return;
        }
        r.json(200, reply);
    }

    /** Fills count, count_total, pages, posts, header, footer and ads for one page of matches. */
    private static void page(JsonObject reply, Site site, Request r, int defaultCount,
                             Predicate<JsonObject> filter) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject post : site.posts) {
            if (filter.test(post)) matches.add(post);
        }
        int count = Math.max(1, r.intParam("count", defaultCount));
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray posts = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(matches.size(), page * count); i++) {
            posts.add(matches.get(i));
        }
        reply.addProperty("count", posts.size());
        reply.addProperty("count_total", matches.size());
        reply.addProperty("pages", (matches.size() + count - 1) / count);
        reply.add("posts", posts);
        addHeaderFooter(reply, site);
        reply.add("ads", site.ads);
    }

    private static void addHeaderFooter(JsonObject reply, Site site) {
        JsonObject block = site.master.getAsJsonObject("posts");
        reply.add("header", block.get("header"));
        reply.add("footer", block.get("footer"));
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("error", message);
        return error;
    }
}
