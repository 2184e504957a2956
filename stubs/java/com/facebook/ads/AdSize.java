// Stand-in for com.facebook.ads.AdSize of the Facebook Audience Network SDK, which is not among the
// build's dependencies.
package com.facebook.ads;

/**
 * Banner size. The app only passes it through to {@link AdView}.
 */
public class AdSize {
}
