/*
 * Single-method callback, with no arguments, that asks the implementer to restart an activity.
 */
package com.ixtania.lynx.interfaces;

public interface IRestartActivityListener {
    void onRestartActivity();
}
