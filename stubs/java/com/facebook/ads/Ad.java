// Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK, which is not among the
// build's dependencies.
package com.facebook.ads;

/**
 * Marker for an ad object handed to an {@link AdListener}.
 */
public interface Ad {
}
