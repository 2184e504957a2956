package com.ixtania.lynx.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * An app of the Lynx backend as seen by a user: status "paid", "active" or another value, and
 * owner "1" when the user owns it.
 */
public class UserApp {
    @SerializedName("code")
    private String code;

    @SerializedName("domain")
    private String domain;

    @SerializedName("status")
    private String status;

    @SerializedName("userId")
    private String userId;

    @SerializedName("owner")
    private String owner;

    public String getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getOwner() {
        return owner;
    }
}
