/*
 * Answers the app's Lynx API requests from the JSON data handed to the constructor, which it also
 * edits in place: the constructor gives each app with a site a news-site domain and default status
 * fields, and handle() routes by method and path, first the user/apps/id and rss/site/code
 * prefixes, then an exact "METHOD route" switch, with anything else not found. The master of an
 * app with a site lives on that site in server.news(), while an RSS app's master sits in
 * rssMasters under its code and exists only after rss/createNewApp has made it, so rss/template
 * and rss/update_master answer not found before that. Accounts, app lists and new RSS apps are
 * added to the users and apps arrays, and categories sent through rss/insertCategories win over
 * the ones server.rss() reads from the feed. Lookups by code, e-mail or user id ignore case and
 * trim the asked value, and a new id is one above the highest numeric id already present.
 */
package com.ixtania.lynx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The Lynx API at http://lynx-api.example/: the known apps and their masters, code and device
 * verification, new RSS apps, templates, accounts, plans (nothing is ever paid here; only a
 * test's own copy of lynx.json can say so) and the session upload.
 */
final class LynxBackend {

    private final ReplacementServer server;
    private final JsonObject data;
    private final JsonArray apps;
    private final JsonArray users;
    /** Masters of RSS apps by code; news apps use their site's master. */
    private final Map<String, JsonObject> rssMasters = new HashMap<>();
    /** Categories sent by the app through rss/insertCategories, by code. */
    private final Map<String, JsonArray> insertedCategories = new HashMap<>();

    LynxBackend(ReplacementServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.apps = data.getAsJsonArray("apps");
        this.users = data.getAsJsonArray("users");
        for (JsonElement e : apps) {
            JsonObject app = e.getAsJsonObject();
            if (app.has("site")) {
                app.addProperty("domain", "http://news" + app.get("site").getAsInt() + ".example/");
            }
            if (!app.has("statusCode")) app.addProperty("statusCode", "2");
            if (!app.has("status")) app.addProperty("status", "active");
        }
    }

    String codeOfSite(int site) {
        for (JsonElement e : apps) {
            JsonObject app = e.getAsJsonObject();
            if (app.has("site") && app.get("site").getAsInt() == site) return app.get("code").getAsString();
        }
        return null;
    }

    String appIdOf(String code) {
        JsonObject app = app(code);
        return app == null ? null : app.get("appId").getAsString();
    }

    private JsonObject app(String code) {
        return find(apps, "code", code);
    }

    private JsonObject master(JsonObject app) {
        if (app.has("site")) return server.news().site(app.get("site").getAsInt()).master;
        return rssMasters.get(app.get("code").getAsString());
    }

    private void setMaster(JsonObject app, JsonObject master) {
        if (app.has("site")) {
            server.news().site(app.get("site").getAsInt()).master = master;
        } else {
            rssMasters.put(app.get("code").getAsString(), master);
        }
    }

    private JsonObject user(String key, String value) {
        return find(users, key, value);
    }

    /** The entry of the list whose key has this value, ignoring case and spaces around it, or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void handle(Request r) throws IOException {
        String route = r.route();
        Map<String, String> form = r.form();
        // signed out, the app asks for user/apps/id/ with an empty id: no user, no apps
        if (route.matches("user/apps/id(/.*)?") && r.method.equals("GET")) {
            JsonObject user = user("userId", route.replaceFirst("user/apps/id/?", ""));
            JsonArray list = new JsonArray();
            if (user != null) {
                for (JsonElement code : user.getAsJsonArray("apps")) list.add(userApp(app(code.getAsString())));
            }
            JsonObject reply = new JsonObject();
            reply.add("apps", list);
            r.json(200, reply);
            return;
        }
        if (route.startsWith("rss/site/code/") && r.method.equals("GET")) {
            rssCategories(r, route.substring("rss/site/code/".length()));
            return;
        }
        switch (r.method + " " + route) {
            case "GET app/all": {
                JsonArray list = new JsonArray();
                for (JsonElement e : apps) {
                    JsonObject app = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("appId", app.get("appId"));
                    item.add("code", app.get("code"));
                    item.add("domain", app.get("domain"));
                    item.add("status", status(app));
                    list.add(item);
                }
                r.json(200, list);
                return;
            }
            case "POST demo/verify": {
                JsonObject app = app(form.get("code"));
                JsonObject reply = new JsonObject();
                if (app != null) {
                    reply.add("code", app.get("code"));
                    reply.add("domain", app.get("domain"));
                }
                r.json(200, reply);
                return;
            }
            case "POST apps/status": {
                JsonObject body = r.jsonBody();
                String userId = body.has("userId") ? body.get("userId").getAsString() : "0";
                JsonObject user = user("userId", userId);
                JsonArray list = new JsonArray();
                for (JsonElement code : body.has("apps") ? body.getAsJsonArray("apps") : new JsonArray()) {
                    JsonObject app = app(code.getAsString());
                    if (app == null) continue;
                    list.add(userApp(app));
                    if (user != null && !user.getAsJsonArray("apps").contains(app.get("code"))) {
                        user.getAsJsonArray("apps").add(app.get("code"));
                    }
                }
                r.json(200, list);
                return;
            }
            case "POST rss/createVerifedDevice":
                r.json(200, ok("Device verified."));
                return;
            case "POST rss/createNewApp":
                createNewApp(r, form.get("pageUrl"));
                return;
            case "POST rss/insertCategories": {
                JsonObject app = app(form.get("code"));
                if (app == null) {
                    r.notFound();
                    return;
                }
                insertedCategories.put(app.get("code").getAsString(),
                        JsonParser.parseString(form.getOrDefault("categories", "[]")).getAsJsonArray());
                r.json(200, ok("Categories saved."));
                return;
            }
            case "GET templates/all/published/1": {
                JsonArray list = new JsonArray();
                JsonArray templates = data.getAsJsonArray("templates");
                for (int i = 1; i <= templates.size(); i++) {
                    JsonObject t = templates.get(i - 1).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("templateId", String.valueOf(i));
                    item.add("templateName", t.get("name"));
                    item.addProperty("created", "2016-01-15 10:00:00");
                    String image = "http://lynx-api.example/images/template-" + i;
                    item.addProperty("templateCoverImage", image + "-cover.png");
                    item.addProperty("templateImage", image + "-360x640.png");
                    item.add("templateDescription", t.get("description"));
                    item.addProperty("slug", "template-" + i);
                    item.addProperty("class", "Template" + i);
                    item.addProperty("fonts_zip_path", "");
                    item.addProperty("checksum", "");
                    list.add(item);
                }
                r.json(200, list);
                return;
            }
            case "POST rss/template": {
                JsonObject app = app(form.get("code"));
                JsonObject master = app == null ? null : master(app);
                int template = parse(form.get("templateId"));
                if (master == null || template < 1 || template > 9) {
                    r.notFound();
                    return;
                }
                master.addProperty("template", template);
                r.json(200, ok("Template changed."));
                return;
            }
            case "POST rss/update_master": {
                JsonObject body = r.jsonBody();
                JsonObject app = app(body.has("code") ? body.get("code").getAsString() : null);
                JsonObject old = app == null ? null : master(app);
                if (old == null || !body.has("data") || !body.get("data").isJsonObject()) {
                    r.notFound();
                    return;
                }
                JsonObject master = body.getAsJsonObject("data");
                for (String key : new String[]{"posts", "status"}) {
                    if (!master.has(key)) master.add(key, old.get(key));
                }
                setMaster(app, master);
                r.json(200, ok("Master updated."));
                return;
            }
            case "POST app/createNotification":
                if (app(form.get("code")) == null) {
                    r.notFound();
                    return;
                }
                r.json(200, ok("We will let you know when your app is ready."));
                return;
            case "POST session/add":
                r.json(200, ok("Session saved."));
                return;
            case "POST user/login": {
                JsonObject user = user("email", form.get("identity"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    r.json(200, userReply("401", "Wrong e-mail or password.", null));
                } else {
                    r.json(200, userReply("200", "Welcome back.", user));
                }
                return;
            }
            case "POST user/create": {
                String email = form.getOrDefault("email", "").trim();
                String password = form.getOrDefault("password", "");
                if (email.isEmpty() || password.isEmpty() || !password.equals(form.get("password_confirm"))) {
                    r.json(200, userReply("400", "Please check the e-mail and the passwords.", null));
                } else if (user("email", email) != null) {
                    r.json(200, userReply("409", "This e-mail is already registered.", null));
                } else {
                    JsonObject user = new JsonObject();
                    user.addProperty("userId", String.valueOf(maxId(users, "userId") + 1));
                    user.addProperty("email", email);
                    user.addProperty("password", password);
                    user.add("apps", new JsonArray());
                    users.add(user);
                    r.json(200, userReply("200", "Your account was created.", user));
                }
                return;
            }
            case "POST user/forgot":
                if (user("email", form.get("identity")) == null) {
                    r.json(200, userReply("404", "There is no account with this e-mail.", null));
                } else {
                    r.json(200, userReply("200", "We sent you an e-mail to reset your password.", null));
                }
                return;
            case "GET subscribeplans/all":
                r.json(200, data.getAsJsonArray("plans"));
                return;
            case "GET subscribeplans/appplan": {
                JsonObject app = app(r.param("code"));
                if (app == null) {
                    r.notFound();
                    return;
                }
                JsonObject reply = new JsonObject();
                JsonObject status = new JsonObject();
                status.add("status", app.get("status"));
                reply.add("status", status);
                JsonObject master = master(app);
                reply.addProperty("logo", master != null && master.has("app_logo")
                        ? master.get("app_logo").getAsString() : "http://lynx-api.example/images/app-logo.png");
                JsonElement plan = JsonNull.INSTANCE;
                for (JsonElement p : data.getAsJsonArray("plans")) {
                    if (p.getAsJsonObject().get("subscriptionPlanId").equals(app.get("planId"))) plan = p;
                }
                reply.add("subscriptionPlan", plan);
                r.json(200, reply);
                return;
            }
            default:
                r.notFound();
        }
    }

    /**
     * Answers with the app that already reads this feed, or makes a new (ready) app for a feed of
     * one of this server's own RSS sites.
     */
    private void createNewApp(Request r, String pageUrl) throws IOException {
        String wanted = normal(pageUrl);
        JsonObject app = null;
        for (JsonElement e : apps) {
            if (normal(e.getAsJsonObject().get("domain").getAsString()).equals(wanted)) app = e.getAsJsonObject();
        }
        if (app == null || master(app) == null) {
            String title = server.rss().channelTitle(pageUrl);
            if (title == null) {
                r.json(400, NewsSites.error("No RSS feed this server can read at " + pageUrl + "."));
                return;
            }
            if (app == null) {
                app = new JsonObject();
                int n = 1;
                while (app("RSS" + String.format("%03d", n)) != null) n++;
                app.addProperty("code", "RSS" + String.format("%03d", n));
                app.addProperty("appId", String.valueOf(maxId(apps, "appId") + 1));
                app.addProperty("domain", pageUrl);
                app.addProperty("statusCode", "2");
                app.addProperty("status", "active");
                apps.add(app);
            }
            JsonObject master = server.news().newMaster(server.rss().host, title);
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("rssMaster").entrySet()) {
                master.add(e.getKey(), e.getValue());
            }
            rssMasters.put(app.get("code").getAsString(), master);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.add("data", master(app));
        reply.add("code", app.get("code"));
        reply.add("appId", app.get("appId"));
        r.json(200, reply);
    }

    private void rssCategories(Request r, String code) throws IOException {
        JsonObject app = app(code);
        if (app == null || app.has("site")) {
            r.notFound();
            return;
        }
        JsonArray categories = insertedCategories.get(app.get("code").getAsString());
        if (categories == null) categories = server.rss().categories(app.get("domain").getAsString());
        if (categories == null) {
            r.notFound();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("count", categories.size());
        reply.add("categories", categories);
        r.json(200, reply);
    }

    /** The redeem_code reply of the feed API: a period for a code listed in lynx.json. */
    JsonObject redeem(JsonObject body) {
        JsonObject reply = new JsonObject();
        String code = body.has("code") ? body.get("code").getAsString().trim() : "";
        for (JsonElement e : data.getAsJsonArray("redeemCodes")) {
            JsonObject known = e.getAsJsonObject();
            if (known.get("code").getAsString().equalsIgnoreCase(code)) {
                reply.addProperty("status", "200");
                reply.addProperty("message", "Code accepted.");
                reply.add("startDate", known.get("startDate"));
                reply.add("response", known.get("endDate"));
                return reply;
            }
        }
        reply.addProperty("status", "404");
        reply.addProperty("message", "This code is not valid.");
        return reply;
    }

    private static JsonObject status(JsonObject app) {
        JsonObject status = new JsonObject();
        status.add("statusCode", app.get("statusCode"));
        boolean preparing = "1".equals(app.get("statusCode").getAsString());
        status.addProperty("statusDescription", preparing ? "preparing" : "active");
        return status;
    }

    private static JsonObject userApp(JsonObject app) {
        JsonObject item = new JsonObject();
        item.add("code", app.get("code"));
        item.add("appId", app.get("appId"));
        item.add("domain", app.get("domain"));
        item.add("status", app.get("status"));
        item.addProperty("userId", app.has("ownerId") ? app.get("ownerId").getAsString() : "0");
        item.addProperty("owner", app.has("ownerId") ? "1" : "0");
        return item;
    }

    private static JsonObject userReply(String status, String message, JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (user != null) {
            JsonObject u = new JsonObject();
            u.add("userId", user.get("userId"));
            u.add("email", user.get("email"));
            reply.add("user", u);
        }
        return reply;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("message", message);
        return reply;
    }

    private static int maxId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, parse(e.getAsJsonObject().get(key).getAsString()));
        return max;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String normal(String url) {
        return url == null ? "" : url.trim().replaceAll("(?<!:)/{2,}", "/").replaceAll("/+$", "").toLowerCase();
    }
}
