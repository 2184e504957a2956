package com.ixtania.lynx.interfaces;

/**
 * This interface listens for hide dialogs event
 */
public interface IHideDialogsListener {
    /**
     * Same signature as ActivationInterface.onHideDialog, so one method serves both interfaces.
     */
    void onHideDialog();
}
