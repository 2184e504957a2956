/*
 * Extends the base drawer activity's injector: the base fields are bound first, then the
 * template-2 tab strip. The tab strip uses a required lookup, so a layout without that id makes
 * injection fail, unlike the optional drawer-row lookups.
 */
package com.ixtania.lynx.templates.template2;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity$$ViewInjector<T extends com.ixtania.lynx.templates.template2.NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
    target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
  }

  @Override public void reset(T target) {
    // Reset also chains to the base injector so the inherited fields are cleared along with
    // pagerTabs.
    super.reset(target);

    target.pagerTabs = null;
  }
}
