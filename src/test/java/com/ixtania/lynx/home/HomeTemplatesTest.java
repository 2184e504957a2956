/*
 * Parameterized Robolectric tests that run every test once for each site code in templates(). Each
 * row gives the expected activity class, post cell class and layout manager class for that code.
 * Each test starts the site and checks the home screen's pager, categories, cells and paging, or
 * rebinds a cell to another post. The static helpers are shared with the other home tests. page,
 * list and adapter reach the list through the pager's current fragment. ids(String) reads the
 * replacement server's feed, so the expected ids come from the same source the app loads. setUp
 * resets the host before each test, and tearDown ends the process after it.
 */
package com.ixtania.lynx.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.adapter.CategoryAdapter;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.templates.template1.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen of each template, as the master's template picks it: its activity, categories
 * (tabs, template 4's drop-down, or none), its own cells and layout manager, and the recent posts
 * page after page until the last; its cells bound again to other posts. Also the helpers the other
 * home tests use.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTemplatesTest {

    /**
     * The site code; it is also the test's name in the runner.
     */
    private final String code;
    /**
     * Home activity class that starting this code must produce.
     */
    private final Class<?> activity;
    /**
     * View holder class expected for the first post cell.
     */
    private final Class<?> cell;
    /**
     * Layout manager class expected on the post list.
     */
    private final Class<?> layout;

    /**
     * Receives one row of templates() in column order.
     */
    public HomeTemplatesTest(String code, Class<?> activity, Class<?> cell, Class<?> layout) {
        this.code = code;
        this.activity = activity;
        this.cell = cell;
        this.layout = layout;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> templates() {
        // Common prefix of the template packages; type() resolves each full name to its class.
        String t = "com.ixtania.lynx.templates.template";
        Class<?> linear = LinearLayoutManager.class;
        Class<?> grid = GridLayoutManager.class;
        // A row can pair one template's activity with another's cell: METRO3 uses template 2's
        // activity and template 3's cell, and LAKES6 uses template 3's cell.
        return Arrays.asList(new Object[][]{
                {"404TFF", NewsActivity.class, type(t + "1.StandardPostViewHolder"), linear},
                {"VALLEY", type(t + "2.NewsActivity"), type(t + "2.StandardPostViewHolder"), linear},
                {"METRO3", type(t + "2.NewsActivity"), type(t + "3.StandardPostViewHolder"), linear},
                {"COAST4", type(t + "4.NewsActivity"), type(t + "4.StandardPostViewHolder"), linear},
                {"NORTH5", type(t + "5.NewsActivity"), type(t + "5.StandardPostViewHolder"), linear},
                {"LAKES6", type(t + "6.NewsActivity"), type(t + "3.StandardPostViewHolder"), grid},
                {"HIGHL7", type(t + "7.NewsActivity"), type(t + "7.StandardPostViewHolder"), grid},
                {"LEDGR8", type(t + "8.NewsActivity"), type(t + "8.StandardPostViewHolder"), grid},
                {"ISLND9", NewsActivity.class, type(t + "9.StandardPostViewHolder"), linear}});
    }

    /**
     * The app is made lazily, once prepare has the network up (a parameterized class's @BeforeClass
     * runs outside the app's class loader).
     */
    @Before
    public void setUp() throws Exception {
        TestHost.prepare().reset();
    }

    /** Each test ends as the app's process does. */
    @After
    public void tearDown() throws Exception {
        TestHost.endProcess();
    }

    @Test
    public void homeListsTheRecentPostsInItsOwnCellsPageAfterPage() throws Exception {
        Activity news = TestHost.start(code);
        String site = "http://news" + ((MyApp) news.getApplication()).getMasterData().getTemplate() + ".example/";

        assertEquals(activity, news.getClass());
        // Every template's pager has six pages.
        assertEquals(6, ((ViewPager) news.findViewById(R.id.vp_pager)).getAdapter().getCount());
        View tabs = news.findViewById(R.id.pager_tabs);
        if (code.equals("COAST4")) {
            TextView dropDown = news.findViewById(R.id.txt_dropdown_title);
            assertTrue(dropDown.isShown());
            // Template 4's drop-down starts on the Recent page.
            assertEquals("Recent", dropDown.getText().toString());
        } else {
            // A substring check against a space-separated list of the codes with tabs; this works
            // because each code is six characters long.
            boolean hasTabs = "404TFF VALLEY METRO3 ISLND9".contains(code);
            assertEquals(hasTabs, tabs.isShown());
            // The "Tech & Science" category title is on screen only when the tab strip is shown.
            assertEquals(hasTabs, TestHost.shownTexts(news).contains("Tech & Science"));
        }
        RecyclerView list = list(news);
        assertEquals(layout, list.getLayoutManager().getClass());
        assertEquals(cell, list.getChildViewHolder(list.getChildAt(0)).getClass());
        View image = list.getChildAt(0).findViewById(R.id.img_post_image);
        // The first cell's image must be laid out with a nonzero height, and not merely exist.
        assertTrue(image.isShown() && image.getHeight() > 0);
        // Before any scrolling, the list holds exactly the first page of 10.
        assertEquals(ids(site + "?json=get_recent_posts&count=10"), ids(adapter(news).getPosts()));

        scrollToEnd(list);
        // Once no further page comes, the list equals the server's single count=100 answer.
        assertEquals(ids(site + "?json=get_recent_posts&count=100"), ids(adapter(news).getPosts()));
    }

    @Test
    public void aCellBindsItsPostWhenTheSitesCellAndCategoryColoursAreMissing() {
        Activity news = TestHost.start(code);
        Colors colors = ((MyApp) news.getApplication()).getMasterData().getColors();
        // An empty cell colour and a null category colour must not stop the cell from binding.
        colors.setBackgroundColorCell("");
        colors.setCategoryColor(null);
        BaseStandardPostViewHolder cell = firstCell(news);
        Post post = adapter(news).getPosts().get(1);

        // The cell that showed post 0 is rebound to post 1.
        cell.initUI(post, false);

        TextView title = cell.itemView.findViewById(R.id.txt_title);
        // The comparison ignores case, so cells that show titles in another case still pass.
        assertTrue(title.getText().toString().equalsIgnoreCase(post.getTitle()));
    }

    @Test
    public void aCellOnAnRssSiteDropsItsLastPictureForAPostWithoutOne() {
        Activity news = TestHost.start(code);
        // what activation by an RSS website stores
        ((MyApp) news.getApplication()).setRssUrl("http://rss-blog.example/");
        ((MyApp) news.getApplication()).setRssPath("feed");
        BaseStandardPostViewHolder cell = firstCell(news);
        // Precondition: the cell shows a loaded picture before it is rebound.
        assertTrue(cell.getMainImageView().getDrawable() instanceof BitmapDrawable);
        Post post = adapter(news).getPosts().get(1);
        post.setThumbnailImages(null);

        cell.initUI(post, false);
        TestHost.settle();

        // The previous post's bitmap must not stay on a post that has none.
        assertFalse(cell.getMainImageView().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aCellReusedForAPostWithoutThumbnailsShowsItsContentImageAuthorAndSummary() {
        Activity news = TestHost.start(code);
        BaseStandardPostViewHolder cell = firstCell(news);
        List<Post> posts = adapter(news).getPosts();
        Post bare = posts.get(1);
        // A post stripped of thumbnails, content images, author and excerpt is bound first,
        // leaving the cell in its emptiest state.
        bare.setThumbnailImages(null);
        bare.setContentImages(new ArrayList<String>());
        bare.setAuthor(null);
        bare.setExcerpt("");
        cell.initUI(bare, false);
        TestHost.settle();
        // The next post loses only its thumbnails, so its picture has to come from its content
        // images.
        posts.get(2).setThumbnailImages(null);

        cell.initUI(posts.get(2), false);
        TestHost.settle();

        ImageView image = cell.getMainImageView();
        // After the bare post, the cell must show the image again with a loaded bitmap.
        assertTrue(image.isShown() && image.getDrawable() instanceof BitmapDrawable);
        for (int id : new int[]{R.id.txt_author, R.id.txt_summary}) {
            View text = cell.itemView.findViewById(id);
            // A layout without the author or summary view passes; where the view exists, it must
            // be shown again.
            assertTrue(text == null || text.isShown());
        }
    }

    @Test
    public void aCellAnimatesItsImageOnItsFirstBind() throws Exception {
        // Only these codes run this test; JUnit marks it as skipped for the others.
        assumeTrue("METRO3 LAKES6 HIGHL7 LEDGR8".contains(code));
        Activity news = TestHost.start(code);
        BaseNewsAdapter adapter = adapter(news);
        int position = adapter.getItemCount() - 1;
        // Walks back from the last position to the last item of view type 0, the type the holder
        // is created with below.
        while (adapter.getItemViewType(position) != 0) {
            position--;
        }

        // Creates and binds a holder directly, so this is that position's first bind.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(list(news), 0), position);
        TestHost.settle();

        // getDeclaredField looks only at the adapter's own class, so lastPosition must be declared
        // there, not inherited.
        Field animated = adapter.getClass().getDeclaredField("lastPosition");
        animated.setAccessible(true);
        assertEquals(position, animated.getInt(adapter));
    }

    // Helpers of the home tests

    /** The cell of the first post on screen. */
    private static BaseStandardPostViewHolder firstCell(Activity news) {
        // The cast fails if the first child on screen is not a standard post cell.
        return (BaseStandardPostViewHolder) list(news).getChildViewHolder(list(news).getChildAt(0));
    }

    private static Class<?> type(String name) {
        try {
            // Wraps the checked exception so type() can be called inside the parameter array
            // literal.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The category page on screen. */
    static BaseCategoryFragment page(Activity news) {
        ViewPager pager = news.findViewById(R.id.vp_pager);
        // The pager adapter keeps the fragment now on screen in currentFragment.
        return (BaseCategoryFragment) ((CategoryAdapter) pager.getAdapter()).currentFragment;
    }

    static RecyclerView list(Activity news) {
        return page(news).getView().findViewById(R.id.rv_posts);
    }

    static BaseNewsAdapter adapter(Activity news) {
        return (BaseNewsAdapter) list(news).getAdapter();
    }

    /** Scrolls down as the user does until no further page comes. */
    static void scrollToEnd(RecyclerView list) {
        int count;
        do {
            // Each pass records the count, scrolls far down and settles. The loop ends on the
            // first pass that adds no item, so counts of 10, 20 and 20 end after the third pass. A
            // page that fails also ends it.
            count = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000);
            TestHost.settle();
        } while (list.getAdapter().getItemCount() > count);
    }

    /**
     * Keeps the adapter's order, so equality checks order as well as membership.
     */
    static List<Integer> ids(List<Post> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : posts) {
            ids.add(post.getPostId());
        }
        return ids;
    }

    /** The ids of the posts the server answers to this feed request. */
    static List<Integer> ids(String url) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // The key parameter is appended here, so callers pass only the feed request.
        try (InputStreamReader in = new InputStreamReader(new URL(url + "&apiKey=21").openStream(),
                StandardCharsets.UTF_8)) {
            // Takes the "id" of each element of the response's "posts" array; a response without
            // that array fails with an exception.
            for (JsonElement post : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("posts")) {
                ids.add(post.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }
}
