package com.ixtania.lynx.models.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A publishing plan: its id (also the purchase sku), name, price text and description lines.
 */
public class SubscriptionPlan {
    @SerializedName("subscriptionPlanId")
    private String subscriptionPlanId;

    @SerializedName("type")
    private String type;

    @SerializedName("priceDesc")
    private String priceDesc;

    @SerializedName("description")
    private ArrayList<String> description;

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public String getType() {
        return type;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public ArrayList<String> getDescription() {
        return description;
    }
}
