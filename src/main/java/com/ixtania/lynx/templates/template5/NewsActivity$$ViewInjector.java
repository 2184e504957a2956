/*
 * Binds and releases the pager tab strip of NewsActivity: inject lets the parent injector fill the
 * base views first, then looks up the required R.id.pager_tabs view and casts it into pagerTabs.
 * reset clears the parent's fields and then drops that reference.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity$$ViewInjector<T extends NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.pagerTabs = null;
  }
}
