/*
 * Single-method callback, with no arguments, invoked to handle an ad closing.
 */
package com.ixtania.lynx.interfaces;

public interface IAdCloseListener {
    void handleAdClose();
}
