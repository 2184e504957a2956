/*
 * Binds a Facebook native ad into a template 3 list cell. initUI looks the ad up by id in
 * FBNativeAdManager and hides the cell when none is found. Otherwise it makes the cell visible,
 * registers it for the ad's interaction handling, and fills in the ad's title, the category and
 * the media view.
 */
package com.ixtania.lynx.templates.template3;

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
        cellWidth = UIUtils.getDeviceWidth(itemView.getContext()); // We need this to resize the image
    }

    @Override
    public void initUI(NativeAd nativeAd) {

        com.facebook.ads.NativeAd facebookNativeAd =
                FBNativeAdManager.get().getNativeAdById(nativeAd.getId());

        if (facebookNativeAd == null) {
            hideItemView();
        } else {
            // Visibility is restored explicitly because a recycled cell may have been hidden by an
            // earlier bind.
            itemView.setVisibility(View.VISIBLE);
            facebookNativeAd.registerViewForInteraction(itemView);

            setupFbAdTitle(facebookNativeAd.getAdTitle());
            setupFbAdCategory();
            setupMediaView(facebookNativeAd);
        }

    }

    @Override
    protected void setupMediaView(com.facebook.ads.NativeAd nativeAd) {
        mediaView.setNativeAd(nativeAd);
    }
}
