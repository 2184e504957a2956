// Stand-in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK, which
// is not among the build's dependencies.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
