package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of redeem_code. Status "200" means the code was accepted; startDate and response then
 * hold the first and the last day of the redeemed period (yyyy-MM-dd).
 */
public class RedeemCodeResponseWrapper {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("response")
    private String response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getResponse() {
        return response;
    }
}
