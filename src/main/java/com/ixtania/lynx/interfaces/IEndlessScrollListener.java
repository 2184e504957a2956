package com.ixtania.lynx.interfaces;

/**
 * This listener provides callback, that allows to call load more method
 */

public interface IEndlessScrollListener {
    /**
     * No page or offset is passed, so the implementer must track paging.
     */
    void onLoadMore();
}
