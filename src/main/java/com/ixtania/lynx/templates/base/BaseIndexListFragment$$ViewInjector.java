/*
 * Binds the view with id vp_pager into the fragment's vpPager field on inject, and sets that field
 * back to null on reset so the fragment drops the view.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseIndexListFragment$$ViewInjector<T extends com.ixtania.lynx.templates.base.BaseIndexListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager'");
        target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
    }

    @Override public void reset(T target) {
        target.vpPager = null;
    }
}
