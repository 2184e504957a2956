/*
 * Binds the pb_loading view from the given source into the target activity's pbLoading field,
 * failing if it is missing, and clears that field again on reset.
 */
package com.ixtania.lynx.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class StartActivity$$ViewInjector<T extends com.ixtania.lynx.activity.StartActivity> implements ButterKnife.Injector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    }

    @Override public void reset(T target) {
        target.pbLoading = null;
    }
}
