package com.ixtania.lynx.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Publishing status of an app: "active" (not published), "paid" or "uploaded".
 */
public class PlanStatus {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
