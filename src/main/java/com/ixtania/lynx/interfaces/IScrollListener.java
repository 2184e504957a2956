package com.ixtania.lynx.interfaces;

/**
 * Provides callback for handle scroll changed event
 */
public interface IScrollListener {
    /**
     * All four are ints, so swapped arguments still compile; keep this order.
     */
    void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scroll);
}
