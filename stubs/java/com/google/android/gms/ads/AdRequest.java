// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (play-services-ads), which
// is not among the build's dependencies.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
