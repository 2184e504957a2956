/*
 * Callbacks through which an activation flow reports errors, opens or restarts activities, and
 * toggles dialogs or a preparing screen.
 */
package com.ixtania.lynx.interfaces;

public interface ActivationInterface {
    void onActivationError(String message);

    void onStartActivity(Class activityClass);

    void onRestartActivity();

    void onShowDialog();

    void onHideDialog();

    void onShowError(String message);

    void onShowPreparingScreen();
}
