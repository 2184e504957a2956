package com.ixtania.lynx.interfaces;

/**
 * Provides callbacks for loading posts from the server or the local database
 */
public interface ILoadPostsCallback<T> {
    void onLoadingStarted();

    /**
     * Only local results carry a count; the server callbacks pass data alone.
     */
    void onLocalPostsLoaded(T data, int count);

    void onLoadingFailed(String errorMsg);

    void onServerPostsLoaded(T data);

    void onServerPostsUpdated(T data);
}
