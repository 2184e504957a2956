// Stand-in for com.facebook.ads.AdError of the Facebook Audience Network SDK, which is not among
// the build's dependencies.
package com.facebook.ads;

/**
 * Reason passed to {@link AdListener#onError}. The stand-in only ever reports "no fill".
 */
public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
