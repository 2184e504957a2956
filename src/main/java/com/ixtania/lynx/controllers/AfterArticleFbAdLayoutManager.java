/*
 * Fills a native ad block shown after an article. The constructor binds the views, and initUI
 * attaches a listener and starts the load. The container becomes visible only when the ad loads
 * and is hidden on error. On load, the media view is sized to the cover image's aspect ratio at
 * full device width. Title, body and a localized sponsored label are then set, and each text view
 * whose text is empty is hidden.
 */
package com.ixtania.lynx.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

public class AfterArticleFbAdLayoutManager {

    private Context context;

    @InjectView(R.id.txt_fb_ad_title)
    TextView txtFbAdTitle;
    @InjectView(R.id.txt_fb_ad_body)
    TextView txtFbAdBody;
    @InjectView(R.id.txt_fb_ad_sponsored)
    TextView txtFbAdSponsored;
    @InjectView(R.id.media_view)
    MediaView mediaView;
    @InjectView(R.id.lin_fb_ad_container)
    LinearLayout linFbAdContainer;

    private MyApp app;


    public AfterArticleFbAdLayoutManager(Context context, View itemView) {

        // Views are bound first so the ad listener can use them as soon as callbacks arrive.
        ButterKnife.inject(this, itemView);

        this.context = context;
        app = (MyApp) context.getApplicationContext();
    }


    public void initUI(final NativeAd fbNativeAd) {

        // The listener is attached before loadAd so the load callbacks reach it.
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                linFbAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                linFbAdContainer.setVisibility(View.VISIBLE);
                // The whole container is registered as the ad's interaction area, not only the
                // media view.
                fbNativeAd.registerViewForInteraction(linFbAdContainer);

                setupMediaView(fbNativeAd);
                setupFbAdTitle(fbNativeAd.getAdTitle());
                setupFbAdBody(fbNativeAd.getAdBody());
                setupFbAdSponsored();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        fbNativeAd.loadAd();
    }

    private void setupMediaView(NativeAd fbNativeAd) {
        mediaView.setVisibility(View.VISIBLE);
        // The scale maps the cover width onto the device width. For example, a 1200×628 cover on a
        // 1080 px wide screen gives scale 0.9, so the height becomes (int) 565.2 = 565.
        float scale = ((float) UIUtils.getDeviceWidth(context)) / fbNativeAd.getAdCoverImage().getWidth();
        mediaView.getLayoutParams().height = (int) (fbNativeAd.getAdCoverImage().getHeight() * scale);
        mediaView.setNativeAd(fbNativeAd);
    }

    private void setupFbAdTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            txtFbAdTitle.setVisibility(View.VISIBLE);
            txtFbAdTitle.setTypeface(FontManager.get().getFont("fbAdTitle"));
            txtFbAdTitle.setText(text);
        } else {
            txtFbAdTitle.setVisibility(View.GONE);
        }
    }

    private void setupFbAdBody(String text) {
        if (!TextUtils.isEmpty(text)) {
            txtFbAdBody.setVisibility(View.VISIBLE);
            txtFbAdBody.setTypeface(FontManager.get().getFont("fbAdText"));
            txtFbAdBody.setText(text);
        } else {
            txtFbAdBody.setVisibility(View.GONE);
        }
    }

    private void setupFbAdSponsored() {
        // The sponsored label shows only when master data, its localization and the sponsored
        // string all exist. Otherwise it is hidden.
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            String text = app.getMasterData().getLocalization().getSponsored();
            if (!TextUtils.isEmpty(text)) {
                txtFbAdSponsored.setVisibility(View.VISIBLE);
                txtFbAdSponsored.setTypeface(FontManager.get().getFont("fbAdSponsored"));
                txtFbAdSponsored.setText(text);
            } else {
                txtFbAdSponsored.setVisibility(View.GONE);
            }
        } else {
            txtFbAdSponsored.setVisibility(View.GONE);
        }

    }



}
