// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Fabric Crashlytics), which is not
// among the build's dependencies. Keys are dropped, since there is no crash report to attach them
// to.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public void setString(String key, String value) {
    }
}
