/*
 * Drives the home screen's drawer through TestHost to open the popular, alerts and about screens,
 * then checks what each one shows and sends. Most tests start the app on a site, open a drawer
 * item with openFromDrawer, and read the fragment in the main frame through screen. Alert switches
 * are found next to their labels by alertSwitch. Requests go to the inherited server field, and
 * the test parses its last create_users body to check the alert categories sent. For the
 * template-five site, alerts open in a separate AlertsActivity, which the test builds from the
 * intent that the tap started.
 */
package com.ixtania.lynx.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.AlertsActivity;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.server.ReplacementServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The drawer's side screens: popular posts, alerts (also template 5's AlertsActivity) and about. */
public class DrawerScreensTest extends AppTestCase {

    @Test
    public void popularPostsAreRankedByLikesAndATapOpensThePost() {
        Activity news = TestHost.start("404TFF");
        openFromDrawer(news, "Popular");

        List<String> texts = TestHost.shownTexts(news);
        // facebook.json: 57 likes for the third newest post, 42 for the newest
        assertTrue(texts.contains("Popular"));
        // The post with more likes must come before the newer one in the shown order, so the list
        // is ranked by likes and not by date.
        assertTrue(texts.indexOf("City council wins a regional award")
                < texts.indexOf("The river festival draws record crowds"));

        // Tapping the title starts an activity that Robolectric only records; TestHost.follow
        // turns it into the activity under test.
        TestHost.tap(TestHost.find(screen(news), "The river festival draws record crowds"));
        Activity details = TestHost.follow(news);
        assertEquals(DetailPostActivity.class, details.getClass());
        ViewPager pager = details.findViewById(R.id.vp_fragments);
        // The pager's current index is looked up in the app-wide posts list, so the detail screen
        // has to page over that same list for the title to match.
        assertEquals("The river festival draws record crowds",
                app().getPostsWrapper().getPosts().get(pager.getCurrentItem()).getTitle());
    }

    @Test
    public void popularPostsOfflineStopLoading() {
        Activity news = TestHost.start("404TFF");
        // With the server stopped before the screen opens, the popular fetch fails; the screen
        // must then hide its progress bar and end any swipe refresh.
        ReplacementServer.stop();
        openFromDrawer(news, "Popular");

        assertFalse(screen(news).findViewById(R.id.pb_loading).isShown());
        assertFalse(((SwipeRefreshLayout) screen(news).findViewById(R.id.srl_root)).isRefreshing());
    }

    @Test
    public void alertsFromTheDrawerAreSentWithTheRegistrationId() {
        Activity news = TestHost.start("404TFF");
        openFromDrawer(news, "Alerts");
        List<String> texts = TestHost.shownTexts(news);
        assertTrue(texts.contains("Breaking news"));
        assertTrue(texts.contains("Tech & Science"));
        // Breaking news is on before any tap, as activation leaves it.
        assertTrue(alertSwitch(screen(news), "Breaking news").isChecked());

        // Turning Sport on and then leaving the screen triggers the send; settle lets the request
        // reach the server.
        alertSwitch(screen(news), "Sport").performClick();
        news.onBackPressed();
        TestHost.settle();

        // activation turns breaking news on; it is sent as category 0
        JsonObject sent = JsonParser.parseString(server.lastReceived("news1.example/create_users")).getAsJsonObject();
        // The token must be the stored registration_id and must not be empty.
        assertEquals(SharedPreferencesHelper.getString(news, "registration_id", ""), sent.get("token").getAsString());
        assertFalse(sent.get("token").getAsString().isEmpty());
        assertEquals("android", sent.get("deviceType").getAsString());
        // Breaking news is category 0 and the only switch changed is Sport, so [0,4] shows that
        // Sport is sent as category 4.
        assertEquals("[0,4]", sent.get("categories").toString());
    }

