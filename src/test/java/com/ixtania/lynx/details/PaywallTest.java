/*
 * Checks the premium lock on one post: the paywall that appears after reading on, subscribing
 * through the dialog, a user already subscribed, and redeem periods. readPremiumPost opens the
 * premium post from the list and simulates reading it. redeem adds a period to the app's cache
 * before the post is opened. Every test starts the 404TFF site.
 */
package com.ixtania.lynx.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.models.RedeemPeriod;

import com.ixtania.lynx.templates.base.BaseDetailsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Premium posts in the viewer build (job 23). On news1 "A local startup plans a busy summer" of
 * 2016-04-29 is premium.
 */
public class PaywallTest extends AppTestCase {

    /**
     * Title of the post that is premium on this site. Both the list row and the details page are
     * found by it.
     */
    private static final String PREMIUM = "A local startup plans a busy summer";

    /** Opens the premium post and reads on past two thirds of the screen. */
    public static BaseDetailsFragment readPremiumPost(Activity list) {
        BaseDetailsFragment page = PostDetailsTest.page(
                PostDetailsTest.open(list, PostDetailsTest.row(PostDetailsTest.posts(list), PREMIUM)));
        // The body is laid out 3000 high and scrolled to 2000, which is exactly two thirds of it.
        PostDetailsTest.read(page, 3000, 2000);
        return page;
    }

    /**
     * Start and end are passed as text, and the period is handed to the app's cache together with
     * the app.
     */
    private static void redeem(String start, String end) {
        RedeemPeriod period = new RedeemPeriod();
        period.setStartDate(start);
        period.setEndDate(end);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.getCache().addRedeemPeriod(app, period);
    }

    @Test
    public void premiumPostIsLockedUntilTheUserSubscribes() {
        Activity list = TestHost.start("404TFF");
        // Before it is opened, the list row already shows the premium mark.
        assertTrue(PostDetailsTest.row(PostDetailsTest.posts(list), PREMIUM).findViewById(R.id.img_premium).isShown());

        BaseDetailsFragment page = readPremiumPost(list);

        View paywall = page.getView().findViewById(R.id.lin_premium_content);
        assertTrue(paywall.isShown());
        assertEquals(List.of("Premium content", "This is a premium article.", "1.99 EUR / month"),
                PostDetailsTest.texts(paywall));
        // While the post is locked, the page's back button is disabled.
        assertFalse(page.getView().findViewById(R.id.img_back).isEnabled());

        paywall.findViewById(R.id.btn_subscribe).performClick();
        TestHost.settle();
        // The paywall's subscribe button opens a dialog, found by its subscription_dialog tag. The
        // dialog's own subscribe button completes the subscription.
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("subscription_dialog");
        dialog.getDialog().findViewById(R.id.btn_subscribe).performClick();
        TestHost.settle();

        assertEquals("Thank you for subscribing", ShadowToast.getTextOfLatestToast());
        assertFalse(paywall.isShown());
        assertTrue(page.getView().findViewById(R.id.img_back).isEnabled());
        // Besides unlocking the page, subscribing stores user_subscribed in the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("user_subscribed", false));
    }

    @Test
    public void subscribedUserReadsPremiumPosts() {
        Activity list = TestHost.start("404TFF");
        ((MyApp) list.getApplication()).setUserSubscribed(true);

        // The subscribed flag is set before the post is opened, so reading on shows no premium
        // dialog.
        assertFalse(readPremiumPost(list).isPremiumDialogVisible());
    }

    @Test
    public void redeemedPeriodUnlocksPostsDatedInsideIt() {
        Activity list = TestHost.start("404TFF");
        // A period that starts on the post's own day still leaves the post locked. The later
        // period, from one day before to one day after, unlocks it.
        redeem("2016-04-29", "2016-12-31");
        BaseDetailsFragment page = readPremiumPost(list);
        assertTrue(page.isPremiumDialogVisible());
        // Closing the details screen means the next readPremiumPost opens a fresh page.
        PostDetailsTest.back(list, page.getActivity());

        redeem("2016-04-28", "2016-04-30");

        assertFalse(readPremiumPost(list).isPremiumDialogVisible());
    }
}
