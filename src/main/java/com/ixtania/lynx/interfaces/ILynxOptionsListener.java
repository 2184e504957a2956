package com.ixtania.lynx.interfaces;

/**
 * This listener listens for Lynx options bar show/hide
 */
public interface ILynxOptionsListener {
    /**
     * Show and hide are separate calls rather than one boolean callback.
     */
    void onLynxOptionsShow();

    void onLynxOptionsHide();
}
