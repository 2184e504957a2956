/*
 * Drives push payloads through TestHost.push after starting the app on code 404TFF, then reads the
 * one notification the NotificationManager shadow holds under GcmIntentService.NOTIFICATION_ID.
 * Tests that open a notification send its content intent and let TestHost.follow return the
 * activity that came to the front. A post page's text is gathered from the HTML last loaded into
 * any WebView in its window. The same helpers serve new-post pushes, pushes for another code, the
 * wake lock, sound and vibration defaults, and the legacy plain-text form.
 */
package com.ixtania.lynx.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.GcmIntentService;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.PostActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Pushes through GcmBroadcastReceiver and GcmIntentService: new posts, other apps' codes, legacy codes (app refreshes: home.RefreshTest). */
public class PushTest extends AppTestCase {

    @Test
    public void aNewPostNotificationOpensThatPost() throws Exception {
        Activity news = TestHost.start("404TFF");
        // The push's code equals the code the app was started on, so it is kept and shown; the
        // null second argument marks the JSON form, while the legacy test passes a code there with
        // plain text.
        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"1020\","
                + "\"content\":\"<b>Fresh</b> from the library\"}", null);

        Notification notification = notification();
        assertEquals(news.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // HTML tags in content are stripped, so "<b>Fresh</b> from the library" shows as plain
        // text.
        assertEquals("Fresh from the library", notification.extras.getString(Notification.EXTRA_TEXT));

        Activity post = tap(notification, news);
        assertEquals(PostActivity.class, post.getClass());
        // The post's title must appear in the HTML loaded into the page's WebView, as an h1 with
        // id ios_title.
        assertTrue(webText(post).contains("<h1 id=\"ios_title\">The old library draws record crowds</h1>"));
    }

    @Test
    public void aNewPostNotificationForAPostTheSiteNoLongerHasClosesWithAMessage() throws Exception {
        // Post 1999 is one the site does not have, so opening it must fail.
        Activity news = TestHost.start("404TFF");
        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"1999\","
                + "\"content\":\"Gone\"}", null);

        Activity post = tap(notification(), news);
        assertEquals(PostActivity.class, post.getClass());
        // The post screen still opens, then finishes itself with a toast rather than staying on an
        // empty page.
        assertTrue(post.isFinishing());
        assertEquals(post.getString(R.string.sorry_the_post_could_not_be_opened), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushForAnotherAppsCodeIsDropped() throws Exception {
        TestHost.start("404TFF");
        TestHost.push("{\"code\":\"NORTH5\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"5010\","
                + "\"content\":\"Not for this app\"}", null);
        // NORTH5 differs from the started code 404TFF, so nothing is posted under the notification
        // id.
        assertNull(notification());
    }

    @Test
    public void aDroppedPushLetsTheDeviceSleepAgain() throws Exception {
        TestHost.start("404TFF");
        TestHost.push("{\"code\":\"NORTH5\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"5010\","
                + "\"content\":\"Not for this app\"}", null);
        // A wake lock was taken for the push, and it must be released even though the push was
        // dropped.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aPushWithSoundAndVibrationGetsBoth() throws Exception {
        TestHost.start("404TFF");
        TestHost.push("{\"code\":\"404TFF\",\"pushType\":\"newPost\",\"open\":\"detail\",\"postId\":\"1020\","
                + "\"content\":\"Fresh from the library\",\"push_sound\":\"1\",\"push_vibrate\":\"1\"}", null);
        // With push_sound and push_vibrate at "1", the defaults mask holds sound and vibration,
        // and lights as well.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
                notification().defaults);
    }

    @Test
    public void aLegacyPushActivatesItsCodeAgain() throws Exception {
        Activity news = TestHost.start("404TFF");
        // The legacy form is a plain message with the code as second argument; it is shown
        // although NORTH5 is not the running code.
        TestHost.push("Your Northern Post app is ready", "NORTH5");
        Notification notification = notification();
        assertEquals("Your Northern Post app is ready", notification.extras.getString(Notification.EXTRA_TEXT));

        // Tapping switches the app to NORTH5, whose template 5 news screen lists that code's
        // posts.
        Activity shown = tap(notification, news);
        assertEquals(com.ixtania.lynx.templates.template5.NewsActivity.class, shown.getClass());
        assertTrue(TestHost.shownTexts(shown).contains("A local startup faces tough questions"));
    }

    /**
     * Returns null when nothing was posted under NOTIFICATION_ID, which the dropped-push test
     * relies on.
     */
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private static Activity tap(Notification notification, Activity front) throws PendingIntent.CanceledException {
        // Sending the PendingIntent does what a tap on the notification does; follow then returns
        // the activity started above front.
        notification.contentIntent.send();
        return TestHost.follow(front);
    }

    private static String webText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectWeb(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first, appending the data of each WebView's last
     * loadDataWithBaseURL call; a WebView with no such call adds nothing.
     */
    private static void collectWeb(View view, StringBuilder text) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (load != null) {
                text.append(load.data);
            }
        }
        // A WebView is itself a ViewGroup, so this is not an else branch and its children are
        // visited too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWeb(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
