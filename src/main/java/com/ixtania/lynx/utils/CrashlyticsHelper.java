/*
 * Builds short text descriptions of UI actions and, when enabled, logs each one and stores it
 * under the Crashlytics key last_UI_action, so a crash report carries the most recent one. init
 * must run first; until it does, enabled stays false and every event is dropped.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;

/**
 * Reports screen views and shares to Crashlytics as the last UI action, only when
 * R.bool.crashlytics_enabled is set.
 */
public class CrashlyticsHelper {

    private static final String TAG = "CrashlyticsHelper";

    private static boolean enabled;

    public static void init(MyApp app) {
        enabled = app.getResources().getBoolean(R.bool.crashlytics_enabled);
    }

    public static void sendHomeScreenViewEvent(Context context) {
        sendEvent("Home screen view");
    }

    public static void sendDeepLinkScreenViewEvent(Context context, String contentType, String title) {
        sendEvent(contentType + " view: " + title);
    }

    public static void sendPostReadEvent(Context context, String title) {
        sendEvent("Post read: " + title);
    }

    public static void sendShareEvent(Context context, String channel, String title) {
        sendEvent("Shared on " + channel + ": " + title);
    }

    private static void sendEvent(String event) {
        if (enabled) {
            Log.d(TAG, event);
            // setString overwrites the same key each time, so only the latest action is kept.
            Crashlytics.getInstance().core.setString("last_UI_action", event);
        }
    }
}
