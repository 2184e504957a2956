/*
 * Cell for a Facebook native ad. initUI looks up the loaded ad by the model's id and either hides
 * the cell or shows it. When shown, it registers the cell for interaction and fills in the title,
 * category and media view. The media view's height is scaled so the cover image spans cellWidth
 * while keeping its aspect ratio.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.templates.base.BaseFbNativeAdViewHolder;
import com.ixtania.lynx.utils.UIUtils;

public class FbNativeAdViewHolder extends BaseFbNativeAdViewHolder {

    public FbNativeAdViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        cellWidth = UIUtils.getDeviceWidth(itemView.getContext()) - UIUtils.dpToPxPrecise(17.4f, context);
    }

    @Override
    public void initUI(NativeAd nativeAd) {
        com.facebook.ads.NativeAd ad = FBNativeAdManager.get().getNativeAdById(nativeAd.getId());
        if (ad == null) {
            hideItemView();
        } else {
            itemView.setVisibility(View.VISIBLE);
            ad.registerViewForInteraction(itemView);
            setupFbAdTitle(ad.getAdTitle());
            setupFbAdCategory();
            setupMediaView(ad);
        }
    }

    @Override
    protected void setupMediaView(com.facebook.ads.NativeAd ad) {
        // Setup the media view width and height based on the screen width
        float width = cellWidth;
        // For example, with cellWidth at 1000 px and a 500 by 250 cover, the multiplier is 2.0 and
        // the media view is 500 px tall.
        float scaleMultiplier = width / ad.getAdCoverImage().getWidth();
        mediaView.getLayoutParams().height = (int) (ad.getAdCoverImage().getHeight() * scaleMultiplier);
        // Set the image for the body
        mediaView.setNativeAd(ad);
    }

}
