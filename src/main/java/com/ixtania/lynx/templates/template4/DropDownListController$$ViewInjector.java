/*
 * Binds the drop-down container, the category list and the overlay view from the given source onto
 * the controller's fields, and nulls all three on reset. It has no base injector, so these three
 * are the only bindings.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class DropDownListController$$ViewInjector<T extends DropDownListController> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rel_dropdown, "field 'relDropDownList'");
        target.relDropDownList = finder.castView(view, R.id.rel_dropdown, "field 'relDropDownList'");
        view = finder.findRequiredView(source, R.id.lv_categories, "field 'lvCategories'");
        target.lvCategories = finder.castView(view, R.id.lv_categories, "field 'lvCategories'");
        // The overlay is stored as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
        target.viewOverlay = view;
    }

    @Override public void reset(T target) {
        target.relDropDownList = null;
        target.lvCategories = null;
        target.viewOverlay = null;
    }
}
