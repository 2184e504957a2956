package com.ixtania.lynx.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of subscribeplans/appplan: the app's publishing status, its logo URL and its plan (null
 * when none was bought).
 */
public class AppSubscriptionPlan {
    @SerializedName("status")
    private PlanStatus status;

    @SerializedName("logo")
    private String logo;

    @SerializedName("subscriptionPlan")
    private SubscriptionPlan subscriptionPlan;

    public PlanStatus getStatus() {
        return status;
    }

    public String getLogo() {
        return logo;
    }

    public SubscriptionPlan getSubscriptionPlan() {
        return subscriptionPlan;
    }
}
