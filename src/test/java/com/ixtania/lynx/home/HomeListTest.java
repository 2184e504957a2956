/*
 * Robolectric tests that drive a started site's home screen through its real views: they tap a tab
 * or a drawer row, pull the list down, scroll it, or stop the replacement server. They then
 * compare the post ids in the list's adapter with the ids the server answers for the same feed
 * request. The helpers imported from HomeTemplatesTest find the pager's current category page, its
 * RecyclerView and its adapter. Tests that hold the `server` monitor keep the server's answer
 * back, so they can check the screen before the reply and again after settling. pull,
 * spinnerInPlace, drawerRow and rssSite are shared with other home tests.
 */
package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeTemplatesTest.adapter;
import static com.ixtania.lynx.home.HomeTemplatesTest.ids;
import static com.ixtania.lynx.home.HomeTemplatesTest.list;
import static com.ixtania.lynx.home.HomeTemplatesTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.server.ReplacementServer;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The home list of a site: its category pages, the cache, pull to refresh, an RSS site's feed. */
public class HomeListTest extends AppTestCase {

    /**
     * Feed prefix of the site started with "404TFF". Callers append the json method and its
     * parameters, and ids(String) adds the key. For example, NEWS1 + "get_recent_posts&count=10"
     * is the first page of recent posts.
     */
    private static final String NEWS1 = "http://news1.example/?json=";

    @Test
    public void aCategoryTabListsThatCategorysPosts() throws Exception {
        Activity news = TestHost.start("404TFF");
        TestHost.find(news.findViewById(R.id.pager_tabs), "Sport").performClick();
        TestHost.settle();

        // The Sport tab must bring its page, index 3, to the front of the pager.
        assertEquals(3, ((ViewPager) news.findViewById(R.id.vp_pager)).getCurrentItem());
        // The page must hold exactly what the server answers for category 4 with count 100, in the
        // same order.
        assertEquals(ids(NEWS1 + "get_category_posts&id=4&count=100"), ids(adapter(news).getPosts()));
        // the first page of recent posts is what related posts are topped up from
        assertEquals(new HashSet<>(ids(NEWS1 + "get_recent_posts&count=10")),
                new HashSet<>(ids(((MyApp) news.getApplication()).getRecentPosts())));
    }

    @Test
    public void cachedPostsComeFirstAndNewerOnesBringTheNewPostsHint() throws Exception {
        Activity news = TestHost.start("404TFF");
        // the posts kept from an earlier visit lack the newest one
        List<Post> cached = PostsHolder.get().getPosts(0);
        // Dropping the first entry leaves the kept page without the newest post, so the server's
        // answer differs from it.
        cached.remove(0);
        View hint;
        // the server answers only once the user has scrolled down
        synchronized (server) {
            drawerRow(news, "Home").performClick();
            TestHost.settle();
            // While the monitor is held, no answer has come, so the list shows only the kept
            // posts.
            assertEquals(ids(cached), ids(adapter(news).getPosts()));
            list(news).scrollBy(0, 400);
            hint = HomeTemplatesTest.page(news).getView().findViewById(R.id.txt_new_posts);
            // The hint must stay hidden until the server's newer page arrives.
            assertFalse(hint.isShown());
        }
        // The monitor is released now, so settling lets the held answer arrive.
        TestHost.settle();

        assertTrue(hint.isShown());
        assertEquals("New posts", ((TextView) hint).getText().toString());
        // The fresh first page replaces the kept posts.
        assertEquals(ids(NEWS1 + "get_recent_posts&count=10"), ids(adapter(news).getPosts()));
    }

