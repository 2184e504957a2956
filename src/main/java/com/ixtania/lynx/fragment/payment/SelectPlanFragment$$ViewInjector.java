/*
 * Binds the select-plan layout's list and loading spinner to the fragment's fields when
 * ButterKnife.inject runs, and nulls both on reset; findRequiredView throws with the given field
 * description if either id is absent from the layout.
 */
package com.ixtania.lynx.fragment.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class SelectPlanFragment$$ViewInjector<T extends SelectPlanFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_select_plan, "field 'rvSelectPlan'");
    target.rvSelectPlan = finder.castView(view, R.id.rv_select_plan, "field 'rvSelectPlan'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.rvSelectPlan = null;
    target.pbLoading = null;
  }
}
