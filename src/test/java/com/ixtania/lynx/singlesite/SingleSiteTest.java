/*
 * Starts the app with no code in the single-site build and checks it lands on template 1's news
 * for the configured site without calling demo/verify. Other tests read what the app sends to the
 * test server: the session posted once the news screen is destroyed, with its times in a zone set
 * to just past 14:00, and the categories posted to create_users after Alerts is tapped in the
 * drawer. The last test checks that the weekly digest block is shown under the news.
 */
package com.ixtania.lynx.singlesite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import com.ixtania.lynx.templates.template1.NewsActivity;

import org.junit.Test;

import java.time.Instant;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The single-site build (mvn -Psinglesite): the app opens the site its api_url names. */
public class SingleSiteTest extends AppTestCase {

    @Test
    public void startGoesStraightToTheSitesNews() {
        Activity news = TestHost.start(null);

        assertEquals(NewsActivity.class, news.getClass());
        assertEquals("Harbour Daily", ((MyApp) news.getApplication()).getAppName());
        // The site's categories are saved to preferences when the app starts.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(news).getString("categories", null));
        List<String> texts = TestHost.shownTexts(news);
        assertTrue(texts.toString(), texts.containsAll(List.of("The river festival draws record crowds", "Recent", "City")));
        // No verify request is sent, since the site comes from the build rather than from a typed
        // code.
        assertNull(server.lastReceived("lynx-api.example/demo/verify"));
    }

    @Test
    public void anAfternoonSessionIsSentWithItsAfternoonTimes() {
        TimeZone zone = TimeZone.getDefault();
        // the device is where it is just past 14:00 now
        long offset = TimeUnit.HOURS.toMillis(14) - Instant.now().toEpochMilli() % TimeUnit.DAYS.toMillis(1);
        // The offset is 14:00 minus the time of day now in UTC, in milliseconds: at 09:30 UTC it
        // is 4.5 hours, so local time reads 14:00, and the hour stays 14 as long as the run takes
        // under an hour.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Afternoon"));
        try {
            Activity news = TestHost.start(null);
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // The session is posted once the news screen has gone through pause, stop and destroy.
            instrumentation.callActivityOnPause(news);
            instrumentation.callActivityOnStop(news);
            instrumentation.callActivityOnDestroy(news);
            TestHost.settle();
        } finally {
            // The session has already been sent, so the zone can be restored before the
            // assertions.
            TimeZone.setDefault(zone);
        }

        JsonObject session = JsonParser.parseString(server.lastReceived("lynx-api.example/session/add"))
                .getAsJsonObject().getAsJsonObject("session");
        // Characters 11 and 12 are the hour in both the start and stop times.
        assertEquals("14", session.get("timeStart").getAsString().substring(11, 13));
        assertEquals("14", session.get("timeStop").getAsString().substring(11, 13));
    }

    @Test
    public void alertsLeftAsShownSubscribeToBreakingNews() {
        Activity news = TestHost.start(null);
        ((DrawerLayout) news.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        TestHost.settle();
        // Alerts is tapped once and back is pressed, after which the app posts its categories to
        // create_users.
        TestHost.tap(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Alerts"));
        news.onBackPressed();
        TestHost.settle();

        JsonObject sent = JsonParser.parseString(server.lastReceived("news1.example/create_users")).getAsJsonObject();
        assertEquals("[0]", sent.get("categories").toString());
    }

    @Test
    public void theWeeklyDigestShowsBelowTheNews() {
        Activity news = TestHost.start(null);

        // The digest view is shown along with its title and Subscribe button.
        assertTrue(news.findViewById(R.id.weekly_digest).isShown());
        assertTrue(TestHost.shownTexts(news).containsAll(List.of("Weekly digest", "Subscribe")));
    }
}
