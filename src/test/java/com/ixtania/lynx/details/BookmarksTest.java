/*
 * Checks bookmarking in three places: a long click on a list row, the bookmark icon on the details
 * screen, and the Bookmarks screen reached through the left drawer. Rows are found with the
 * scrolling helpers of PostDetailsTest. stored reads titles straight from the activity's database
 * helper, so tests can compare what is saved with what the screen shows. Each test starts its own
 * host on a site code.
 */
package com.ixtania.lynx.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.models.darko.Post;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Bookmarks from the list and the details screen, and the Bookmarks screen (job 14). */
public class BookmarksTest extends AppTestCase {

    /**
     * Scrolls the site's post list until a row shows this title, and returns that row.
     */
    private static View post(Activity list, String title) {
        return PostDetailsTest.row(PostDetailsTest.posts(list), title);
    }

    /**
     * Returns the saved titles in the order getBookmarks gives them. It reads the database, not
     * the screen.
     */
    private static List<String> stored(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (Post post : ((BaseActivity) activity).getDatabaseHelper().getBookmarks()) {
            titles.add(post.getTitle());
        }
        return titles;
    }

    @Test
    public void savedPostsAreListedNewestFirstAndCanBeRemoved() {
        // The activity is cast to FragmentActivity for the support fragment manager used further
        // down.
        FragmentActivity list = (FragmentActivity) TestHost.start("404TFF");
        // Posts are saved in this order: festival, startup, then council from the details icon.
        // Newest first, the screen should list council, startup, festival.
        post(list, "The river festival draws record crowds").performLongClick();
        assertEquals("Added to bookmarks", ShadowToast.getTextOfLatestToast());
        post(list, "A local startup faces tough questions").performLongClick();
        Activity details = PostDetailsTest.open(list, post(list, "City council wins a regional award"));
        PostDetailsTest.page(details).getView().findViewById(R.id.img_bookmark).performClick();
        // back also hands the details result to the list and resumes it, so the list is in front
        // before the drawer is used.
        PostDetailsTest.back(list, details);

        // Choosing Bookmarks in the drawer swaps the fragment in frame_home_list, and settle lets
        // that transaction and the list load finish.
        PostDetailsTest.row((RecyclerView) list.findViewById(R.id.rv_left_drawer), "Bookmarks").performClick();
        TestHost.settle();

        RecyclerView bookmarks = (RecyclerView) list.getSupportFragmentManager()
                .findFragmentById(R.id.frame_home_list).getView().findViewById(R.id.rv_posts);
        // the rows, with their images, reach below the screen
        List<String> titles = new ArrayList<>();
        // Each position is scrolled to and settled before reading. Only then does its view holder
        // exist, because rows that are off screen have none and the lookup would return null.
        for (int i = 0; i < bookmarks.getAdapter().getItemCount(); i++) {
            bookmarks.scrollToPosition(i);
            TestHost.settle();
            View row = bookmarks.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        }
        assertEquals(List.of("City council wins a regional award", "A local startup faces tough questions",
                "The river festival draws record crowds"), titles);

        // Tapping the bookmark icon on a Bookmarks row removes that post, so the database and the
        // adapter both drop from three entries to two.
        PostDetailsTest.row(bookmarks, "A local startup faces tough questions").findViewById(R.id.img_bookmark).performClick();
        TestHost.settle();

        assertEquals(List.of("City council wins a regional award", "The river festival draws record crowds"),
                stored(list));
        assertEquals(2, bookmarks.getAdapter().getItemCount());
    }

    @Test
    public void aSavedPostsImageShowsOnTheBookmarksScreen() {
        FragmentActivity list = (FragmentActivity) TestHost.start("404TFF");
        post(list, "The river festival draws record crowds").performLongClick();
        PostDetailsTest.row((RecyclerView) list.findViewById(R.id.rv_left_drawer), "Bookmarks").performClick();
        TestHost.settle();

        RecyclerView bookmarks = (RecyclerView) list.getSupportFragmentManager()
                .findFragmentById(R.id.frame_home_list).getView().findViewById(R.id.rv_posts);
        // The first laid-out child is the single saved row.
        View image = bookmarks.getChildAt(0).findViewById(R.id.img_post_image);
        // The image must be visible and have a positive height, so the row really gave it space
        // instead of collapsing it.
        assertTrue(image.isShown() && image.getHeight() > 0);
    }

    @Test
    public void savingASavedPostAgainKeepsOneAndTheDetailsIconTakesItBack() {
        Activity list = TestHost.start("404TFF");
        post(list, "The river festival draws record crowds").performLongClick();
        // A second long click on the same post is refused with a toast, and the database still
        // holds a single copy.
        post(list, "The river festival draws record crowds").performLongClick();
        assertEquals("Already in bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("The river festival draws record crowds"), stored(list));

        Activity details = PostDetailsTest.open(list, post(list, "The river festival draws record crowds"));
        // On a post that is already saved, the details icon removes the bookmark, leaving nothing
        // stored.
        PostDetailsTest.page(details).getView().findViewById(R.id.img_bookmark).performClick();

        assertEquals(List.of(), stored(details));
    }

    @Test
    public void toolbarIconOfTemplateNineStaysOffForARemovedBookmarkWhenPagedBackTo() {
        // ISLND9 keeps its bookmark icon in the activity's layout, not on the page, so one icon
        // view serves every page.
        Activity list = TestHost.start("ISLND9");
        Activity details = PostDetailsTest.open(list, PostDetailsTest.posts(list).getChildAt(0));
        ImageView icon = (ImageView) details.findViewById(R.id.img_bookmark);
        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_fragments);
        // Two clicks save the post and then remove it, ending with nothing stored.
        icon.performClick();
        TestHost.settle();
        icon.performClick();
        TestHost.settle();
        assertEquals(List.of(), stored(details));

        // Paging to 1 and back to 0 shows the first page again. The shared icon must then carry
        // the plain bookmark drawable.
        pager.setCurrentItem(1);
        TestHost.settle();
        pager.setCurrentItem(0);
        TestHost.settle();

        assertTrue(icon.isShown());
        assertEquals(R.drawable.icn_bookmark, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
