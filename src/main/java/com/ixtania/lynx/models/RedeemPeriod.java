package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

/**
 * A redeemed period, both dates as yyyy-MM-dd. Stored as JSON in the preferences.
 */
public class RedeemPeriod {
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
