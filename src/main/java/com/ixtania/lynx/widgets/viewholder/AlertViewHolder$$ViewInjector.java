/*
 * Binds the label and the alert switch of an AlertViewHolder by resource id, casting each found
 * view to its field type and failing if either is absent. reset sets both fields back to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class AlertViewHolder$$ViewInjector<T extends AlertViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_label, "field 'txtLabel'");
        target.txtLabel = finder.castView(view, R.id.txt_label, "field 'txtLabel'");
        view = finder.findRequiredView(source, R.id.sc_alert, "field 'scAlert'");
        target.scAlert = finder.castView(view, R.id.sc_alert, "field 'scAlert'");
    }

    @Override public void reset(T target) {
        target.txtLabel = null;
        target.scAlert = null;
    }
}
