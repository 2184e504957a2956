package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * Status of an app: the master data's "active" / "inactive" description, or the code of an app in
 * the Lynx app list ("1" while the app is being prepared).
 */
public class Status {
    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("statusDescription")
    private String statusDescription;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
