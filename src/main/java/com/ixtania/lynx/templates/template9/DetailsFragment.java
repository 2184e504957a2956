/*
 * Shows a single post in the ninth template. onCreateView inflates and binds the layout, or leaves
 * at once with a toast when no post is set; otherwise it fills the data, hides the top image
 * scroller, and prepares the scroll view and web view. A MasterRefresh event rebuilds the article
 * HTML with a fresh header and footer. setupAfterArticleAd picks one after-article ad and shows it
 * as a Facebook, AdMob or HTML5 ad when the current category is listed. resize is invoked from
 * JavaScript off the UI thread, so it posts its layout work to the UI thread.
 */
package com.ixtania.lynx.templates.template9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.controllers.AfterArticleFbAdLayoutManager;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.widgets.ShadowParallaxScrollView;

import java.util.Iterator;

public class DetailsFragment extends BaseDetailsFragment {

	@InjectView(R.id.view_ad_separator)
	View viewAdSeparator;
	@InjectView(R.id.view_related_separator)
	View viewRelatedSeparator;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_post_template9, container,
				false);
		ButterKnife.inject(this, view);

		// Without a post there is nothing to fill. The activity is sent back and the bare layout
		// is returned, which skips every setup step that reads post.
		if (post == null) {
			AlertUtils.shortToast(activity,
					R.string.sorry_the_post_could_not_be_opened);
			activity.onBackPressed();
			return view;
		}

		if (post.isPremium()) {
			includePremiumContentLayout();
		}

		// The 350 dp header image height is converted to pixels and passed to fillData.
		imageHeightDp = UIUtils.dpToPxPrecise(350.0F, activity);
		fillData(imageHeightDp);

		// This must run before setupMainScroll so that the top scroller is already hidden when the
		// scroll view is configured.
		checkHiddenDetailImage();
		setupMainScroll();
		setupWebView();

		return view;
	}

	@Subscribe
	public void masterDataEvent(MasterRefresh event) {
		// Refresh header and footer from the master data
		if (app.getMasterData() != null
				&& app.getMasterData().getPosts() != null) {
			// Header and footer are replaced only when the master data carries posts. Otherwise
			// the previous ones are kept, and the page is still reloaded with them.
			header = app.getMasterData().getPosts().getHeader();
			footer = app.getMasterData().getPosts().getFooter();
		}

		String html = header
				+ app.getCurrentTemplate().getDetailsViewHtml(activity, post)
				+ footer;
		// Given as is, not as a data URL, so a "#" or "%" in the article does not cut it short.
		webContents.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// Re-applied after the reload, so the scroller stays hidden and the toolbar setup repeats.
		checkHiddenDetailImage();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupMainScroll() {
		super.setupMainScroll();
		svMainScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		svMainScroll.setVerticalScrollBarEnabled(false);
		svMainScroll.setOnTouchListener(touchListener);
		((ShadowParallaxScrollView) svMainScroll).setListener(this);
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		// The offsets are dropped, and the parameterless onScroll does the work.
		onScroll();
	}

	@Override
	public void checkHiddenDetailImage() {
		// This template never shows the top image scroller, whatever the post holds. It is hidden,
		// the root padding is zeroed and the toolbar is set up with false.
		relTopScroller.setVisibility(View.GONE);
		relRoot.setPadding(0, 0, 0, 0);
		if (activity instanceof DetailPostActivity) {
			((DetailPostActivity) activity).setupToolbar(false);
		}
	}

	@Override
	protected void changeRelatedPostsVisibility(boolean isVisible) {
		super.changeRelatedPostsVisibility(isVisible);
		// Keeps the separator in step with the related-posts block.
		viewRelatedSeparator.setVisibility(isVisible ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected void setupAfterArticleAd() {
		// Assign content ad if needed (if there are no lynx ads)
		Iterator<NativeAd> adIterator = AdsManager.get().getAdsWrapper()
				.getAds().iterator();
		// Only the first regular ad of type AfterArticleAd is kept, and any later ones are
		// ignored.
		while (adIterator.hasNext()) {
			NativeAd ad = adIterator.next();
			if (ad.getType().equals("AfterArticleAd")) {
				adAfterArticle = ad;
				break;
			}
		}

		// Assign a lynx ad, if it meets the requirements
		if (AdsManager.get().getLynxAdsWrapper() != null
				&& AdsManager.get().getLynxAdsWrapper().getAds() != null) {
			adIterator = AdsManager.get().getLynxAdsWrapper().getAds()
					.iterator();
			while (adIterator.hasNext()) {
				NativeAd ad = adIterator.next();
				if (ad.getType().equals("AfterArticleAd")) {
					// Only the first lynx ad of this type is considered, and the loop stops there
					// either way. A forced ad takes the slot when no regular ad was found, and
					// showAd is consulted only when a regular ad already holds it. An unforced ad
					// needs showAd to allow it.
					if (ad.getForced().equals("1")) {
						// Ad forced, show always
						if (adAfterArticle == null
								|| AdsManager.get().showAd())
							adAfterArticle = ad;
					} else {
						// Check counter if it should be added
						if (AdsManager.get().showAd())
							adAfterArticle = ad;
					}

					break;
				}
			}
		}

		// Load Ad after article if exists
		if (adAfterArticle != null && app.getNewsCategories() != null
				&& adAfterArticle.getAdCategories() != null) {
			// The ad shows only when its category list holds the current category id as a string,
			// e.g. id 7 matches "7".
			int categoryId = app.getNewsCategories().get(
					app.getCurrentCategory()).getId();
			if (adAfterArticle.getAdCategories().contains("" + categoryId)) {
				if (adAfterArticle.getContentType().equals("facebookAd")) {
					avAfterArticleAd.setVisibility(View.GONE);
					webAfterArticleAd.setVisibility(View.GONE);
					// Create FB Ad
					if (fbNativeAd == null) {
						fbNativeAd = new com.facebook.ads.NativeAd(activity,
								adAfterArticle.getAndroidUnitId());
						AfterArticleFbAdLayoutManager fbAdLayoutManager = new AfterArticleFbAdLayoutManager(
								activity, linFbAdContainer);
						fbAdLayoutManager.initUI(fbNativeAd);
						viewAdSeparator.setVisibility(View.VISIBLE);
					}
				} else if (adAfterArticle.getContentType().equals("adMob")) {
					linFbAdContainer.setVisibility(View.GONE);
					webAfterArticleAd.setVisibility(View.GONE);
					// The AdMob view is given the device width minus 35 as its width.
					avAfterArticleAd.init(activity, adAfterArticle,
							UIUtils.getDeviceWidth(activity) - 35);
					viewAdSeparator.setVisibility(View.VISIBLE);
				} else if (adAfterArticle.getContentType().equals("html5")) {
					linFbAdContainer.setVisibility(View.GONE);
					avAfterArticleAd.setVisibility(View.GONE);
					webAfterArticleAd.setVisibility(View.VISIBLE);
					viewAdSeparator.setVisibility(View.VISIBLE);

					// The %@ marker is replaced by the ad's content URL value, which is inserted
					// as markup inside the centred, margin-free body.
					String data = "<html><head><style>body { margin:0; padding:0; text-align:center; }</style></head>"
							+ "<body>%@</body></html>".replace("%@",
									adAfterArticle.getContentUrl());
					// JavaScript is enabled so that scripts in the HTML5 ad can run.
					webAfterArticleAd.getSettings().setJavaScriptEnabled(true);
					webAfterArticleAd
							.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

				}
			}
		}
	}

	@Override
	@JavascriptInterface
	public void resize(final float height) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Adds 25 to the reported height before scaling by density and truncating, e.g.
				// height 400 at density 2.0 gives (400 + 25) * 2 = 850 px.
				int origHeight = (int) ((height + 25) * activity
						.getResources().getDisplayMetrics().density);
				webContents.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, origHeight));
				onWebViewLoaded();
				// Related posts appear only once the article height is set, and only when
				// showRelatedPosts is true.
				if (showRelatedPosts) {
					rvRelated.setVisibility(View.VISIBLE);
					txtRelated.setVisibility(View.VISIBLE);
					viewRelatedSeparator.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
