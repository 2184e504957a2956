/*
 * Binds the forgot-password form's five views to the fragment's fields and routes taps on the
 * sign-in text, sign-up text and reset button to gotoSignIn, gotoSignUp and resetPassword. reset
 * nulls the fields but leaves the click listeners on the views.
 */
package com.ixtania.lynx.fragment.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class ForgotPasswordFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.payment.ForgotPasswordFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can call its methods when a tap arrives.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_sign_in, "field 'txtSignIn' and method 'gotoSignIn'");
    target.txtSignIn = finder.castView(view, R.id.txt_sign_in, "field 'txtSignIn'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap calls the method only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoSignIn();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sign_up, "field 'txtSignUp' and method 'gotoSignUp'");
    target.txtSignUp = finder.castView(view, R.id.txt_sign_up, "field 'txtSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoSignUp();
        }
      });
    // The label and the email field get no listener; only their references are stored.
    view = finder.findRequiredView(source, R.id.txt_label_email, "field 'txtLabelEmail'");
    target.txtLabelEmail = finder.castView(view, R.id.txt_label_email, "field 'txtLabelEmail'");
    view = finder.findRequiredView(source, R.id.et_enter_email, "field 'etEnterEmail'");
    target.etEnterEmail = finder.castView(view, R.id.et_enter_email, "field 'etEnterEmail'");
    view = finder.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'resetPassword'");
    target.btnResetPassword = finder.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.resetPassword();
        }
      });
  }

  @Override public void reset(T target) {
    target.txtSignIn = null;
    target.txtSignUp = null;
    target.txtLabelEmail = null;
    target.etEnterEmail = null;
    target.btnResetPassword = null;
  }
}
