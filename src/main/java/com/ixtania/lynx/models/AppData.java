package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;
import com.ixtania.lynx.models.darko.Status;

/**
 * One app of the Lynx backend list. Status code "1" means the app is still being prepared.
 */
public class AppData {
    @SerializedName("appId")
    private String appId;

    @SerializedName("code")
    private String code;

    @SerializedName("domain")
    private String domain;

    @SerializedName("status")
    private Status status;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public Status getStatus() {
        return status;
    }
}
