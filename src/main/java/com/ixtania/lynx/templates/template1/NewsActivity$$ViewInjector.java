/*
 * Binds the pager tab strip of a NewsActivity after the drawer activity's own bindings, and on
 * reset runs the base reset before clearing that field.
 */
package com.ixtania.lynx.templates.template1;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;

public class NewsActivity$$ViewInjector<T extends NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Fails with this field description when the layout lacks pager_tabs.
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.pagerTabs = null;
  }
}
