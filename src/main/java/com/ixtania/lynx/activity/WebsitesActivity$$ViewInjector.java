/*
 * Binds the pager_tabs strip and the vp_websites pager from the source into the target
 * WebsitesActivity, failing if either is missing, and nulls both on reset.
 */
package com.ixtania.lynx.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class WebsitesActivity$$ViewInjector<T extends com.ixtania.lynx.activity.WebsitesActivity> extends BaseToolbarActivity$$ViewInjector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent toolbar bindings are injected and reset first, so its fields are set before
        // these two.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
        target.pagerTabs = (PagerSlidingTabStrip) finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
        view = (View) finder.findRequiredView(source, R.id.vp_websites, "field 'vpWebsites'");
        target.vpWebsites = (ViewPager) finder.castView(view, R.id.vp_websites, "field 'vpWebsites'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.pagerTabs = null;
        target.vpWebsites = null;
    }
}
