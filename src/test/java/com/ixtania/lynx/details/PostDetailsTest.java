/*
 * Checks the post details screen and provides helpers that other tests call. The helpers get the
 * post list, open a row into a DetailPostActivity, return the pager's current page, simulate the
 * body's layout and scrolling, read the last loaded HTML, find rows by text, and collect all texts
 * under a view. Tests start a site by its code and open a post. They then page through the
 * ViewPager, read to the end to reveal related posts, or hand links straight to the WebView
 * client. back plays the system's part of returning from details to the list, and later tests rely
 * on the list having received the result by then.
 */
package com.ixtania.lynx.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.activity.GalleryActivity;
import com.ixtania.lynx.server.ReplacementServer;

import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Post details: the pager, the body, related posts and image links (jobs 10, 11 and 19). */
public class PostDetailsTest extends AppTestCase {

    /** The list of posts on screen. */
    public static RecyclerView posts(Activity list) {
        // Only works on an activity whose layout has rv_posts; otherwise the cast receives null.
        return (RecyclerView) list.findViewById(R.id.rv_posts);
    }

    /** Taps this row of the list, as a user does, and returns the details screen. */
    public static DetailPostActivity open(Activity list, View row) {
        // The click starts the details activity, and follow returns the activity that was started.
        row.performClick();
        return (DetailPostActivity) TestHost.follow(list);
    }