    @Test
    public void pullingTheListDownEmptiesItAndReloadsTheFirstPage() throws Exception {
        Activity news = TestHost.start("404TFF");
        RecyclerView list = list(news);
        scrollToEnd(list);
        // After the scroll the list holds more than one page, so a reset to the first page is
        // visible.
        assertEquals(25, adapter(news).getPosts().size());
        // Scroll back to the top, because the refresh layout only takes a pull when the list is at
        // its top.
        list.scrollBy(0, -100000);

        View refresh = pull(news);

        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
        // The earlier pages are gone and only the first page of 10 remains.
        assertEquals(ids(NEWS1 + "get_recent_posts&count=10"), ids(adapter(news).getPosts()));
    }

    @Test
    public void pullingWhileOfflineKeepsTheList() throws Exception {
        Activity news = TestHost.start("404TFF");
        scrollToEnd(list(news));
        list(news).scrollBy(0, -100000);
        ConnectivityManager connectivity = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pull must not empty the list.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        View refresh = pull(news);

        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
        // Every page loaded before the pull is still there, matching the single count=100 answer.
        assertEquals(ids(NEWS1 + "get_recent_posts&count=100"), ids(adapter(news).getPosts()));
    }

    @Test
    public void aPullThatTheServerFailsEndsTheSpinner() throws Exception {
        Activity news = TestHost.start("404TFF");
        // With no server the refresh request fails, and the spinner must still stop.
        ReplacementServer.stop();

        View refresh = pull(news);

        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
    }

    @Test
    public void aPageThatTheServerFailedComesWithTheNextScroll() throws Exception {
        Activity news = TestHost.start("404TFF");
        RecyclerView list = list(news);
        ReplacementServer.stop();
        // Scrolling to the bottom asks for the next page while the server is down, so that request
        // fails.
        list.scrollBy(0, 100000);
        TestHost.settle();
        // The new server is stored in the shared field, so later code and the monitor refer to the
        // running one.
        server = ReplacementServer.start();

        // Moving up and down again makes the list ask for the failed page once more.
        list.scrollBy(0, -300);
        scrollToEnd(list);

        assertEquals(ids(NEWS1 + "get_recent_posts&count=100"), ids(adapter(news).getPosts()));
    }

    @Test
    public void templateFourPicksItsCategoryFromTheDropDown() throws Exception {
        // This site uses template 4, which picks its category from a drop-down instead of tabs.
        Activity news = TestHost.start("COAST4");
        news.findViewById(R.id.rel_toolbar_dropdown).performClick();
        TestHost.settle();
        ListView categories = news.findViewById(R.id.lv_categories);
        assertTrue(categories.isShown());
        View culture = TestHost.find(categories, "Culture");
        // The click goes through the ListView with the row's own position, as a tap on that row
        // would.
        categories.performItemClick(culture, categories.getPositionForView(culture), 0);
        TestHost.settle();

        // Culture is page 4 of the pager, and the drop-down's title follows the choice.
        assertEquals(4, ((ViewPager) news.findViewById(R.id.vp_pager)).getCurrentItem());
        assertEquals("Culture", ((TextView) news.findViewById(R.id.txt_dropdown_title)).getText().toString());
        // The page shows the first 10 posts of category 5 from the fourth site.
        assertEquals(ids("http://news4.example/?json=get_category_posts&id=5&count=10"),
                ids(adapter(news).getPosts()));
    }

