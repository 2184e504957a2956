/*
 * Base class for network jobs; it keeps the app and activity given at construction as protected
 * fields for subclasses.
 */
package com.ixtania.lynx.networking;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;

public class BaseJob {
    protected MyApp app;
    protected BaseActivity activity;

    public BaseJob(MyApp app, BaseActivity activity) {
        this.app = app;
        this.activity = activity;
    }
}
