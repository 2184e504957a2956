/*
 * Binds the sign-in layout's two tabs, labels, input fields, button and forgot-password link to
 * SignInFragment's fields, and wires four of those views to its click handlers. Each listener is a
 * DebouncingOnClickListener, which ignores further clicks until the main thread re-enables them,
 * so a rapid double tap reaches the handler once. reset nulls all eight fields so the fragment
 * keeps no views after its view is gone.
 */
package com.ixtania.lynx.fragment.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class SignInFragment$$ViewInjector<T extends SignInFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found once and used for both the field and its listener; findRequiredView
    // throws if the id is absent, naming the field and the method in its message.
    view = finder.findRequiredView(source, R.id.txt_sign_in, "field 'txtSignIn' and method 'showSignInPanel'");
    target.txtSignIn = finder.castView(view, R.id.txt_sign_in, "field 'txtSignIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSignInPanel();
        }
      });
    // A click on the sign-up tab switches the form to account creation through showSignUpPanel.
    view = finder.findRequiredView(source, R.id.txt_sign_up, "field 'txtSignUp' and method 'showSignUpPanel'");
    target.txtSignUp = finder.castView(view, R.id.txt_sign_up, "field 'txtSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSignUpPanel();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_label_email, "field 'txtLabelEmail'");
    target.txtLabelEmail = finder.castView(view, R.id.txt_label_email, "field 'txtLabelEmail'");
    view = finder.findRequiredView(source, R.id.et_sign_in_email, "field 'etSignInEmail'");
    target.etSignInEmail = finder.castView(view, R.id.et_sign_in_email, "field 'etSignInEmail'");
    view = finder.findRequiredView(source, R.id.txt_label_password, "field 'txtLabelPassword'");
    target.txtLabelPassword = finder.castView(view, R.id.txt_label_password, "field 'txtLabelPassword'");
    view = finder.findRequiredView(source, R.id.et_sign_in_password, "field 'etSignInPassword'");
    target.etSignInPassword = finder.castView(view, R.id.et_sign_in_password, "field 'etSignInPassword'");
    // The one button serves both panels; onSignInButtonClicked decides between login and account
    // creation from the current panel.
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onSignInButtonClicked'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignInButtonClicked();
        }
      });
    // A click on the link goes to forgotPassword, which forwards it only to a listener set on the
    // fragment.
    view = finder.findRequiredView(source, R.id.txt_forgot_password, "field 'txtForgotPassword' and method 'forgotPassword'");
    target.txtForgotPassword = finder.castView(view, R.id.txt_forgot_password, "field 'txtForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.forgotPassword();
        }
      });
  }

  @Override public void reset(T target) {
    target.txtSignIn = null;
    target.txtSignUp = null;
    target.txtLabelEmail = null;
    target.etSignInEmail = null;
    target.txtLabelPassword = null;
    target.etSignInPassword = null;
    target.btnSignIn = null;
    target.txtForgotPassword = null;
  }
}
