/*
 * Tests of the rate-us cell in the recent list of the "404TFF" site: when it appears, what its
 * stars and buttons lead to, and how its dismissal persists. The @Before registers a mail app and
 * a store app with the shadow package manager, so the cell's intents have an activity to resolve
 * to. timeHasCome makes the cell due through a preference. rateCellOrNull looks for the cell at
 * adapter position 8, and tapStars touches the centre of a star. Preferences written in one launch
 * are read by the next launch within the same test, and the checks for dismissal and the next
 * showing depend on that.
 */
package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeTemplatesTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import com.ixtania.lynx.templates.template1.NewsActivity;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

import org.junit.Before;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** The rate-us cell of the recent list: when it comes, its stars and buttons, its dismissal. */
public class RateUsTest extends AppTestCase {

    /** The device has a mail app and the store. */
    @Before
    public void mailAndStore() throws Exception {
        // The mail app takes ACTION_SEND of the message/rfc822 type.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addDataType("message/rfc822");
        // The store takes ACTION_VIEW of https links.
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("https");
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (ComponentName app : new ComponentName[]{new ComponentName("mail.example", "mail.example.Compose"),
                new ComponentName("store.example", "store.example.Details")}) {
            // The package name picks the filter, so the mail component gets the mail filter and
            // the other gets the store filter.
            IntentFilter filter = app.getPackageName().startsWith("mail") ? mail : store;
            // Implicit intents passed to startActivity only match filters with the default
            // category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            apps.addActivityIfNotPresent(app);
            apps.addIntentFilterForActivity(app, filter);
        }
    }

    @Test
    public void lowStarsAskForFeedbackAndTheDismissalIsKept() {
        timeHasCome();
        Activity news = TestHost.start("404TFF");
        // The cell has to be shown before the pager is moved.
        rateCell(news);
        // it stays while the user pages to a category and back
        ViewPager pager = news.findViewById(R.id.vp_pager);
        pager.setCurrentItem(1);
        TestHost.settle();
        pager.setCurrentItem(0);
        TestHost.settle();
        View cell = rateCell(news);

        tapStars(cell, 2);
        assertEquals("We are sorry", ((TextView) cell.findViewById(R.id.txt_rate_title)).getText().toString());
        cell.findViewById(R.id.txt_button_positive).performClick();
        TestHost.settle();

        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, and the
        // address comes from the site.
        Intent mail = Shadows.shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("editor@news1.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Sending feedback removes the cell from the list.
        assertNull(rateCellOrNull(news));
        // Even when the cell is due again, a fresh launch must not bring it back after the
        // dismissal.
        timeHasCome();
        assertNull(rateCellOrNull(TestHost.launch(new Intent(news, NewsActivity.class))));
    }

    @Test
    public void itComesOnceItsTimeHasComeAndHighStarsLeadToTheStore() {
        Activity news = TestHost.start("404TFF");
        // A fresh install is not due yet.
        assertNull(rateCellOrNull(news));
        timeHasCome();
        // A new launch is needed for the list to read the due time.
        news = TestHost.launch(new Intent(news, NewsActivity.class));
        View cell = rateCell(news);
        // shown now, it waits five days before it comes again
        long next = PreferenceManager.getDefaultSharedPreferences(news).getLong("time_show_rate_us_cell", 0);
        // The next time must be more than four days ahead, that is more than now + 345,600,000 ms,
        // which leaves a margin below the five days.
        assertTrue(next > System.currentTimeMillis() + 4 * 24 * 3600_000L);

        tapStars(cell, 5);
        assertEquals("Thank you!", ((TextView) cell.findViewById(R.id.txt_rate_title)).getText().toString());
        cell.findViewById(R.id.txt_button_positive).performClick();
        TestHost.settle();

        assertEquals("https://play.google.com/store/apps/details?id=press.lynx.lynx0vmnes",
                Shadows.shadowOf(news).getNextStartedActivity().getDataString());
        // After a high rating the cell is turned off for good.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(news).getBoolean("show_rate_us_cell", true));
    }

    private static void timeHasCome() {
        // A time of 1 ms after the epoch is long past, so the cell is due. commit writes
        // synchronously, so the next launch reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("time_show_rate_us_cell", 1).commit();
    }

    private static View rateCell(Activity news) {
        View cell = rateCellOrNull(news);
        assertTrue(cell != null && cell.isShown());
        return cell;
    }

    /** The rate-us cell at its place in the recent list, scrolled to, or null. */
    private static View rateCellOrNull(Activity news) {
        RecyclerView list = list(news);
        // Scrolling first makes sure position 8 has a bound view holder.
        list.scrollToPosition(8);
        TestHost.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(8);
        return holder instanceof RateUsViewHolder ? holder.itemView : null;
    }

    /** Touches the rating bar at the given star, as a finger does. */
    private static void tapStars(View cell, int stars) {
        RatingBar bar = cell.findViewById(R.id.rb_app_rating);
        // The x coordinate is the centre of the wanted star within the padded bar. For example,
        // with a width of 500, no padding and 2 stars, x = 500 × 1.5 / 5 = 150.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / 5;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 5, 0));
        TestHost.settle();
        // Confirms that the touch really set the intended rating.
        assertEquals(stars, (int) bar.getRating());
    }
}