    @Test
    public void anRssSiteListsItsFeedAndHasNoPopularInTheDrawer() {
        Activity news = rssSite();

        List<String> texts = TestHost.shownTexts(news);
        assertTrue(texts.toString(), texts.containsAll(List.of("A weekend on the lake", "Travel", "Food")));
        // the newest item's time of day, 17:20 UTC, in the device's zone
        String published = new SimpleDateFormat("HH:mm").format(Date.from(Instant.parse("2016-04-30T17:20:00Z")));
        assertTrue(texts.toString(), texts.toString().contains(published));
        // The drawer lists Bookmarks, and an RSS site's drawer has no Popular row.
        assertTrue(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Bookmarks") != null);
        assertTrue(TestHost.find(news.findViewById(R.id.rv_left_drawer), "Popular") == null);
    }

    @Test
    public void anRssSitesFirstPageIsPulledBeforeItsCategoriesAreKnown() throws Exception {
        Activity news = rssSite();
        // With the category list cleared, the pull has to load the feed without knowing the
        // categories.
        CategoriesManager.get().setNewsCategories(null);

        View refresh = pull(news);

        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
        assertTrue(TestHost.shownTexts(news).contains("A weekend on the lake"));
    }

    @Test
    public void aPostImageThatArrivesAfterTheListEmptiedIsDropped() {
        Activity news = TestHost.start("404TFF");
        BaseNewsAdapter adapter = adapter(news);
        // Without thumbnails, the row has to fetch its picture from the post's page.
        adapter.getPosts().get(0).setThumbnailImages(null);
        // the post's page, asked for its image when the row binds, answers once the list is emptied
        synchronized (server) {
            adapter.notifyItemChanged(0);
            // The row rebinds while the server is held, so the image request is left waiting.
            TestHost.settle(300, 2000);
            // The list is emptied before the image answer comes back.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        TestHost.settle();

        // The late image must not bring a row back.
        assertEquals(0, adapter.getItemCount());
    }

    /** The RSS site, entered on the start screen; the app is ready when it is opened again. */
    public static Activity rssSite() {
        // Starting with no site code opens the start screen, where a website can be entered.
        Activity start = TestHost.start(null);
        ((EditText) start.findViewById(R.id.et_enter_website)).setText("http://rss-blog.example/");
        start.findViewById(R.id.btn_see_the_magic).performClick();
        // Gives activation time to fetch the feed and open the next screen.
        TestHost.settle(1500, 5000);
        // Follows the screen that activation opened.
        TestHost.follow(start);
        return TestHost.start(null);
    }

    /** Pulls the list on screen down from its top, as a user does; returns its refresh layout. */
    private static View pull(Activity news) throws Exception {
        View refresh = HomeTemplatesTest.page(news).getView().findViewById(R.id.srl_root);
        // Every event shares this down time, and each event time is offset from it as the finger
        // moves.
        long down = SystemClock.uptimeMillis();
        // The finger lands at (160, 150) inside the layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 150, 0));
        // Fifteen moves of 20 px each take the finger from y 170 to y 450, a 280 px drag that is
        // enough for the spinner to pass its trigger point.
        for (int y = 170; y <= 450; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        // Lifting the finger at y 450, 500 ms after the touch, releases the pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 160, 450, 0));
        TestHost.settle();
        // Robolectric never ends the spinner's move, so the end is called by hand to start the
        // refresh.
        spinnerInPlace(refresh);
        // The refresh that the end call started can now finish.
        TestHost.settle();
        return refresh;
    }

    /**
     * A drawing pass calls View.onAnimationEnd when the refresh spinner reaches its place, which
     * starts the refresh; Robolectric runs the animation but never makes that call.
     */
    static void spinnerInPlace(View refresh) throws Exception {
        // Reads the support library's private field by name, so this fails with
        // NoSuchFieldException if that field is renamed.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(refresh));
    }

    /** The drawer's row with this title, opened as by a swipe from the edge and scrolled to. */
    static View drawerRow(Activity news, String title) {
        ((DrawerLayout) news.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        TestHost.settle();
        RecyclerView drawer = news.findViewById(R.id.rv_left_drawer);
        // Starts at the top, so the search below walks the rows in order.
        drawer.scrollBy(0, -10000);
        View row;
        // Scrolls 200 px at a time with no upper bound, so the title must exist in the drawer or
        // this loop never ends.
        while ((row = TestHost.find(drawer, title)) == null) {
            drawer.scrollBy(0, 200);
            TestHost.settle(100, 1000);
        }
        // find may return a view inside the row, such as its text, so this climbs to the direct
        // child of the RecyclerView and the click lands on the whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
