/*
 * List cell for a native ad in this template: it looks the ad up by id in the native ad manager
 * and hides the cell when nothing is found. A found ad is registered for interaction on the whole
 * cell. Its title, category and media view are then filled in, and when master data has a
 * date-time format a date line shows the current time.
 */
package com.ixtania.lynx.templates.template4;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.templates.base.BaseFbNativeAdViewHolder;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class FbNativeAdViewHolder extends BaseFbNativeAdViewHolder {

    @InjectView(R.id.txt_date)
    TextView txtDate;

    public FbNativeAdViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        // The cell width is the screen width less 20 dp, and setupMediaView uses it to scale the
        // cover image.
        cellWidth = UIUtils.getDeviceWidth(itemView.getContext()) - UIUtils.dpToPx(20, itemView.getContext());
    }

    @Override
    public void initUI(NativeAd ad) {
        com.facebook.ads.NativeAd nativeAd = FBNativeAdManager.get().getNativeAdById(ad.getId());
        if (nativeAd == null) {
            hideItemView();
        } else {
            itemView.setVisibility(View.VISIBLE);
            nativeAd.registerViewForInteraction(itemView);
            setupFbAdTitle(nativeAd.getAdTitle());
            setupFbAdCategory();
            setupMediaView(nativeAd);
            if (app.getMasterData() != null && app.getMasterData().getDatetimeFormat() != null) {
                setupFbAdDate(DateTimeUtils.getCurrentTimeFormat(app.getMasterData().getDatetimeFormat(), context));
            }
        }
    }

    @Override
    protected void setupMediaView(com.facebook.ads.NativeAd nativeAd) {
        // The cover height scales by the same ratio as its width: a 1000 px cell and a 1200 by 628
        // cover give a ratio of about 0.833 and a height of 523 px.
        float ratio = cellWidth / (float) nativeAd.getAdCoverImage().getWidth();
        mediaView.getLayoutParams().height = (int) (ratio * nativeAd.getAdCoverImage().getHeight());
        mediaView.setNativeAd(nativeAd);
    }

    private void setupFbAdDate(String text) {
        txtDate.setText(text);
        txtDate.setTypeface(FontManager.get().getFont("homeDate"));
        // The date color from master data is applied only when it passes the color check;
        // otherwise the text keeps its current color.
        if (app.getMasterData() != null
                && app.getMasterData().getColors() != null
                && Utils.isValidColor(app.getMasterData().getColors().getDatetimeColor())) {
            txtDate.setTextColor(Color.parseColor(app.getMasterData().getColors().getDatetimeColor()));
        }
    }
}
