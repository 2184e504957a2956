/*
 * Binds the redeem dialog's label, code input and redeem button from an inflated layout onto the
 * dialog's fields, and sends clicks on the button to the dialog's redeemCode method; reset clears
 * those three fields again.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class RedeemCodeDialog$$ViewInjector<T extends com.ixtania.lynx.fragment.RedeemCodeDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_redeem_code, "field 'txtRedeemCode'");
    target.txtRedeemCode = finder.castView(view, R.id.txt_redeem_code, "field 'txtRedeemCode'");
    view = finder.findRequiredView(source, R.id.et_redeem_code, "field 'etRedeemCode'");
    target.etRedeemCode = finder.castView(view, R.id.et_redeem_code, "field 'etRedeemCode'");
    // findRequiredView throws if the id is not in the layout, and the quoted description is the
    // text of that error.
    view = finder.findRequiredView(source, R.id.btn_redeem_code, "field 'btnRedeemCode' and method 'redeemCode'");
    target.btnRedeemCode = finder.castView(view, R.id.btn_redeem_code, "field 'btnRedeemCode'");
    // The debouncing listener ignores repeat taps that arrive before the first click is handled,
    // so a quick double tap sends one redeem request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.redeemCode();
      }
    });
  }

  /**
   * Nulling the fields stops the dialog from holding views after its view is torn down.
   */
  @Override public void reset(T target) {
    target.txtRedeemCode = null;
    target.etRedeemCode = null;
    target.btnRedeemCode = null;
  }
}
