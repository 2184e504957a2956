/*
 * Exercises the start screen's branches with type, click and pref from StartJobsTest: a bad URL
 * and an unknown code, servers answering 503 inside RefreshTest.whileServersAnswer, a website with
 * no feed or an app still being prepared, master data arriving inactive or active, and later
 * launches. Errors show in txt_error_message on the start screen, or as a toast when the news
 * screen switches apps. The private post helper parses master data with Gson, sets it on
 * MasterDataManager and posts a MasterDataEvent on the app's bus, so the start screen reacts as it
 * would to a server answer.
 */
package com.ixtania.lynx.start;

import static com.ixtania.lynx.start.StartJobsTest.click;
import static com.ixtania.lynx.start.StartJobsTest.pref;
import static com.ixtania.lynx.start.StartJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.home.RefreshTest;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.server.ReplacementServer;

import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** The rules and branches that launch, activation and the preparing screen rest on. */
public class ActivationRulesTest extends AppTestCase {

    /**
     * Reads the error text the start screen currently shows.
     */
    private static String error(Activity start) {
        return ((TextView) start.findViewById(R.id.txt_error_message)).getText().toString();
    }

    @Test
    public void malformedUrlAndUnknownCodeShowTheirErrors() {
        Activity start = type(TestHost.start(null), "http://bad url");
        // A URL with a space fails the app's own check, so no verify request goes out.
        click(start, start.findViewById(R.id.btn_see_the_magic));
        assertEquals("The website address is not valid", error(start));
        assertNull(server.lastReceived("lynx-api.example/demo/verify"));

        type(start, "ZZZZZZ");
        click(start, start.findViewById(R.id.btn_see_the_magic));
        assertEquals("This code is not valid", error(start));
        // The unknown code is sent as a form field and rejected, and no api URL is stored.
        assertEquals("code=ZZZZZZ", server.lastReceived("lynx-api.example/demo/verify"));
        assertNull(pref("apiUrlKey"));
    }

    @Test
    public void aCodeTheServerAnswersWithAnErrorStatusShowsTheInvalidCodeError() throws Exception {
        Activity start = type(TestHost.start(null), "VALLEY");
        // The click runs while the servers answer 503, and the server handed back is kept in the
        // test's field for later checks.
        server = RefreshTest.whileServersAnswer(503, () -> click(start, start.findViewById(R.id.btn_see_the_magic)));

        assertEquals("This code is not valid", error(start));
    }

    @Test
    public void switchingAppsWhenTheServerAnswersWithAnErrorStatusShowsTheInvalidCodeError() throws Exception {
        Activity news = TestHost.start("404TFF");
        // what My Lynx does when one of the user's apps is tapped
        server = RefreshTest.whileServersAnswer(503, () -> {
            ((BaseNewsActivity) news).changeApp("VALLEY", "http://news2.example/");
            // Settling inside the lambda lets the change's requests finish while the 503 answers
            // still hold.
            TestHost.settle();
        });

        // When switching apps the error appears as a toast, not as the start screen's error text.
        assertEquals("This code is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingToAFeedWhileOfflineStillRestartsTheScreen() {
        BaseNewsActivity news = (BaseNewsActivity) TestHost.start("404TFF");
        // With the server stopped, no master data can arrive for the feed being switched to.
        ReplacementServer.stop();

        news.changeApp("", "http://rss-blog.example/feed");
        TestHost.settle();

        // the restart that the change makes whether or not the site's master data came
        assertTrue(news.isFinishing());
    }

    @Test
    public void websiteWithoutAppOrFeedShowsNoFeed() {
        Activity start = type(TestHost.start(null), "publisher.example");
        // publisher.example has no feed, so the start screen stays and no app is created.
        Activity shown = click(start, start.findViewById(R.id.btn_see_the_magic));

        assertTrue(shown instanceof StartActivity);
        assertEquals("No RSS feed was found on this website", error(shown));
        assertNull(server.lastReceived("lynx-api.example/rss/createNewApp"));
    }

    @Test
    public void appBeingPreparedShowsTheMessageOfTheHour() {
        Activity start = type(TestHost.start(null), "blog-in-progress.example");
        Activity shown = click(start, start.findViewById(R.id.btn_see_the_magic));

        // The preparing messages are stored as a list in preferences and must hold the same set as
        // the constants, in any order.
        List<String> messages = SharedPreferencesHelper.getStringList(shown, "working_on_app_messages", "");
        assertEquals(new HashSet<>(Constants.PREPARING_APP_MESSAGES), new HashSet<>(messages));
        // The message shown is picked by hour of day modulo the list size: with five messages at
        // 13:00 it would be index 13 % 5 = 3.
        String hourly = messages.get(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) % messages.size());
        assertEquals(hourly, ((TextView) shown.findViewById(R.id.txt_preparing_app)).getText().toString());
        // The website is stored with a trailing slash, and the feed path separately.
        assertEquals("http://blog-in-progress.example/", pref("rssUrl"));
        assertEquals("feed", pref("rssPath"));
        assertNull(server.lastReceived("lynx-api.example/demo/verify"));
        // No verify is sent for the app being prepared, but its code goes to apps/status.
        assertEquals("{\"userId\":\"0\",\"apps\":[\"PREP01\"]}", server.lastReceived("lynx-api.example/apps/status"));
    }

    /** Master data of template 5 with this status arrives, as MasterDataManager announces it. */
    private static void post(MyApp app, String status) {
        // Only the template and a status are set; the two calls in the test differ only in the
        // status description.
        MasterData master = app.getGson().fromJson("{\"template\":5,\"status\":{\"statusCode\":\"2\","
                + "\"statusDescription\":\"" + status + "\"}}", MasterData.class);
        MasterDataManager.get().setMasterData(master);
        MasterDataEvent event = new MasterDataEvent();
        event.setMasterData(master);
        MyApp.getBus().post(event);
        // Settling lets the bus delivery and any activity start it triggers run.
        TestHost.settle();
    }

    @Test
    public void inactiveMasterStopsEntryAndAnActiveOneOpensItsTemplate() {
        Activity start = TestHost.start(null);
        MyApp app = (MyApp) start.getApplication();
        post(app, "inactive");
        // Inactive master data starts nothing and leaves the start screen open.
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
        assertFalse(start.isFinishing());

        post(app, "active");
        // peek above left the queue as it was; here the next started intent must name template 5's
        // news.
        assertEquals(com.ixtania.lynx.templates.template5.NewsActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOfAnRssAppActivatesItsStoredWebsite() {
        Activity start = type(TestHost.start(null), "http://rss-blog.example/");
        click(start, start.findViewById(R.id.btn_see_the_magic));
        // Starting again with no code reads the stored RSS website, verifies its code and opens
        // template 1's news.
        Activity later = TestHost.start(null);

        assertEquals(com.ixtania.lynx.templates.template1.NewsActivity.class, later.getClass());
        assertEquals("code=RSS001", server.lastReceived("lynx-api.example/demo/verify"));
        assertTrue(TestHost.shownTexts(later).contains("A weekend on the lake"));
    }

    @Test
    public void newAppRequestShowsTheStartScreenOverAnActiveSite() {
        Activity start = TestHost.start(null);
        click(start, start.findViewById(R.id.btn_website_demo));
        // newApp set to true brings back the start screen although the demo site was activated
        // above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("newApp", true);
        Activity shown = TestHost.launch(intent);

        assertTrue(shown instanceof StartActivity);
        assertTrue(TestHost.shownTexts(shown).contains("See the magic"));
    }
}
