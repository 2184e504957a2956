/*
 * Single-method callback that receives an activation error as a message string.
 */
package com.ixtania.lynx.interfaces;

public interface IActivationErrorListener {
    void onActivationError(String errorMessage);
}