    /** The details page on screen. */
    public static BaseDetailsFragment page(Activity details) {
        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_fragments);
        // FragmentStatePagerAdapter returns the fragment already attached for that position, so
        // this gives the live page, not a new one.
        return (BaseDetailsFragment) ((FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * What the page's script does once the body is laid out (it calls MyApp.resize with the body's
     * height), then the reader scrolls down to the given offset, or to the end with -1.
     */
    public static void read(BaseDetailsFragment page, float bodyHeight, int scrollY) {
        // The body height must be known before scrolling, or the scroll view has no room to move.
        page.resize(bodyHeight);
        TestHost.settle();
        ScrollView scroll = (ScrollView) page.getView().findViewById(R.id.sv_main_scroll);
        // -1 asks for the child's full height, past the end. ScrollView clamps the offset to its
        // range, so this lands at the bottom.
        scroll.scrollTo(0, scrollY < 0 ? scroll.getChildAt(0).getHeight() : scrollY);
        TestHost.settle();
    }

    /** The HTML last loaded into the page's body. */
    static String body(BaseDetailsFragment page) {
        // Only the last loadDataWithBaseURL call counts, so after the summary switch this returns
        // the new HTML.
        return Shadows.shadowOf(page.getWebView()).getLastLoadDataWithBaseURL().data;
    }

    /** The row that shows this text; the list is scrolled down, as a user looking for it does. */
    public static View row(RecyclerView list, String text) {
        // Makes up to 30 passes. Each pass checks only the laid-out children, then scrolls half a
        // screen. A row far down is found once a scroll brings it into view, and if none shows the
        // text an AssertionError names it.
        for (int scroll = 0; scroll < 30; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            // Half the list's height per step keeps consecutive views overlapping, so no row is
            // skipped between checks.
            list.scrollBy(0, list.getHeight() / 2);
            TestHost.settle(300, 5000);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Walks the tree depth-first in child order and collects the text of every TextView, visible
     * or not. Buttons and edit fields count too, since they extend TextView.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Back on the details screen, and the system's part: the details screen goes, the list gets
     * its result and comes to the front again.
     */
    public static void back(Activity list, Activity details) {
        // The details screen handles back first, which sets its result and finishes it.
        details.onBackPressed();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(details);
        // The list is paused before it receives the result and resumed after, so its
        // onActivityResult runs while it is paused. The details screen is stopped and destroyed
        // only once the list is back in front.
        instrumentation.callActivityOnPause(list);
        Shadows.shadowOf(list).receiveResult(details.getIntent(), Shadows.shadowOf(details).getResultCode(),
                Shadows.shadowOf(details).getResultIntent());
        instrumentation.callActivityOnResume(list);
        instrumentation.callActivityOnStop(details);
        instrumentation.callActivityOnDestroy(details);
        // Runs what the resume posted before the caller checks the list.
        TestHost.settle();
    }

    @Test
    public void openedPostPagesThroughTheListAndBackReturnsToItsPlace() {
        Activity list = TestHost.start("404TFF");
        DetailPostActivity details = open(list, row(posts(list), "The river festival draws record crowds"));

        BaseDetailsFragment page = page(details);
        // 404TFF uses the template1 details fragment.
        assertEquals(com.ixtania.lynx.templates.template1.DetailsFragment.class, page.getClass());
        String body = body(page);
        // The post HTML sits between the site's header and footer divs.
        assertTrue(body, body.startsWith("<div class=\"site-header\">Harbour Daily</div>"));
        assertTrue(body, body.contains("<h1 id=\"ios_title\">The river festival draws record crowds</h1>"));
        assertTrue(body, body.endsWith("<div class=\"site-footer\">&copy; 2016 Harbour Daily</div>"));
        assertNotNull(((ImageView) page.getView().findViewById(R.id.img_post_image)).getDrawable());
        View author = page.getView().findViewById(R.id.rel_author);
        assertTrue(author.isShown());
        assertEquals(List.of("Marko Ilievski", "Writes about sport and the outdoors."), texts(author));

        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_fragments);
        // Page 9 is the last of the first ten posts. Reaching it loads the next page, giving 20.
        pager.setCurrentItem(9);
        TestHost.settle();
        assertEquals(20, pager.getAdapter().getCount());
        pager.setCurrentItem(11);
        TestHost.settle();
        // Keeps only the h1 title of the page now shown, the twelfth post, which came with the
        // second page.
        String title = body(page(details)).replaceAll("(?s).*<h1 id=\"ios_title\">(.*?)</h1>.*", "$1");
        back(list, details);

        assertTrue(details.isFinishing());
        // After back, the list shows the post that was viewed last, so its title is among the
        // list's texts.
        assertTrue(title, texts(posts(list)).contains(title));
    }

    @Test
    public void aNextPageThatFailedOfflineIsAskedForAgain() throws Exception {
        Activity list = TestHost.start("404TFF");
        DetailPostActivity details = open(list, row(posts(list), "The river festival draws record crowds"));
        ViewPager pager = (ViewPager) details.findViewById(R.id.vp_fragments);

        // With the server stopped, the next page cannot load and the count stays at 10.
        ReplacementServer.stop();
        pager.setCurrentItem(9);
        TestHost.settle();
        assertEquals(10, pager.getAdapter().getCount());
        ReplacementServer.start();
        // Leaving page 9 and coming back asks again for the page that failed, now that the server
        // is up, giving 20.
        pager.setCurrentItem(8);
        TestHost.settle();
        pager.setCurrentItem(9);
        TestHost.settle();
        assertEquals(20, pager.getAdapter().getCount());
    }

    @Test
    public void backFromAPostAfterTheListWasRecreatedReturnsToItsPlace() {
        Activity first = TestHost.start("404TFF");
        // the system recreates the list screen, as after a rotation
        ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(first), "controller");
        // recreate gives a new Activity, and from here on only that one is used.
        Activity list = controller.recreate().get();
        TestHost.settle();
        DetailPostActivity details = open(list, row(posts(list), "The river festival draws record crowds"));

        // the last post of the first page brings the second
        ((ViewPager) details.findViewById(R.id.vp_fragments)).setCurrentItem(9);
        TestHost.settle();
        back(list, details);

        // The ten posts loaded while paging in details must reach the recreated list's adapter: 10
        // plus 10.
        assertEquals(20, ((BaseNewsAdapter) posts(list).getAdapter()).getPosts().size());
    }

    @Test
    public void aPostWithoutCategoriesIsReadToTheEnd() {
        Activity list = TestHost.start("404TFF");
        ((BaseNewsAdapter) posts(list).getAdapter()).getPosts().get(0).setCategories(null);
        DetailPostActivity details = open(list, posts(list).getChildAt(0));

        read(page(details), 800, -1);

        assertFalse(details.isFinishing());
        assertTrue(page(details).getView().findViewById(R.id.rv_related).isShown());
    }

    @Test
    public void summarySwitchShowsOnlyThePostsSummary() {
        Activity list = TestHost.start("METRO3");
        BaseDetailsFragment page = page(open(list, posts(list).getChildAt(0)));
        // METRO3 uses the template3 details fragment, which has the summary switch.
        assertEquals(com.ixtania.lynx.templates.template3.DetailsFragment.class, page.getClass());
        read(page, 800, 0);
        View summary = page.getView().findViewById(R.id.sc_summary_toggle);
        assertTrue(summary.isShown());
        // Before the switch, the body holds the full post with its images.
        assertTrue(body(page).contains("<img"));

        summary.performClick();

        String body = body(page);
        // After the switch, only tag-free text sits between the header and the footer.
        assertTrue(body, body.matches("<div class=\"site-header\">Metro Wire</div>[^<]+<div class=\"site-footer\">.*"));
    }

    @Test
    public void relatedPostsAreToppedUpFromRecentPostsAndOpenOverThePager() {
        Activity list = TestHost.start("404TFF");
        DetailPostActivity details = open(list, row(posts(list), "The river festival draws record crowds"));

        read(page(details), 800, -1);

        // four posts share its main category; the fifth comes from the recent posts
        RecyclerView related = (RecyclerView) page(details).getView().findViewById(R.id.rv_related);
        assertTrue(related.isShown());
        assertEquals(5, related.getAdapter().getItemCount());
        assertEquals(List.of("The old library draws record crowds", "The harbour draws record crowds",
                "A local startup draws record crowds", "The football club draws record crowds"), texts(related).subList(0, 4));
        // Tapping a related post opens it in rel_root over the pager, not as another page.
        row(related, "The harbour draws record crowds").performClick();
        TestHost.settle();

        BaseDetailsFragment shown = (BaseDetailsFragment) details.getSupportFragmentManager().findFragmentById(R.id.rel_root);
        assertTrue(body(shown).contains("<h1 id=\"ios_title\">The harbour draws record crowds</h1>"));
        // The first back removes that overlay and keeps details open. Only the second back
        // finishes the screen.
        details.onBackPressed();
        TestHost.settle();
        assertFalse(details.isFinishing());
        assertEquals(null, details.getSupportFragmentManager().findFragmentById(R.id.rel_root));
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPageWithoutAPostClosesWithANotice() {
        Activity list = TestHost.start("404TFF");
        DetailPostActivity details = open(list, posts(list).getChildAt(0));

        // With a null post, showRelatedPost shows a toast, adds nothing to rel_root and leaves the
        // screen open.
        details.showRelatedPost(null);
        TestHost.settle();

        assertEquals("Sorry, the post could not be opened", ShadowToast.getTextOfLatestToast());
        assertNull(details.getSupportFragmentManager().findFragmentById(R.id.rel_root));
        assertFalse(details.isFinishing());
    }

    @Test
    public void templateFivesRelatedPostsShowWithoutACategoryColour() {
        // NORTH5's first post; its first related row shows a title followed by a category.
        assertRelatedPostsShowWithoutACategoryColour("NORTH5", "The football club faces tough questions", "Sport");
    }

    @Test
    public void templateNinesRelatedPostsShowWithoutACategoryColour() {
        assertRelatedPostsShowWithoutACategoryColour("ISLND9", "The river festival plans a busy summer", "Culture");
    }

    /** The site's first post, read to its end with no category colour: its five related rows show. */
    private static void assertRelatedPostsShowWithoutACategoryColour(String code, String firstTitle, String firstCategory) {
        Activity list = TestHost.start(code);
        ((MyApp) list.getApplication()).getMasterData().getColors().setCategoryColor("");
        DetailPostActivity details = open(list, posts(list).getChildAt(0));

        read(page(details), 800, -1);

        RecyclerView related = (RecyclerView) page(details).getView().findViewById(R.id.rv_related);
        assertTrue(related.isShown());
        assertEquals(5, related.getAdapter().getItemCount());
        assertEquals(List.of(firstTitle, firstCategory), texts(related).subList(0, 2));
    }

    @Test
    public void imageLinkOpensTheGalleryAtThatImage() {
        Activity list = TestHost.start("COAST4");
        BaseDetailsFragment page = page(open(list, posts(list).getChildAt(0)));
        assertEquals(com.ixtania.lynx.templates.template4.DetailsFragment.class, page.getClass());
        WebView body = page.getWebView();
        // Keeps the src of the img whose name ends in -2.png, the second image in the post body.
        String secondImage = body(page).replaceAll("(?s).*<img src=\"([^\"]*-2\\.png)\".*", "$1");

        // true means the page handled the link itself, here by starting the gallery.
        assertTrue(Shadows.shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, secondImage));
        Activity gallery = TestHost.follow(page.getActivity());

        assertEquals(GalleryActivity.class, gallery.getClass());
        ViewPager images = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        assertEquals(2, images.getAdapter().getCount());
        // The gallery holds both images and opens at index 1, the one that was tapped.
        assertEquals(1, images.getCurrentItem());
    }

    @Test
    public void otherLinkOpensTheBrowser() {
        Activity list = TestHost.start("404TFF");
        BaseDetailsFragment page = page(open(list, posts(list).getChildAt(0)));
        WebView body = page.getWebView();

        // An ordinary web link is passed on as an ACTION_VIEW intent with the same URI.
        Shadows.shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://news1.example/about/");

        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://news1.example/about/"), browser.getData());
    }

    @Test
    public void aLinkNoAppTakesShowsANoteAndTheArticleStays() {
        Activity list = TestHost.start("404TFF");
        BaseDetailsFragment page = page(open(list, posts(list).getChildAt(0)));
        WebView body = page.getWebView();
        // the device looks for an app for the link, and none takes this scheme
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Shadows.shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "whatsapp://send?text=Hello");

        // The failure ends in the not-installed toast, and the details screen does not finish.
        assertEquals(list.getString(R.string.application_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(page.getActivity().isFinishing());
    }
}
