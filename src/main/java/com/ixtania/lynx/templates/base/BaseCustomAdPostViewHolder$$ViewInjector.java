/*
 * Binds the one custom ad view of BaseCustomAdPostViewHolder for ButterKnife: inject requires the
 * ad_view_custom id in the source and casts it into adView, and reset clears that field.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseCustomAdPostViewHolder$$ViewInjector<T extends BaseCustomAdPostViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_view_custom, "field 'adView'");
        target.adView = finder.castView(view, R.id.ad_view_custom, "field 'adView'");
    }

    @Override
    public void reset(T target) {
        target.adView = null;
    }
}
