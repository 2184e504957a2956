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

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Master-data refresh: the Lynx Refresh option, and refresh pushes with the same or a new template. */
public class RefreshTest extends AppTestCase {

    @Test
    public void theRefreshOptionReloadsTheMasterAndTheList() throws Exception {
        Activity news = TestHost.start("404TFF");
        scrollToEnd(list(news));
        renamePopular();

        news.findViewById(R.id.img_lynx_options).performClick();
        TestHost.settle();
        news.findViewById(R.id.txt_lynx_refresh).performClick();
        TestHost.settle();

        assertNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("refresh_dialog"));
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(news).getPosts()));
    }

    @Test
    public void aRefreshPushWithTheSameTemplateReloadsTheApp() throws Exception {
        Activity news = TestHost.start("404TFF");
        renamePopular();

        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":1}", null);
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
    }

    @Test
    public void aPushWithANewTemplateRestartsIntoItsNewsWithTheDropDown() throws Exception {
        Activity news = TestHost.start("404TFF");
        post("http://lynx-api.example/rss/template", "application/x-www-form-urlencoded", "code=404TFF&templateId=4");

        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":4}", null);
        Activity shown = TestHost.follow(news);

        assertEquals(com.ixtania.lynx.templates.template4.NewsActivity.class, shown.getClass());
        assertEquals(4, ((MyApp) shown.getApplication()).getMasterData().getTemplate());
        assertEquals("Recent", ((TextView) shown.findViewById(R.id.txt_dropdown_title)).getText().toString());
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(shown).getPosts()));
    }

    /** The publisher renames Popular in the drawer meanwhile. */
    private static void renamePopular() throws Exception {
        JsonObject master = JsonParser.parseReader(new InputStreamReader(
                new URL("http://news1.example/?json=get_master&apiKey=21").openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        master.getAsJsonObject("localization").addProperty("popular", "Most read");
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
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
