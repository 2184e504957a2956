/*
 * Opens a post from the single-site list with helpers from PostDetailsTest and PaywallTest, then
 * checks what leaves the app: the intent inside the share chooser, the session JSON posted to
 * session/add, and the outcome of subscribing through PlayBilling. sessionPost backs out of the
 * post and drives the list through pause, stop and destroy, after which the app has posted its
 * session; it then picks the entry with the given post id. PlayBilling.answerPaid is a static
 * switch that one test sets to true, so the After method sets it back for the next test.
 */
package com.ixtania.lynx.singlesite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.billing.PlayBilling;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.details.PaywallTest;
import com.ixtania.lynx.details.PostDetailsTest;

import com.ixtania.lynx.templates.base.BaseDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

/** Share (job 12), the session the app sends, and the paywall's billing path (job 23) in the single-site build. */
public class DetailsSingleSiteTest extends AppTestCase {

    @After
    public void unpaid() {
        // answerPaid is static and outlives a single test, so it is reset after each one.
        PlayBilling.answerPaid = false;
    }

    @Test
    public void sharedPostGoesOutWithItsTitleAndLinkAndTheSessionSaysShared() {
        Activity list = TestHost.start(null);
        Activity details = PostDetailsTest.open(list, PostDetailsTest.row(PostDetailsTest.posts(list),
                "A local startup faces tough questions"));
        BaseDetailsFragment page = PostDetailsTest.page(details);
        PostDetailsTest.read(page, 800, 0);

        page.getView().findViewById(R.id.btn_share).performClick();

        // Share starts a chooser, and the ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a newline, then the post's link.
        assertEquals("A local startup faces tough questions\nhttp://news1.example/a-local-startup-faces-tough-questions/",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The session's entry for post 1024 carries share as the string "true".
        assertEquals("true", sessionPost(list, details, "1024").get("share").getAsString());
    }

    @Test
    public void aPostReadInTheAfternoonGoesOutWithItsTimesOnTheTwentyFourHourClock() {
        // The default zone is process-wide, so the current one is kept for the finally block to
        // restore.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now three in the afternoon
        int offset = Math.floorMod(15 - LocalTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        // The offset is 15 minus the current UTC hour, folded into -12..11: at 20:00 UTC,
        // floorMod(15 - 20 + 12, 24) - 12 = -5, so local time is 15:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        try {
            Activity list = TestHost.start(null);
            Activity details = PostDetailsTest.open(list, PostDetailsTest.row(PostDetailsTest.posts(list),
                    "A local startup faces tough questions"));

            JsonObject read = sessionPost(list, details, "1024");

            // Characters 11 and 12 hold the hour after a ten-character date and a separator; a
            // 12-hour clock would give 03 and fail, and >= 15 still passes if the hour turns
            // during the run.
            assertTrue(read.toString(), Integer.parseInt(read.get("timeBegin").getAsString().substring(11, 13)) >= 15);
            assertTrue(read.toString(), Integer.parseInt(read.get("timeEnd").getAsString().substring(11, 13)) >= 15);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The user leaves the post and then the app, which sends its session; the post as sent. */
    private JsonObject sessionPost(Activity list, Activity details, String postId) {
        // Leaving the post first ends its reading before the list's destroy sends the session.
        PostDetailsTest.back(list, details);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy in this order take the list through the lifecycle after which
        // the session is sent.
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnStop(list);
        instrumentation.callActivityOnDestroy(list);
        TestHost.settle();
        JsonObject read = null;
        // If the id appears more than once the last entry wins, and if it never appears null is
        // returned.
        for (JsonElement post : JsonParser.parseString(server.lastReceived("lynx-api.example/session/add"))
                .getAsJsonObject().getAsJsonObject("session").getAsJsonObject("posts").getAsJsonArray("post")) {
            if (post.getAsJsonObject().get("postId").getAsString().equals(postId)) {
                read = post.getAsJsonObject();
            }
        }
        return read;
    }

    @Test
    public void subscribingGoesToBillingWhichLeavesThePostLockedAndRestoreFindsNothing() {
        Activity list = TestHost.start(null);
        // readPremiumPost opens a premium post, whose page shows the paywall dialog while the user
        // is not subscribed.
        BaseDetailsFragment page = PaywallTest.readPremiumPost(list);
        assertTrue(page.isPremiumDialogVisible());

        // answerPaid is false here, so billing answers without a purchase and an error toast
        // follows while the paywall stays.
        page.getView().findViewById(R.id.btn_subscribe).performClick();
        TestHost.settle();

        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isPremiumDialogVisible());

        PostDetailsTest.back(list, page.getActivity());
        // Restore purchases is a row in the list's left drawer.
        PostDetailsTest.row((RecyclerView) list.findViewById(R.id.rv_left_drawer), "Restore purchases").performClick();
        TestHost.settle();

        // Restore reports success even though it finds no subscription, and a premium post opened
        // again is still locked.
        assertEquals("Restored", ShadowToast.getTextOfLatestToast());
        assertFalse(((MyApp) list.getApplication()).getUserSubscribed());
        assertTrue(PaywallTest.readPremiumPost(list).isPremiumDialogVisible());
    }

    @Test
    public void paidSubscriptionUnlocksThePost() {
        Activity list = TestHost.start(null);
        BaseDetailsFragment page = PaywallTest.readPremiumPost(list);
        // Set after the page is open, so only the subscribe click sees a paid answer.
        PlayBilling.answerPaid = true;

        page.getView().findViewById(R.id.btn_subscribe).performClick();
        TestHost.settle();

        assertFalse(page.isPremiumDialogVisible());
        // The subscription is stored as user_subscribed in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("user_subscribed", false));
    }
}
