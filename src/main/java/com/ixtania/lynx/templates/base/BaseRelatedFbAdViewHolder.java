/*
 * Shows a Facebook Audience Network native ad in the related-posts list. The constructor binds
 * views through ButterKnife, and initUI starts one ad load per holder. On success, updateLayout
 * swaps the placeholders for the media, title and localized sponsored label and registers the row
 * for ad clicks. On failure the row is removed through the listener, which must be set first.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.RelatedPostsAdapter;
import com.ixtania.lynx.interfaces.IRemoveItemListener;
import com.ixtania.lynx.utils.FontManager;

public class BaseRelatedFbAdViewHolder extends BaseViewHolder {

	protected boolean isLastItem;
	protected MyApp app;

	//region UI fields
	@InjectView(R.id.media_view)
	protected MediaView mediaView;
	@InjectView(R.id.view_image_placeholder)
	protected View viewImagePlaceholder;
	@InjectView(R.id.img_text_placeholder)
	protected ImageView imgTextPlaceholder;
	@InjectView(R.id.txt_title)
	protected TextView txtTitle;
	@InjectView(R.id.txt_sponsored)
	protected TextView txtSponsored;
	//endregion

	private static final String TAG = "RelatedFbAdViewHolder";

	/**
	 * Set once a load starts and never cleared, so a recycled holder does not load a second ad.
	 */
	protected boolean isAdLoaded = false;
	protected IRemoveItemListener listener;

	public BaseRelatedFbAdViewHolder(Context context, View itemView) {
		super(context, itemView);

		ButterKnife.inject(this, itemView);

		app = (MyApp) context.getApplicationContext();

	}

	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}

	public void setRemoveItemListener(IRemoveItemListener listener) {
		this.listener = listener;
	}

	/**
	 * A new ad object is built on every call, but only the first call on this holder attaches the
	 * listener and loads it.
	 */
	public void initUI(String adId) {
		final NativeAd fbNativeAd = new NativeAd(context, adId);
		if (!isAdLoaded) {
			fbNativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Always removes the ad's fixed position, whatever this holder's position, and
					// needs setRemoveItemListener to have been called.
					listener.removeItemOnPosition(RelatedPostsAdapter.STATIC_FB_AD_POSITION);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					updateLayout(fbNativeAd);
				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			fbNativeAd.loadAd();
			isAdLoaded = true;
		}

	}

	/**
	 * Runs from the load callback. The sponsored text and color change only when master data
	 * provides them, and Color.parseColor throws IllegalArgumentException on a malformed color.
	 * registerViewForInteraction makes the whole row the ad's click target.
	 */
	protected void updateLayout(NativeAd fbNativeAd) {
		viewImagePlaceholder.setVisibility(View.GONE);
		imgTextPlaceholder.setVisibility(View.GONE);
		mediaView.setVisibility(View.VISIBLE);
		mediaView.setNativeAd(fbNativeAd);

		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(fbNativeAd.getAdTitle());
		txtTitle.setTypeface(FontManager.get().getFont(
				"relatedItemTitle"));

		txtSponsored.setVisibility(View.VISIBLE);
		txtSponsored.setTypeface(FontManager.get().getFont(
				"relatedItemCategory"));

		if (app.getMasterData() != null) {
			if (app.getMasterData().getLocalization() != null) {
				txtSponsored.setText(app.getMasterData().getLocalization()
						.getSponsored());
			}
			if (app.getMasterData().getColors() != null) {
				txtSponsored.setTextColor(Color.parseColor(app.getMasterData().getColors().getCategoryColor()));
			}
		}

		fbNativeAd.registerViewForInteraction(itemView);
	}

}
