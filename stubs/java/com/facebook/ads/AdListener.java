// Stand-in for com.facebook.ads.AdListener of the Facebook Audience Network SDK, which is not among
// the build's dependencies.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
