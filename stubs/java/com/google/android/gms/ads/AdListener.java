// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (play-services-ads),
// which is not among the build's dependencies.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
