/*
 * Binds the payment web view and the loading progress bar from the fragment's layout to its
 * fields, failing if either id is absent or has the wrong type. reset nulls both fields again.
 */
package com.ixtania.lynx.fragment.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class PaymentFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.payment.PaymentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_payment, "field 'wvPayment'");
    target.wvPayment = finder.castView(view, R.id.wv_payment, "field 'wvPayment'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.wvPayment = null;
    target.pbLoading = null;
  }
}
