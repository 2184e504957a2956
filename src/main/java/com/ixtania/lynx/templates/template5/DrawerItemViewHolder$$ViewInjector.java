/*
 * Binds a DrawerItemViewHolder's title, icon, search box and separator to views in an inflated
 * drawer row, and clears those fields on reset. Every lookup is optional, so one injector serves
 * all drawer layouts.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class DrawerItemViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.template5.DrawerItemViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView yields null when the id is absent from this row's layout, so a field
        // stays null rather than the bind failing.
        view = finder.findOptionalView(source, R.id.txt_menu_item_title, null);
        target.txtTitle = finder.castView(view, R.id.txt_menu_item_title, "field 'txtTitle'");
        view = finder.findOptionalView(source, R.id.img_menu_item_icon, null);
        target.imgIcon = finder.castView(view, R.id.img_menu_item_icon, "field 'imgIcon'");
        view = finder.findOptionalView(source, R.id.et_menu_item_search, null);
        target.etSearch = finder.castView(view, R.id.et_menu_item_search, "field 'etSearch'");
        view = finder.findOptionalView(source, R.id.view_separator, null);
        // The separator is kept as a plain View, so no cast is needed.
        target.viewSeparator = view;
    }

    @Override
    public void reset(T target) {
        // Clearing every field drops the holder's references to the row views.
        target.txtTitle = null;
        target.imgIcon = null;
        target.etSearch = null;
        target.viewSeparator = null;
    }
}
