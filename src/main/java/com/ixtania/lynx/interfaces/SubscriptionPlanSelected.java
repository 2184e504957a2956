/*
 * Single-method callback that receives the chosen subscription plan as an SKU string.
 */
package com.ixtania.lynx.interfaces;

public interface SubscriptionPlanSelected {
    void onSubscriptionPlanSelected(String sku);
}
