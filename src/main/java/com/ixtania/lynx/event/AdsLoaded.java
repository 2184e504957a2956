/*
 * Holds a list of NativeAd objects behind a getter and setter; the setter stores the caller's list
 * reference as it is.
 */
package com.ixtania.lynx.event;

import com.ixtania.lynx.models.ads.NativeAd;

import java.util.List;

public class AdsLoaded {

    //region Properties
    private List<NativeAd> ads;
    //endregion


    //region Getters & Setters
    public List<NativeAd> getAds() {
        return ads;
    }

    public void setAds(List<NativeAd> ads) {
        this.ads = ads;
    }
    //endregion
}
