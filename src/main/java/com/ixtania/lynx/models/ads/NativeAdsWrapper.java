/*
 * Response model that holds a status string, a list of native ads and a percentage, with no logic
 * beyond getters and setters.
 */
package com.ixtania.lynx.models.ads;

import java.util.List;

public class NativeAdsWrapper {

    private String status;

    private List<NativeAd> ads;

    /**
     * This is a boxed Integer, so it is null when absent, and unboxing it without a check throws
     * NullPointerException.
     */
    private Integer percentage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<NativeAd> getAds() {
        return ads;
    }

    public void setAds(List<NativeAd> ads) {
        this.ads = ads;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

}
