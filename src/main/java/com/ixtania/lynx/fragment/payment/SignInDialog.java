/*
 * Shows sign-in and forgot-password screens as child fragments stacked in one container of a
 * dialog. The sign-in screen is added when the view is built; the forgot-password request pushes
 * the second screen, and the sign-in, sign-up and reset callbacks pop the top one. Back presses
 * pop the child stack while more than one entry remains, then close the dialog; a successful
 * sign-in hides the activity's sign-in button and dismisses.
 */
package com.ixtania.lynx.fragment.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.interfaces.ISignInListener;

public class SignInDialog extends DialogFragment implements ISignInListener, ForgotPasswordFragment.IForgotPasswordListener {

    public static final int SIGN_IN_FRAGMENT = 1;
    public static final int FORGOT_PASSWORD_FRAGMENT = 2;

    private StartActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomizeDialog);
        // The host must be a StartActivity, since onUserSignedIn calls hideSignInButton on it; any
        // other activity makes this cast throw.
        activity = (StartActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_my_lynx, container, false);
        ButterKnife.inject(this, rootView);
        setFragment(SIGN_IN_FRAGMENT);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // The first screen is on the back stack too, so a count above 1 means another
                // screen sits on top; with one entry left, the dialog closes instead of popping to
                // an empty container.
                if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                    getChildFragmentManager().popBackStack();
                } else {
                    super.onBackPressed();
                }
            }
        };
        // requestFeature must be called before content is set, so it is done while the dialog is
        // created; ADJUST_PAN pans the window so the focused field stays above the keyboard.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return dialog;
    }

    @Override
    public void onUserSignedIn() {
        activity.hideSignInButton();
        dismiss();
    }

    @Override
    public void onForgotPasswordClicked() {
        setFragment(FORGOT_PASSWORD_FRAGMENT);
    }

    @Override
    public void onSignInClicked() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onSignUpClicked() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onForgotPasswordReset() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Any id other than SIGN_IN_FRAGMENT takes the default branch; each call adds a new instance
     * on top and records it on the back stack, so two calls stack two instances.
     */
    private void setFragment(int fragmentId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (fragmentId) {
            case SIGN_IN_FRAGMENT:
                SignInFragment signInFragment = new SignInFragment();
                signInFragment.setSignInListener(this);
                transaction.add(R.id.frame_contents, signInFragment, SignInFragment.TAG).addToBackStack(SignInFragment.TAG).commit();
                break;
            default:
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                forgotPasswordFragment.setForgotPasswordListener(this);
                transaction.add(R.id.frame_contents, forgotPasswordFragment, "ForgotPasswordFragment")
                        .addToBackStack("ForgotPasswordFragment")
                        .commit();
                break;
        }
    }
}
