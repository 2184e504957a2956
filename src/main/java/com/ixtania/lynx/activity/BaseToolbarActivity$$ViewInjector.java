/*
 * Copies the toolbar and title views from the inflated layout into the activity's fields, and
 * clears them again on reset.
 */
package com.ixtania.lynx.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

/**
 * Binds the toolbar views of BaseToolbarActivity. Subclass injectors call inject and reset first.
 */
public class BaseToolbarActivity$$ViewInjector<T extends BaseToolbarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so any layout set before inject
    // must contain both toolbar_wrapper and txt_title.
    view = finder.findRequiredView(source, R.id.toolbar_wrapper, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_wrapper, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.txtTitle = null;
  }
}
