package com.ixtania.lynx.interfaces;

/**
 * This callback is used for handle result of restore purchase action
 */
public interface IRestorePurchasesCallback {
    /**
     * A single flag reports the outcome; no restored purchases are passed.
     */
    void purchasesLoadingFinished(boolean error);
}
