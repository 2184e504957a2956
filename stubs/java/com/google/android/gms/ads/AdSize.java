// Stand-in for com.google.android.gms.ads.AdSize of Google Mobile Ads (play-services-ads), which is
// not among the build's dependencies.
package com.google.android.gms.ads;

/**
 * Banner size in dp. The stand-in views show nothing, so the size is not kept.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}
