/*
 * Extends the superclass view binding for NewsActivity: inject first binds the inherited views,
 * then looks up the required pager_tabs view and assigns it to pagerTabs, and reset clears that
 * field after the superclass reset.
 */
package com.ixtania.lynx.templates.template6;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity$$ViewInjector<T extends NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The field description is the text used in the failure message when the view is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.pager_tabs, "field 'pagerTabs'");
        target.pagerTabs = finder.castView(view, R.id.pager_tabs, "field 'pagerTabs'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.pagerTabs = null;
    }
}
