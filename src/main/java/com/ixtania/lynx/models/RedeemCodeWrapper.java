package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of redeem_code: the typed code and the device token.
 */
public class RedeemCodeWrapper {
    @SerializedName("code")
    private String code;

    @SerializedName("token")
    private String token;

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
