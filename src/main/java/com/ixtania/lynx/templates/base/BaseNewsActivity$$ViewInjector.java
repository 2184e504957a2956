/*
 * Looks up the six views a BaseNewsActivity needs by resource id, stores them in its fields, and
 * clears them again on reset. Each id goes through findRequiredView and then castView, which
 * converts the found view to the field's declared type. The quoted field name in each call labels
 * the error raised when a view is missing or has the wrong type.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseNewsActivity$$ViewInjector<T extends BaseNewsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_container, "field 'relContainer'");
    target.relContainer = finder.castView(view, R.id.rel_container, "field 'relContainer'");
    view = finder.findRequiredView(source, R.id.rel_top_bar, "field 'relTopBar'");
    target.relTopBar = finder.castView(view, R.id.rel_top_bar, "field 'relTopBar'");
    view = finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBarView, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.lynxOptionsView, "field 'lynxOptionsView'");
    target.lynxOptionsView = finder.castView(view, R.id.lynxOptionsView, "field 'lynxOptionsView'");
    view = finder.findRequiredView(source, R.id.weekly_digest, "field 'weeklyDigestView'");
    target.weeklyDigestView = finder.castView(view, R.id.weekly_digest, "field 'weeklyDigestView'");
    view = finder.findRequiredView(source, R.id.searchTagsView, "field 'searchTagsView'");
    target.searchTagsView = finder.castView(view, R.id.searchTagsView, "field 'searchTagsView'");
  }

  /**
   * Nulls the same six fields that inject sets, so the activity stops holding its views; any use
   * of them after this and before another inject hits null.
   */
  @Override public void reset(T target) {
    target.relContainer = null;
    target.relTopBar = null;
    target.topBarView = null;
    target.lynxOptionsView = null;
    target.weeklyDigestView = null;
    target.searchTagsView = null;
  }
}
