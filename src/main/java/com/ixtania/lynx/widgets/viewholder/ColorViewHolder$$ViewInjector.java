/*
 * Binds the colour swatch image and the colour name text of a ColorViewHolder by resource id,
 * casting each to its field type and failing when one is missing. reset sets both fields to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class ColorViewHolder$$ViewInjector<T extends ColorViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_color, "field 'imgColor'");
        target.imgColor = finder.castView(view, R.id.img_color, "field 'imgColor'");
        view = finder.findRequiredView(source, R.id.txt_color, "field 'txtColor'");
        target.txtColor = finder.castView(view, R.id.txt_color, "field 'txtColor'");
    }

    @Override public void reset(T target) {
        target.imgColor = null;
        target.txtColor = null;
    }
}
