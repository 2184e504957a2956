/*
 * Keeps one lazily created instance that preloads Facebook native ads keyed by their config id. It
 * also offers helpers that create a banner, interstitial or native ad and start loading it at
 * once. Ads arrive asynchronously through onAdLoaded, so getNativeAdById can return null or a
 * fallback ad until loading finishes. initAds acts only on its first call.
 */
package com.ixtania.lynx.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBNativeAdManager {

    private static FBNativeAdManager instance;
    private static final String TAG = "FBNativeAdManager";
    private HashMap<String, NativeAd> loadedAds;

    /**
     * Set after the first initAds pass whether or not any ad loads. Later calls, even with new
     * configs, are ignored, and failed ads are not requested again.
     */
    private boolean adsInitialized = false;

    public static FBNativeAdManager get() {
        if (instance == null) {
            instance = new FBNativeAdManager();
        }
        return instance;
    }

    public void initAds(List<com.ixtania.lynx.models.ads.NativeAd> adConfigs, Context context) {
        if (!adsInitialized) {
            loadedAds = new HashMap<>();
            for (int i = 0; i < adConfigs.size(); i++) {
                // Only configs with a non-empty position are requested; the rest are skipped.
                if (!adConfigs.get(i).getPosition().isEmpty()) {
                    final String id = adConfigs.get(i).getId();
                    nativeAd(context, adConfigs.get(i).getAndroidUnitId(), new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The map fills only as load callbacks arrive. A second load under the
                            // same id replaces the earlier ad.
                            loadedAds.put(id, (NativeAd) ad);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }
                    });
                }

            }
            adsInitialized = true;
        }
    }

    /**
     * An exact id match returns that ad. Otherwise the method returns whichever loaded ad the
     * HashMap yields first, and that order is not defined. It returns null when initAds was never
     * called or nothing has loaded yet.
     */
    public NativeAd getNativeAdById(String id) {
        if (loadedAds != null) {
            for (Map.Entry<String, NativeAd> entry : loadedAds.entrySet()) {
                if (entry.getKey().equals(id))
                    return loadedAds.get(id);
            }
            // Fall back to the first loaded ad
            if (loadedAds.values().size() > 0) {
                return (NativeAd) loadedAds.values().toArray()[0];
            }
        }
        return null;
    }


    /**
     * The ad view is added to the group before loading starts. The caller keeps the returned view
     * to manage it.
     */
    public AdView banner(ViewGroup viewGroup, String bannerId, AdSize adSize, AdListener listener) {
        AdView adView = new AdView(viewGroup.getContext(), bannerId, adSize);
        viewGroup.addView(adView);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * Loading starts at once; the caller learns through the listener when the ad can be shown.
     */
    public InterstitialAd interstitial(Context context, String interstitialId, InterstitialAdListener listener) {
        InterstitialAd ad = new InterstitialAd(context, interstitialId);
        ad.setAdListener(listener);
        ad.loadAd();
        return ad;
    }

    public NativeAd nativeAd(Context context, String nativeId, AdListener listener) {
        NativeAd nativeAd = new NativeAd(context, nativeId);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
        return nativeAd;
    }
}
