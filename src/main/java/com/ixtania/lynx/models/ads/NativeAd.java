package com.ixtania.lynx.models.ads;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.singletons.AdsManager;

import java.io.Serializable;
import java.util.List;

/**
 * One ad of the ads lists (feed ads and lynx ads). Every value arrives as a String, sizes and the
 * lifetime (in seconds) included. newPosition is set locally once the ad is placed in a list.
 */
public class NativeAd implements Serializable {
    public static final String TYPE_INTERSTITIAL = "Interstitial";

    private String id;
    private String type;
    private String contentType;
    private String position;
    private String newPosition;
    private String forced;
    private String androidUnitId;
    private String contentUrl;
    private String redirectUrl;
    private String width;
    private String height;
    private String lifetime;
    /**
     * Ids of the categories the ad may show in, as strings.
     */
    private List<String> adCategories;

    /**
     * Picks the interstitial the same way the other ad slots are filled: the first interstitial of
     * the given ads, replaced by the first lynx interstitial when that one is forced and nothing
     * was found, or when AdsManager.showAd() agrees. The ad is returned only when it is listed for
     * the current category; otherwise null.
     */
    public static NativeAd getInterstitialNativeAd(MyApp app, List<NativeAd> ads) {
        NativeAd ad = null;
        if (ads != null) {
            for (NativeAd nativeAd : ads) {
                if (TYPE_INTERSTITIAL.equals(nativeAd.getType())) {
                    ad = nativeAd;
                    break;
                }
            }
        }

        NativeAdsWrapper lynxAds = AdsManager.get().getLynxAdsWrapper();
        if (lynxAds != null && lynxAds.getAds() != null) {
            for (NativeAd nativeAd : lynxAds.getAds()) {
                if (TYPE_INTERSTITIAL.equals(nativeAd.getType())) {
                    if ("1".equals(nativeAd.getForced()) && ad == null) {
                        ad = nativeAd;
                    } else if (AdsManager.get().showAd()) {
                        ad = nativeAd;
                    }
                    break;
                }
            }
        }

        if (ad != null && ad.getAdCategories() != null && app.getNewsCategories() != null
                && app.getNewsCategories().size() > app.getCurrentCategory()) {
            String categoryId = "" + app.getNewsCategories().get(app.getCurrentCategory()).getId();
            if (ad.getAdCategories().contains(categoryId)) {
                return ad;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPosition() {
        return position;
    }

    public String getNewPosition() {
        return newPosition;
    }

    public void setNewPosition(String newPosition) {
        this.newPosition = newPosition;
    }

    public String getForced() {
        return forced;
    }

    public String getAndroidUnitId() {
        return androidUnitId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getLifetime() {
        return lifetime;
    }

    public List<String> getAdCategories() {
        return adCategories;
    }
}
