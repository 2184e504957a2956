/*
 * Opens search by tapping the news toolbar's search action, which also shows the tag cloud, then
 * follows tag taps and typed queries into SearchActivity and from a result on into
 * DetailPostActivity. The results screen shows the query as its first text, ahead of the matching
 * post titles. The details pager pages through the posts the application's posts wrapper holds.
 * One test stops the replacement server before searching an RSS site to reach the offline path,
 * and the last checks that back closes search before leaving the news.
 */
package com.ixtania.lynx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.content.Intent;
import android.view.View;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.activity.SearchActivity;
import com.ixtania.lynx.home.HomeListTest;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.server.ReplacementServer;
import com.ixtania.lynx.templates.base.BaseNewsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Search from the news toolbar: the tag cloud, typed queries and the results list. */
public class SearchTest extends AppTestCase {

    @Test
    public void aTagFromTheCloudFindsItsPostsAndATapOpensOne() {
        Activity news = TestHost.start("404TFF");
        View tags = openSearch(news);
        // The tags are read from all texts on the news screen, so other texts may be present
        // besides them.
        List<String> cloud = TestHost.shownTexts(news);
        assertTrue(cloud.containsAll(Arrays.asList("Summer", "Elections", "Startups", "Transport", "Football",
                "Festivals")));

        // Tapping a tag runs a search for that tag and opens SearchActivity.
        TestHost.tap(TestHost.find(tags, "Summer"));
        Activity results = TestHost.follow(news);
        assertEquals(SearchActivity.class, results.getClass());
        List<String> texts = TestHost.shownTexts(results);
        // The first shown text is the query, here the tag name, ahead of the result titles.
        assertEquals("Summer", texts.get(0));
        assertTrue(texts.contains("The harbour plans a busy summer"));
        assertTrue(texts.contains("A local startup plans a busy summer"));

        TestHost.tap(TestHost.find(results.findViewById(R.id.rv_results), "The harbour plans a busy summer"));
        Activity details = TestHost.follow(results);
        assertEquals(DetailPostActivity.class, details.getClass());
        ViewPager pager = details.findViewById(R.id.vp_fragments);
        // The pager indexes into the posts the application holds, so its current item maps to one
        // of them.
        List<Post> shown = ((MyApp) RuntimeEnvironment.getApplication()).getPostsWrapper().getPosts();
        assertEquals("The harbour plans a busy summer", shown.get(pager.getCurrentItem()).getTitle());

        // paging to the last result keeps to the results: the list holds their only page
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestHost.settle();
        // The count is checked after paging to the end, so any extra page loaded there would raise
        // it above five, and every post held must still be a summer result.
        assertEquals(5, pager.getAdapter().getCount());
        for (Post post : shown) {
            assertTrue(post.getTitle().endsWith("summer"));
        }
    }

    @Test
    public void aTypedQueryShowsItsMatchesAndOneWithoutMatchShowsNone() {
        Activity news = TestHost.start("404TFF");
        openSearch(news);
        SearchView searchView = (SearchView) ((BaseNewsActivity) news).getToolbar().getMenu()
                .findItem(R.id.action_search).getActionView();

        // Passing true submits the query, as the keyboard's search key would.
        searchView.setQuery("river", true);
        TestHost.settle();
        Activity results = TestHost.follow(news);
        List<String> texts = TestHost.shownTexts(results);
        assertEquals("river", texts.get(0));
        assertTrue(texts.contains("The river festival draws record crowds"));
        // Four posts in the test data match "river".
        assertEquals(4, ((RecyclerView) results.findViewById(R.id.rv_results)).getAdapter().getItemCount());

        // A second query from the same search view opens a new results screen, again followed from
        // the news screen.
        searchView.setQuery("zebra", true);
        TestHost.settle();
        results = TestHost.follow(news);
        // With no match only the query itself is shown and the list is empty.
        assertEquals(Arrays.asList("zebra"), TestHost.shownTexts(results));
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.rv_results)).getAdapter().getItemCount());
    }

    @Test
    public void anRssSearchOfflineStopsLoadingAndSaysSo() {
        // rssSite starts an app on an RSS feed; with the server stopped its search request cannot
        // succeed.
        Activity news = HomeListTest.rssSite();
        ReplacementServer.stop();

        // The search extra carries the query directly, without the toolbar.
        Activity results = TestHost.launch(new Intent(news, SearchActivity.class).putExtra("search", "lake"));
        // After the failure the loading spinner must be hidden, not left turning, and a generic
        // error toast shown.
        assertFalse(results.findViewById(R.id.pb_loading).isShown());
        assertEquals(news.getString(R.string.err_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheSearchBeforeLeavingTheNews() {
        Activity news = TestHost.start("404TFF");
        View tags = openSearch(news);
        assertTrue(tags.isShown());

        // The first back only closes search: the tag cloud hides, the activity keeps running and
        // the news list shows again.
        news.onBackPressed();
        TestHost.settle();
        assertFalse(tags.isShown());
        assertFalse(news.isFinishing());
        assertTrue(TestHost.shownTexts(news).contains("The river festival draws record crowds"));
    }

    /** Taps the toolbar's search icon; returns the tag cloud. */
    private static View openSearch(Activity news) {
        TestHost.tap(news.findViewById(R.id.action_search));
        return news.findViewById(R.id.lv_tags);
    }
}
