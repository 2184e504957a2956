/*
 * Wires the subscribe button in the subscription dialog's layout to the dialog's subscribe method
 * through a debouncing click listener. No view fields are kept, so reset has nothing to clear.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class SubscriptionDialog$$ViewInjector<T extends com.ixtania.lynx.fragment.SubscriptionDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_subscribe, "method 'subscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.subscribe();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
