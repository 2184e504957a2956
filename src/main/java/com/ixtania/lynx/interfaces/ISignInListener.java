package com.ixtania.lynx.interfaces;

/**
 * Listens for the result of the sign in operation
 */
public interface ISignInListener {

    void onUserSignedIn();

    /**
     * Beside the success callback there is no sign-in failure callback here.
     */
    void onForgotPasswordClicked();
}
