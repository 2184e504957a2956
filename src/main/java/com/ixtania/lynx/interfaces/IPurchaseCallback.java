package com.ixtania.lynx.interfaces;

/**
 * This interface defines methods, that should be implemented, when
 * transaction have done.
 */
public interface IPurchaseCallback {
    void handlePurchaseSuccess();

    /**
     * Failure carries no reason, so causes cannot be told apart here.
     */
    void handlePurchaseFailure();
}
