package com.ixtania.lynx.interfaces;

/**
 * Provides function for handling refreshing of data
 */

public interface IRefreshCallback {
    void onRefreshBegin();

    /**
     * Failure passes no message, unlike ILoadPostsCallback.onLoadingFailed, which passes one.
     */
    void onRefreshFailure();

    void onRefreshSuccess();
}
