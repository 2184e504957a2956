package com.ixtania.lynx.singletons;

import android.content.Context;
import android.util.Log;

import com.ixtania.lynx.models.darko.MasterData;

/**
 * Screen views and events for analytics. No analytics library is bundled, so they are only
 * logged, together with the tracking id from master data.
 */
public class AnalyticsHelper {

    private static final String TAG = "AnalyticsHelper";

    private static AnalyticsHelper instance;

    private String trackingId;

    public static AnalyticsHelper get() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /**
     * masterData may be null before the first download; the tracking id then stays unset.
     */
    public void init(Context context, MasterData masterData) {
        trackingId = masterData != null ? masterData.getGoogleAnalytics() : null;
    }

    public void sendScreenView(String screenName) {
        Log.d(TAG, "[" + trackingId + "] screen view: " + screenName);
    }

    public void sendEvent(String category, String action, String label, String description) {
        Log.d(TAG, "[" + trackingId + "] event: " + category + " / " + action + " / " + label + " / " + description);
    }
}
