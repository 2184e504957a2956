package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeTemplatesTest.adapter;
import static com.ixtania.lynx.home.HomeTemplatesTest.ids;
import static com.ixtania.lynx.home.HomeTemplatesTest.list;
import static com.ixtania.lynx.home.HomeTemplatesTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.GcmIntentService;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Master-data refresh: the Lynx Refresh option, and a refresh push that changes the template. */
public class RefreshTest extends AppTestCase {

    @Test
    public void theRefreshOptionReloadsTheMasterAndTheList() throws Exception {
        Activity news = TestHost.start("404TFF");
        scrollToEnd(list(news));
        // the publisher renames Popular meanwhile
        JsonObject master = JsonParser.parseReader(new InputStreamReader(
                new URL("http://news1.example/?json=get_master&apiKey=21").openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        master.getAsJsonObject("localization").addProperty("popular", "Most read");
        JsonObject update = new JsonObject();
        update.addProperty("code", "404TFF");
        update.add("data", master);
        post("http://lynx-api.example/rss/update_master", "application/json", update.toString());

        news.findViewById(R.id.img_lynx_options).performClick();
        TestHost.settle();
        news.findViewById(R.id.txt_lynx_refresh).performClick();
        TestHost.settle();

        assertNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("refresh_dialog"));
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(news).getPosts()));
    }

    @Test
    public void aPushWithANewTemplateRestartsIntoItsNewsWithTheDropDown() throws Exception {
        Activity news = TestHost.start("404TFF");
        post("http://lynx-api.example/rss/template", "application/x-www-form-urlencoded", "code=404TFF&templateId=4");

        push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":4}");
        Activity shown = TestHost.follow(news);

        assertEquals(com.ixtania.lynx.templates.template4.NewsActivity.class, shown.getClass());
        assertEquals(4, ((MyApp) shown.getApplication()).getMasterData().getTemplate());
        assertEquals("Recent", ((TextView) shown.findViewById(R.id.txt_dropdown_title)).getText().toString());
        assertEquals(ids("http://news1.example/?json=get_recent_posts&count=10"), ids(adapter(shown).getPosts()));
    }

    /** Delivers a push as the system does: the broadcast to the receiver, then the service it starts. */
    private static void push(String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        push.putExtra("message", message);
        app.sendBroadcast(push);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create()
                .startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        Shadows.shadowOf((Looper) looper.get(service)).idle();
        TestHost.settle();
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
