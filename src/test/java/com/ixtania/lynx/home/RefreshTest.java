/*
 * Tests of reloading the master data: through the options menu's Lynx Refresh entry, through
 * refresh pushes with the same or a new template, and the categories fetched with the master. Most
 * tests first change the publisher's data on the replacement API with post, for instance renaming
 * Popular to "Most read". They then trigger the refresh and check the drawer, the activity class
 * and the list's first page. whileServersAnswer stops the replacement server and binds a loopback
 * server on port 80 that answers every request with a bare status. It stops that server after the
 * action and returns a freshly started replacement.
 */
package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeTemplatesTest.adapter;
import static com.ixtania.lynx.home.HomeTemplatesTest.ids;
import static com.ixtania.lynx.home.HomeTemplatesTest.list;
import static com.ixtania.lynx.home.HomeTemplatesTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.server.ReplacementServer;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Master-data refresh: the Lynx Refresh option, and refresh pushes with the same or a new template;
 * the categories fetched with the master at start.
 */
public class RefreshTest extends AppTestCase {

    @Test
    public void theRefreshOptionReloadsTheMasterAndTheList() throws Exception {
        Activity news = TestHost.start("404TFF");
        scrollToEnd(list(news));
        // The master is renamed after the first load, so only a real reload can show the new name.
        renamePopular();

        news.findViewById(R.id.img_lynx_options).performClick();
        TestHost.settle();
        news.findViewById(R.id.txt_lynx_refresh).performClick();
        TestHost.settle();

        // The refresh dialog must be gone once the reload is done.
        assertNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("refresh_dialog"));
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
        // The reload also resets the list to the first page of 10.
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(news).getPosts()));
    }

    @Test
    public void aRefreshPushWithTheSameTemplateReloadsTheApp() throws Exception {
        Activity news = TestHost.start("404TFF");
        renamePopular();

        // A push with the site's current template reloads the data in place, and the drawer shows
        // the new name without a new activity.
        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":1}", null);
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
    }

    @Test
    public void aPushWithANewTemplateRestartsIntoItsNewsWithTheDropDown() throws Exception {
        Activity news = TestHost.start("404TFF");
        // The API is told about template 4 first, so the reload after the push fetches a master
        // with that template.
        post("http://lynx-api.example/rss/template", "application/x-www-form-urlencoded", "code=404TFF&templateId=4");

        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":4}", null);
        // Follows the activity that the push started in place of the old one.
        Activity shown = TestHost.follow(news);

        assertEquals(com.ixtania.lynx.templates.template4.NewsActivity.class, shown.getClass());
        assertEquals(4, ((MyApp) shown.getApplication()).getMasterData().getTemplate());
        assertEquals("Recent", ((TextView) shown.findViewById(R.id.txt_dropdown_title)).getText().toString());
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(shown).getPosts()));
    }

    @Test
    public void aRefreshOfAnRssSiteEndsWhenTheNetworkIsDown() throws IOException {
        Activity news = HomeListTest.rssSite();

        // The refresh is started with no server, so its request fails.
        ReplacementServer.stop();
        news.findViewById(R.id.img_lynx_options).performClick();
        TestHost.settle();
        news.findViewById(R.id.txt_lynx_refresh).performClick();
        TestHost.settle();
        // The new server is stored back into the shared field for later use.
        server = ReplacementServer.start();

        // The refresh dialog must be dismissed even though the refresh failed.
        assertNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("refresh_dialog"));
    }

    @Test
    public void categoriesTheServerFailsToSendComeFromTheStoredCopy() throws Exception {
        TestHost.start("404TFF");
        // Remembers how many categories the first start loaded.
        int count = CategoriesManager.get().getNewsCategories().size();
        // Clears the in-memory list, so any categories found afterwards come from the fetch or the
        // stored copy.
        CategoriesManager.get().setNewsCategories(null);

        // the categories are fetched with the master when the app starts next
        server = whileServersAnswer(503, () -> {
            CategoriesManager.get().retrieveCategoriesFromPlugin();
            TestHost.settle();
        });

        // After every request is answered with 503, the same number of categories returns.
        assertEquals(count, CategoriesManager.get().getNewsCategories().size());
    }

    /**
     * Runs the action while every host answers with this status and no body, as servers under
     * maintenance do; returns the replacement server, up again afterwards.
     */
    public static ReplacementServer whileServersAnswer(int status, Runnable action) throws IOException {
        ReplacementServer.stop();
        // Binding fails with an exception if port 80 is still taken after the stop above.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        down.createContext("/", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        down.start();
        try {
            action.run();
        } finally {
            down.stop(0);
        }
        return ReplacementServer.start();
    }

    /** The publisher renames Popular in the drawer meanwhile. */
    private static void renamePopular() throws Exception {
        // Fetches the site's current master and keeps its "data" object to edit.
        JsonObject master = JsonParser.parseReader(new InputStreamReader(
                new URL("http://news1.example/?json=get_master&apiKey=21").openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        // Changes only the drawer label for Popular in the localization data.
        master.getAsJsonObject("localization").addProperty("popular", "Most read");
        // The update body holds the site code and the full edited data.
        JsonObject update = new JsonObject();
        update.addProperty("code", "404TFF");
        update.add("data", master);
        post("http://lynx-api.example/rss/update_master", "application/json", update.toString());
    }

    /** What the publisher's builder sends to the Lynx API from elsewhere. */
    private static void post(String url, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        // The body is written as UTF-8 bytes with the given content type.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, and anything other than 200 fails the
        // test.
        assertEquals(200, connection.getResponseCode());
    }
}
