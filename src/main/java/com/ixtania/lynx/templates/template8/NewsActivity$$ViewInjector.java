/*
 * Binds the pager tab strip into a NewsActivity after the parent injector has bound its own views,
 * and clears that field again when reset runs.
 */
package com.ixtania.lynx.templates.template8;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity$$ViewInjector<T extends NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // If the layout has no R.id.pager_tabs view, findRequiredView fails, and the field description
    // appears in that error.
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.pagerTabs = null;
  }
}
