/*
 * Shows a Facebook native ad as a template5 list row. initUI looks up the loaded SDK ad by the
 * model's id; when there is none it hides the row, and otherwise it makes the row visible,
 * registers it for ad clicks and fills the category, title, summary, media and date. Colors and
 * fonts come from master data and FontManager, and a color is applied only when it is a valid
 * string.
 */
package com.ixtania.lynx.templates.template5;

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

    @InjectView(R.id.txt_summary)
    TextView txtSummary;

    @InjectView(R.id.txt_date)
    TextView txtDate;


    public FbNativeAdViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.inject(this, itemView);

        // The cell width is set to the full device width.
        cellWidth = UIUtils.getDeviceWidth(itemView.getContext());
    }

    @Override
    public void initUI(NativeAd customAd) {
        com.facebook.ads.NativeAd fbNativeAd = FBNativeAdManager.get().getNativeAdById(customAd.getId());

        // An ad that is not loaded yet, or has expired, yields null here, and the whole row is
        // hidden rather than shown empty.
        if (fbNativeAd == null) {
            hideItemView();
        } else {
            // Visibility is restored because a recycled holder may have been hidden for an earlier
            // ad.
            itemView.setVisibility(View.VISIBLE);

            // Registering the row lets the SDK handle clicks and impressions on it.
            fbNativeAd.registerViewForInteraction(itemView);

            setupFbAdCategory();
            setupFbAdTitle(fbNativeAd.getAdTitle());
            setupFbAdSummary(fbNativeAd.getAdBody());
            setupMediaView(fbNativeAd);

            // The date is set only when a datetime format exists; otherwise txtDate keeps whatever
            // text it already had.
            if (app.getMasterData() != null && app.getMasterData().getDatetimeFormat() != null) {
                setupFbAdDate(DateTimeUtils.getCurrentTimeFormat(app.getMasterData().getDatetimeFormat(), context));
            }
        }
    }

    @Override
    protected void setupMediaView(com.facebook.ads.NativeAd fbNativeAd) {
        // The SDK media view loads the ad's image or video itself.
        mediaView.setNativeAd(fbNativeAd);
    }

    private void setupFbAdSummary(String summary) {
        txtSummary.setText(summary);
        txtSummary.setTypeface(FontManager.get().getFont("homeText"));

        // Without master data, colors, or a valid text color, the layout's text color stays.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null &&
                Utils.isValidColor(app.getMasterData().getColors().getTextColor())) {
            txtSummary.setTextColor(Color.parseColor(app.getMasterData().getColors().getTextColor()));
        }
    }

    private void setupFbAdDate(String date) {
        txtDate.setText(date);
        // The date uses the same font key as post dates on the home list.
        txtDate.setTypeface(FontManager.get().getFont("homeDate"));

        if (app.getMasterData() != null && app.getMasterData().getColors() != null &&
                Utils.isValidColor(app.getMasterData().getColors().getDatetimeColor())) {
            txtDate.setTextColor(Color.parseColor(app.getMasterData().getColors().getDatetimeColor()));
        }
    }
}