    @Test
    public void templateFiveKeepsItsAlertsInAlertsActivity() {
        Activity news = TestHost.start("NORTH5");
        // The controller is kept because Robolectric built this activity, so the test has to run
        // its pause, stop and destroy steps itself.
        ActivityController<AlertsActivity> controller = openAlertsActivity(news);
        Activity alerts = controller.get();
        alertSwitch(screen(alerts), "Breaking news").performClick();
        alertSwitch(screen(alerts), "Culture").performClick();
        alerts.onBackPressed();
        assertTrue(alerts.isFinishing());
        controller.pause().stop().destroy();
        TestHost.settle();
        // The create_users body is read only after the lifecycle has run to destroy and settled.
        JsonObject sent = JsonParser.parseString(server.lastReceived("news5.example/create_users")).getAsJsonObject();
        // Breaking news was turned off and Culture on, which leaves only Culture, sent as category
        // 5.
        assertEquals("[5]", sent.get("categories").toString());

        // Reopening the screen must show the choices that were saved, not the defaults.
        alerts = openAlertsActivity(news).get();
        assertFalse(alertSwitch(screen(alerts), "Breaking news").isChecked());
        assertTrue(alertSwitch(screen(alerts), "Culture").isChecked());
        assertFalse(alertSwitch(screen(alerts), "Sport").isChecked());
    }

    @Test
    public void aboutShowsTheSiteTextLogoAndLinks() {
        // the device has a mail app
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registers an activity that takes ACTION_SEND for message/rfc822, so the feedback link
        // finds a mail handler on the device.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mailApp);
        packages.addIntentFilterForActivity(mailApp, mailFilter());
        Activity news = TestHost.start("404TFF");
        openFromDrawer(news, "About");

        List<String> texts = TestHost.shownTexts(news);
        assertTrue(texts.contains("About Harbour Daily"));
        assertTrue(texts.contains("Report inappropriate content"));
        assertNotNull(((ImageView) screen(news).findViewById(R.id.img_logo)).getDrawable());

        TestHost.tap(TestHost.find(screen(news), "Powered by our app builder"));
        Intent site = Shadows.shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://news-platform.example/", site.getDataString());

        TestHost.tap(TestHost.find(screen(news), "Send feedback"));
        // The started intent carries the mail intent in EXTRA_INTENT, so the address and subject
        // are read from that inner intent.
        Intent mail = Shadows.shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("editor@news1.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback: " + news.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Builds the filter a mail composer declares: the send action, the default category and the
     * rfc822 type. addDataType throws a checked exception only for a malformed type, so it is
     * rethrown unchecked here.
     */
    private static IntentFilter mailFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("message/rfc822");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        return filter;
    }

    /** Taps the alerts icon and does the system's part, keeping hold of the activity's lifecycle. */
    private static ActivityController<AlertsActivity> openAlertsActivity(Activity news) {
        TestHost.tap(news.findViewById(R.id.action_alerts));
        Intent next = Shadows.shadowOf(news).getNextStartedActivity();
        // The recorded start is checked for its class before an activity is built from that same
        // intent.
        assertEquals(AlertsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AlertsActivity> controller = Robolectric.buildActivity(AlertsActivity.class, next).setup();
        TestHost.settle();
        return controller;
    }

    /**
     * Opens the start drawer and settles so its rows are laid out, then taps the row with the
     * given text in the drawer's list.
     */
    private static void openFromDrawer(Activity news, String item) {
        ((DrawerLayout) news.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        TestHost.settle();
        TestHost.tap(TestHost.find(news.findViewById(R.id.rv_left_drawer), item));
    }

    /** The fragment shown in the screen's main frame. */
    private static View screen(Activity activity) {
        // AlertsActivity puts its fragment in frame_root and the home activity in frame_home_list;
        // if no fragment is there, getView is called on null and throws.
        int frame = activity instanceof AlertsActivity ? R.id.frame_root : R.id.frame_home_list;
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(frame).getView();
    }

    /**
     * Goes from the label's view to its parent row and takes the switch inside it, so the label
     * and the switch must share a direct parent.
     */
    private static SwitchCompat alertSwitch(View screen, String label) {
        return ((View) TestHost.find(screen, label).getParent()).findViewById(R.id.sc_alert);
    }

    /**
     * Casts the Robolectric application to MyApp so the test can read its posts wrapper.
     */
    private static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }
}
