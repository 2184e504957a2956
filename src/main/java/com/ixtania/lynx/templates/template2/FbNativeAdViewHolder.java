/*
 * Template-2 Facebook native ad cell that looks up the loaded SDK ad by the app's ad id and binds
 * its title, category and media. When no loaded ad matches, the cell is hidden instead of being
 * filled.
 */
package com.ixtania.lynx.templates.template2;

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
        cellWidth = UIUtils.getDeviceWidth(itemView.getContext());
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void initUI(NativeAd nativeAd) {
        com.facebook.ads.NativeAd fbNativeAd = FBNativeAdManager.get().getNativeAdById(nativeAd.getId());
        // The ad may not have loaded yet; hideItemView is called and binding stops.
        if (fbNativeAd == null) {
            hideItemView();
            return;
        }

        // Visibility is restored explicitly because a recycled holder may have been hidden by an
        // earlier bind.
        itemView.setVisibility(View.VISIBLE);

        // Registering the item view hands click and impression handling for the whole cell to the
        // Facebook SDK.
        fbNativeAd.registerViewForInteraction(itemView);

        setupFbAdTitle(fbNativeAd.getAdTitle());
        setupFbAdCategory();
        setupMediaView(fbNativeAd);
    }

    @Override
    protected void setupMediaView(com.facebook.ads.NativeAd nativeAd) {
        mediaView.setNativeAd(nativeAd);
    }

}
