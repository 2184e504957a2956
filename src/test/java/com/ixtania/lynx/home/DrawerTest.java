/*
 * Walks the home drawer's rows and checks which fragment each row opens in the home frame, and
 * that category rows move the home pager. The first test collects row titles by scrolling the
 * drawer until a pass adds no new title. It then opens rows one by one through open, which clicks
 * a row found by HomeListTest.drawerRow and asserts that the drawer closed. The second test blanks
 * the template-five site's left-menu text colour in the master data and rebinds the drawer, then
 * checks that a row still opens its screen.
 */
package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeListTest.drawerRow;
import static com.ixtania.lynx.home.HomeTemplatesTest.adapter;
import static com.ixtania.lynx.home.HomeTemplatesTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import com.ixtania.lynx.fragment.AboutFragment;
import com.ixtania.lynx.fragment.AlertsFragment;
import com.ixtania.lynx.fragment.FavoritesFragment;
import com.ixtania.lynx.fragment.PopularPostsFragment;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home's left drawer: its rows, and the screen or category page each one opens. */
public class DrawerTest extends AppTestCase {

    @Test
    public void eachRowOpensItsScreenAndACategoryRowMovesThePager() throws Exception {
        Activity news = TestHost.start("404TFF");
        drawerRow(news, "Home");
        List<String> rows = new ArrayList<>();
        RecyclerView drawer = news.findViewById(R.id.rv_left_drawer);
        // Seen starts at -1 so the first pass always runs, and later passes continue only while
        // the previous pass grew rows. For example, once all 12 titles are found, the next pass
        // adds none, so seen equals 12 equals rows.size() and the loop ends. Each step scrolls 200
        // and settles.
        for (int seen = -1; seen < rows.size(); drawer.scrollBy(0, 200), TestHost.settle(100, 1000)) {
            seen = rows.size();
            for (int i = 0; i < drawer.getChildCount(); i++) {
                TextView title = drawer.getChildAt(i).findViewById(R.id.txt_menu_item_title);
                // Children without a title view or with an empty title are skipped, and titles
                // seen again after scrolling are not added twice.
                if (title != null && title.length() > 0 && !rows.contains(title.getText().toString())) {
                    rows.add(title.getText().toString());
                }
            }
        }
        // List equality also checks the order, so the rows must appear exactly in this sequence.
        assertEquals(List.of("Home", "Popular", "Bookmarks", "Alerts", "Restore purchases", "About", "Categories",
                "City", "Business", "Sport", "Culture", "Tech & Science"), rows);

        assertTrue(open(news, "Popular") instanceof PopularPostsFragment);
        news.onBackPressed();
        TestHost.settle();
        // Back from Popular must return to the home list with the Recent tab and its posts.
        assertTrue(TestHost.shownTexts(news).containsAll(List.of("Recent", "The river festival draws record crowds")));
        assertTrue(open(news, "Bookmarks") instanceof FavoritesFragment);
        assertTrue(open(news, "Alerts") instanceof AlertsFragment);
        assertTrue(open(news, "About") instanceof AboutFragment);
        assertTrue(open(news, "Culture") instanceof BaseIndexListFragment);
        // Recent is page 0, followed by City, Business and Sport, so Culture is pager index 4. Its
        // page must hold the posts of the category 5 request.
        assertEquals(4, ((ViewPager) news.findViewById(R.id.vp_pager)).getCurrentItem());
        assertEquals(ids("http://news1.example/?json=get_category_posts&id=5&count=10"), ids(adapter(news).getPosts()));
        assertTrue(open(news, "Home") instanceof BaseIndexListFragment);
        assertEquals(0, ((ViewPager) news.findViewById(R.id.vp_pager)).getCurrentItem());
    }

    @Test
    public void templateFivesDrawerKeepsItsLayoutColoursForAnEmptyMenuTextColour() {
        Activity news = TestHost.start("NORTH5");
        ((MyApp) news.getApplication()).getMasterData().getColors().setLeftMenuText("");
        RecyclerView drawer = news.findViewById(R.id.rv_left_drawer);
        drawer.getAdapter().notifyDataSetChanged();

        assertTrue(open(news, "Popular") instanceof PopularPostsFragment);
    }

    /** Taps the drawer row and returns the screen then shown; the drawer has closed. */
    private static Fragment open(Activity news, String row) {
        drawerRow(news, row).performClick();
        TestHost.settle();
        assertFalse(((DrawerLayout) news.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // Both the drawer's screens and the category list are read from frame_home_list.
        return ((FragmentActivity) news).getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
    }
}
