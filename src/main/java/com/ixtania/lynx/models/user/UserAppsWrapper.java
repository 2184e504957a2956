package com.ixtania.lynx.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user/apps. The list is mutable.
 */
public class UserAppsWrapper {
    @SerializedName("apps")
    private List<UserApp> apps;

    public List<UserApp> getApps() {
        return apps;
    }
}
