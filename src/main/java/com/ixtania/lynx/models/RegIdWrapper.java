package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of post_token: the push registration id and the system it belongs to.
 */
public class RegIdWrapper {
    @SerializedName("token")
    private String token;

    @SerializedName("systemType")
    private String systemType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
