package com.ixtania.lynx.interfaces;

/**
 * Interface for View animations
 */
public interface IAnimationCallback {
    void onAnimationStart();

    /**
     * Only start and end are reported; there is no cancel callback.
     */
    void onAnimationEnd();
}
