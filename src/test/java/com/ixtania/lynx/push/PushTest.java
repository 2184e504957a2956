package com.ixtania.lynx.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.GcmIntentService;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Pushes through GcmBroadcastReceiver and GcmIntentService: new posts, app refreshes, legacy codes. */
public class PushTest extends AppTestCase {

    @Test
    public void aNewPostNotificationOpensThatPost() throws Exception {
        Activity news = TestHost.start("404TFF");
        push("{\"code\":\"404TFF\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"1020\","
                + "\"content\":\"<b>Fresh</b> from the library\"}", null);

        Notification notification = notification();
        assertEquals(news.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh from the library", notification.extras.getString(Notification.EXTRA_TEXT));

        Activity post = tap(notification, news);
        assertEquals(PostActivity.class, post.getClass());
        assertTrue(webText(post).contains("<h1 id=\"ios_title\">The old library draws record crowds</h1>"));
    }

    @Test
    public void aPushForAnotherAppsCodeIsDropped() throws Exception {
        TestHost.start("404TFF");
        push("{\"code\":\"NORTH5\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"5010\","
                + "\"content\":\"Not for this app\"}", null);
        assertNull(notification());
    }

    @Test
    public void aRefreshWithTheSameTemplateReloadsTheApp() throws Exception {
        Activity news = TestHost.start("404TFF");
        // the publisher renames a drawer item
        JsonObject master = JsonParser.parseReader(new InputStreamReader(
                new URL("http://news1.example/?json=get_master&apiKey=21").openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        master.getAsJsonObject("localization").addProperty("popular", "Most read");
        JsonObject update = new JsonObject();
        update.addProperty("code", "404TFF");
        update.add("data", master);
        post("http://lynx-api.example/rss/update_master", "application/json", update.toString());

        push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":1}", null);
        assertNotNull(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Most read"));
    }

    @Test
    public void aRefreshWithANewTemplateOpensTheNewsInThatTemplate() throws Exception {
        Activity news = TestHost.start("404TFF");
        post("http://lynx-api.example/rss/template", "application/x-www-form-urlencoded", "code=404TFF&templateId=5");

        push("{\"code\":\"404TFF\",\"pushType\":\"refreshApp\",\"templateId\":5}", null);
        Activity shown = TestHost.follow(news);
        assertEquals(com.ixtania.lynx.templates.template5.NewsActivity.class, shown.getClass());
        assertEquals(5, ((MyApp) RuntimeEnvironment.getApplication()).getMasterData().getTemplate());
        assertTrue(TestHost.shownTexts(shown).contains("The river festival draws record crowds"));
    }

    @Test
    public void aLegacyPushActivatesItsCodeAgain() throws Exception {
        Activity news = TestHost.start("404TFF");
        push("Your Northern Post app is ready", "NORTH5");
        Notification notification = notification();
        assertEquals("Your Northern Post app is ready", notification.extras.getString(Notification.EXTRA_TEXT));

        Activity shown = tap(notification, news);
        assertEquals(com.ixtania.lynx.templates.template5.NewsActivity.class, shown.getClass());
        assertTrue(TestHost.shownTexts(shown).contains("A local startup faces tough questions"));
    }

    /** Delivers a push as the system does: the broadcast to the receiver, then the service it starts. */
    private static void push(String message, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        push.putExtra("message", message);
        if (code != null) {
            push.putExtra("code", code);
        }
        app.sendBroadcast(push);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create()
                .startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        Shadows.shadowOf((Looper) looper.get(service)).idle();
        TestHost.settle();
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private static Activity tap(Notification notification, Activity front) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        return TestHost.follow(front);
    }

    private static void post(String url, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static String webText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectWeb(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectWeb(View view, StringBuilder text) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (load != null) {
                text.append(load.data);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWeb(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
