/*
 * Binds the pb_loading view from the source to PostActivity's pbLoading field, failing if that
 * view is absent, and sets the field back to null on reset.
 */
package com.ixtania.lynx.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class PostActivity$$ViewInjector<T extends PostActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.pbLoading = null;
  }
}
