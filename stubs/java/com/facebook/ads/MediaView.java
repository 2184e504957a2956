// Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK, which is not among
// the build's dependencies. An empty view, since no ad media is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
