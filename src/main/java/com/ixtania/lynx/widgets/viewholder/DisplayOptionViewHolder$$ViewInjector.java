/*
 * Binds the checkbox and the label of a DisplayOptionViewHolder by resource id, casting each to
 * its field type and failing with the quoted field name if one is missing. reset sets both fields
 * to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class DisplayOptionViewHolder$$ViewInjector<T extends DisplayOptionViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_display_option, "field 'cbDisplayOption'");
        target.cbDisplayOption = finder.castView(view, R.id.cb_display_option, "field 'cbDisplayOption'");
        view = finder.findRequiredView(source, R.id.txt_display_option, "field 'txtDisplayOption'");
        target.txtDisplayOption = finder.castView(view, R.id.txt_display_option, "field 'txtDisplayOption'");
    }

    @Override public void reset(T target) {
        target.cbDisplayOption = null;
        target.txtDisplayOption = null;
    }
}
