// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK, which is not among
// the build's dependencies. No ad is ever served here: loadAd() reports an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The listener set at the time the main looper runs the result hears onError.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void registerViewForInteraction(View view) {
    }

    /**
     * Null, since no ad is loaded.
     */
    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /**
     * Cover image size. None is ever handed out, since no ad loads.
     */
    public static class Image {
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }
}
