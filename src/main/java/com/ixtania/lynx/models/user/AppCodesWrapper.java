package com.ixtania.lynx.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of apps/status: the user ("0" when nobody is signed in) and the app codes to look up.
 */
public class AppCodesWrapper {
    @SerializedName("userId")
    private String userId;

    @SerializedName("apps")
    private List<String> apps;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApps(List<String> apps) {
        this.apps = apps;
    }
}
