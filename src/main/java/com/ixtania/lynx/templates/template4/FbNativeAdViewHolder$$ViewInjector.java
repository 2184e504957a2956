/*
 * Adds the date text view to the base ad holder's bindings, binding it after the base ones and
 * clearing it after the base reset.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseFbNativeAdViewHolder$$ViewInjector;

public class FbNativeAdViewHolder$$ViewInjector<T extends FbNativeAdViewHolder> extends BaseFbNativeAdViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Fails with the quoted field text if the item layout lacks this id.
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.txtDate = null;
    }
}
