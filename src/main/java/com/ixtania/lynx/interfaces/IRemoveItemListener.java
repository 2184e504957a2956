package com.ixtania.lynx.interfaces;

/**
 * This listener provides callback to remove an item at a position
 */

public interface IRemoveItemListener {
    /**
     * The item is identified only by its index, not by the object.
     */
    void removeItemOnPosition(int position);
}
