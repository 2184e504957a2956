/*
 * Checks where the home list and the article pages place ads, and which ad counts the app posts.
 * Tests read the list and its adapter through HomeTemplatesTest's helpers. The ads helper counts
 * view types 2 to 4 as ad cells, and cell scrolls to a position so that its holder exists. lynxAds
 * puts a Lynx ads wrapper into the AdsManager singleton and posts AdsLoaded on the app bus, so the
 * list rebuilds as if the backend had answered; ad builds the JSON for each of those ads.
 * firstArticle opens the first post and returns its detail fragment, and a call to resize on it
 * plays the part of the page script reporting the body's height.
 */
package com.ixtania.lynx.home;

import static com.ixtania.lynx.home.HomeTemplatesTest.adapter;
import static com.ixtania.lynx.home.HomeTemplatesTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.models.ads.NativeAdsWrapper;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.widgets.CustomAdView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The site's ads through the ad stand-ins (Audience Network and AdMob never fill): list ads by
 * position and category, the interstitial, the in-article ads, and the counts sent with ad_data.
 */
public class AdsTest extends AppTestCase {

    @Test
    public void listAdsSitAtTheirPositionsOnTheRecentPageOnly() {
        Activity news = TestHost.start("404TFF");
        // Recent: Audience Network at 1 and AdMob at 5 (7 with those before) stay empty, the
        // site's own image at 3 (4) shows
        assertEquals(List.of(1, 4, 7), ads(news));
        // the ads backend's settings (over HTTPS) came too
        assertNotNull(AdsManager.get().getLynxAdsWrapper());
        // An unfilled network ad collapses to zero height. The site's own image at row 4 shows
        // with a loaded drawable, while the unfilled AdMob slot at row 7 hides its custom view.
        assertEquals(0, cell(news, 1).getHeight());
        CustomAdView image = cell(news, 4).findViewById(R.id.ad_view_custom);
        assertTrue(image.isShown() && ((ImageView) image.getChildAt(0)).getDrawable() != null);
        assertFalse(cell(news, 7).findViewById(R.id.ad_view_custom).isShown());

        ViewPager pager = news.findViewById(R.id.vp_pager);
        List<List<Integer>> categories = new ArrayList<>();
        // Pages 1 to 3 of the pager are category pages. Each page is settled before it is read, so
        // that its list is bound.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            TestHost.settle();
            categories.add(ads(news));
        }
        // category pages have no list ads
        assertEquals(List.of(List.of(), List.of(), List.of()), categories);
    }

    @Test
    public void theInterstitialComesAfterTheAdsLoadAndLeavesQuietly() {
        Activity news = TestHost.start("404TFF");
        // The long settle lets the interstitial open and close. Afterwards the latest dialog still
        // holds the interstitial view but is not showing, no fragment has the interstitial_dialog
        // tag, and the list is still there.
        TestHost.settle(6000, 20000);

        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotNull(interstitial.findViewById(R.id.cav_interstitial));
        assertFalse(interstitial.isShowing());
        assertNull(((FragmentActivity) news).getSupportFragmentManager().findFragmentByTag("interstitial_dialog"));
        assertTrue(TestHost.shownTexts(news).contains("The river festival draws record crowds"));
    }

    @Test
    public void articleAdsStayEmptyAndTheArticleShows() {
        Activity news = TestHost.start("404TFF");
        BaseDetailsFragment page = firstArticle(news);
        // what the page's script does once the body is laid out
        page.resize(800);
        TestHost.settle();

        View article = page.getView();
        // With nothing filled, the after-article ad is taken out of the layout rather than left as
        // an empty block.
        assertEquals(View.GONE, article.findViewById(R.id.av_after_article_ad).getVisibility());
        // the bottom ad keeps its place below the article, empty
        assertEquals(50, article.findViewById(R.id.sv_main_scroll).getPaddingBottom());
        assertEquals(0, ((ViewGroup) article.findViewById(R.id.av_bottom_ad)).getChildAt(0).getHeight());
    }

    @Test
    public void adViewsAndClicksAreSentWithAdData() {
        Activity news = TestHost.start("404TFF");
        cell(news, 4).findViewById(R.id.ad_view_custom).performClick();
        TestHost.settle();
        // the counts go out when the app starts next
        AdsManager.get().sendAdInfo();
        TestHost.settle();

        // Reads the first entry of clicksViewsList in the last ad_data body. Id 11 is the site's
        // image ad at row 4, which was seen at least once and tapped once.
        JsonObject counts = JsonParser.parseString(server.lastReceived("news1.example/ad_data")).getAsJsonObject()
                .getAsJsonArray("clicksViewsList").get(0).getAsJsonObject();
        assertEquals("11", counts.get("id").getAsString());
        assertTrue(counts.get("views").getAsInt() >= 1);
        assertEquals(1, counts.get("clicks").getAsInt());
    }

    @Test
    public void countsTheServerFailedToTakeAreSentNextTime() throws Exception {
        Activity news = TestHost.start("404TFF");
        cell(news, 4).findViewById(R.id.ad_view_custom).performClick();
        TestHost.settle();
        // The first send runs while the servers answer 503, and the returned server replaces the
        // field. The click must still be counted exactly once in the later send that succeeds.
        server = RefreshTest.whileServersAnswer(503, () -> {
            AdsManager.get().sendAdInfo();
            TestHost.settle();
        });

        AdsManager.get().sendAdInfo();
        TestHost.settle();

        JsonObject counts = JsonParser.parseString(server.lastReceived("news1.example/ad_data")).getAsJsonObject()
                .getAsJsonArray("clicksViewsList").get(0).getAsJsonObject();
        assertEquals(1, counts.get("clicks").getAsInt());
    }

    @Test
    public void aLynxBannerTakesTheSlotOfTheSitesAdAtItsOwnPosition() {
        Activity news = TestHost.start("404TFF");

        // The Lynx banner has position 5 and forced 0. The list keeps its three ad rows, but row
        // 7, the site's position-5 AdMob slot after the earlier rows shift it, now holds ad 21,
        // while the site's image ad 11 stays at row 4.
        lynxAds(ad("21", "BannerAd", "image", "5", "0", "http://news1.example/images/lynx-banner.png"));

        assertEquals(List.of(1, 4, 7), ads(news));
        assertEquals("21", adapter(news).getNativeAd(7).getId());
        assertEquals("11", adapter(news).getNativeAd(4).getId());
    }

    @Test
    public void aForcedLynxBannerShowsOnASiteWithoutAds() {
        Activity news = TestHost.start("404TFF");
        // Empties the site's own ads, so only the forced banner (forced "1") can take a slot. At
        // position 3 with no ads before it, the banner lands at row 3.
        AdsManager.get().setAdsWrapper(new Gson().fromJson("{\"ads\": []}", NativeAdsWrapper.class));

        lynxAds(ad("21", "BannerAd", "image", "3", "1", "http://news1.example/images/lynx-banner.png"));

        assertEquals(List.of(3), ads(news));
        assertEquals("21", adapter(news).getNativeAd(3).getId());
    }

    @Test
    public void theBottomAdTurnsFromTheSitesAdMobBannerToALynxImage() {
        Activity news = TestHost.start("404TFF");
        BaseDetailsFragment page = firstArticle(news);
        page.resize(800);
        TestHost.settle();

        // An inArticleStaticAd with an empty position goes to the article's bottom slot. After the
        // next resize, that slot must hold a single ImageView that shows.
        lynxAds(ad("23", "inArticleStaticAd", "image", "", "0", "http://news1.example/images/lynx-bottom.png"));
        // the body is laid out again, as after the summary switch
        page.resize(800);
        TestHost.settle();

        CustomAdView bottom = page.getView().findViewById(R.id.av_bottom_ad);
        assertEquals(1, bottom.getChildCount());
        assertTrue(bottom.getChildAt(0) instanceof ImageView);
        assertTrue(bottom.getChildAt(0).isShown());
    }

    @Test
    public void anHtml5AdAfterTheArticleGetsItsMarkupWhole() {
        Activity news = TestHost.start("404TFF");
        String markup = "<a href='http://news1.example/#offer'>50% off this week</a>";
        // The ad is put in place before the article opens, so the page is built already knowing
        // about it.
        lynxAds(ad("22", "AfterArticleAd", "html5", "", "1", markup));
        BaseDetailsFragment page = firstArticle(news);

        page.resize(800);
        TestHost.settle();

        WebView ad = page.getView().findViewById(R.id.web_after_article_ad);
        assertTrue(ad.isShown());
        // The markup has quotes, a percent sign and a fragment link, and the WebView's last
        // loadDataWithBaseURL data must contain it unchanged.
        assertTrue(Shadows.shadowOf(ad).getLastLoadDataWithBaseURL().data.contains(markup));
    }

    /** Opens the first post of the list; returns its page. */
    private static BaseDetailsFragment firstArticle(Activity news) {
        // Clicks row 0 and follows the activity that starts.
        // FragmentStatePagerAdapter.instantiateItem returns the fragment the adapter already holds
        // for the current index, or creates one.
        cell(news, 0).performClick();
        TestHost.settle();
        Activity details = TestHost.follow(news);
        ViewPager pages = details.findViewById(R.id.vp_fragments);
        return (BaseDetailsFragment) ((FragmentStatePagerAdapter) pages.getAdapter())
                .instantiateItem(pages, pages.getCurrentItem());
    }

    /**
     * The Lynx ads backend answers with these ads, always shown (its percentage is above 100); its
     * answer then reaches the lists as AdsManager delivers it.
     */
    private static void lynxAds(String... ads) {
        AdsManager.get().setLynxAdsWrapper(new Gson().fromJson(
                "{\"percentage\": 101, \"ads\": [" + String.join(",", ads) + "]}", NativeAdsWrapper.class));
        // The event is filled from getAdsWrapper, the site's own wrapper, while the Lynx ads go in
        // through setLynxAdsWrapper just before it. Posting the event on MyApp's bus and settling
        // lets the subscribers rebuild the lists.
        AdsLoaded loaded = new AdsLoaded();
        loaded.setAds(AdsManager.get().getAdsWrapper().getAds());
        MyApp.getBus().post(loaded);
        TestHost.settle();
    }

    /** An ad of the recent posts' category as the ads backends send it. */
    private static String ad(String id, String type, String contentType, String position, String forced,
                             String content) {
        // Every field, numbers included, is sent as a string. Each ad built here shares the 320 by
        // 100 size, lifetime "0", the fixed redirect, and the single category "0".
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("type", type);
        ad.addProperty("contentType", contentType);
        ad.addProperty("position", position);
        ad.addProperty("forced", forced);
        ad.addProperty("androidUnitId", "");
        ad.addProperty("contentUrl", content);
        ad.addProperty("redirectUrl", "http://news1.example/");
        ad.addProperty("width", "320");
        ad.addProperty("height", "100");
        ad.addProperty("lifetime", "0");
        JsonArray categories = new JsonArray();
        categories.add("0");
        ad.add("adCategories", categories);
        return ad.toString();
    }

    /** The list's cell at this position, scrolled to. */
    private static View cell(Activity news, int position) {
        // RecyclerView has holders only for positions that are laid out. Without the scroll,
        // findViewHolderForAdapterPosition could return null, and reading itemView would then
        // throw.
        list(news).scrollToPosition(position);
        TestHost.settle();
        return list(news).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The positions of the ad cells in the list of the page on screen. */
    private static List<Integer> ads(Activity news) {
        RecyclerView.Adapter<?> adapter = list(news).getAdapter();
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only view types 2, 3 and 4 count as ad cells. Positions are collected in adapter
            // order, so the result can be compared with a list directly.
            if (adapter.getItemViewType(i) >= 2 && adapter.getItemViewType(i) <= 4) {
                ads.add(i);
            }
        }
        return ads;
    }
}
