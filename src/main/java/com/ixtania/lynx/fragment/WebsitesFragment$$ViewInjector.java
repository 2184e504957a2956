/*
 * Binds the websites screen's result list and loading spinner from an inflated layout onto the
 * fragment's fields; reset nulls both so the fragment drops its views.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class WebsitesFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.WebsitesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_results, "field 'rvResults'");
    target.rvResults = finder.castView(view, R.id.rv_results, "field 'rvResults'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.rvResults = null;
    target.pbLoading = null;
  }
}
