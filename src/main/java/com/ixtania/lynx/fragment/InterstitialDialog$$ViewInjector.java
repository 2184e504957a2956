/*
 * Finds the dialog's ad view and close button in the inflated layout and assigns them to the
 * target's fields. Clicks on the close button call the target's onClose. reset sets both fields
 * back to null.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class InterstitialDialog$$ViewInjector<T extends InterstitialDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cav_interstitial, "field 'cavInterstitial'");
        target.cavInterstitial = finder.castView(view, R.id.cav_interstitial, "field 'cavInterstitial'");
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClose'");
        target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap calls onClose only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClose();
            }
          });
    }

    @Override public void reset(T target) {
        target.cavInterstitial = null;
        target.btnClose = null;
    }
}
