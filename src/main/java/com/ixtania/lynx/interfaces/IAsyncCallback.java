package com.ixtania.lynx.interfaces;

/**
 * This interface provides callback that allows to handle back ground task execution
 */
public interface IAsyncCallback<T> {
    void handlePreExecute();

    /**
     * Result and error arrive in one call; the caller decides which is set.
     */
    void handlePostExecute(T data, String error);
}
