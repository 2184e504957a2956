/*
 * Binds the drawer row's title, icon and separator with optional lookups, so a row layout that
 * lacks any of them leaves that field null instead of failing. reset clears all three.
 */
package com.ixtania.lynx.templates.template1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class DrawerItemViewHolder$$ViewInjector<T extends DrawerItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.txt_menu_item_title, null);
    target.txtTitle = finder.castView(view, R.id.txt_menu_item_title, "field 'txtTitle'");
    view = finder.findOptionalView(source, R.id.img_menu_item_icon, null);
    target.imgIcon = finder.castView(view, R.id.img_menu_item_icon, "field 'imgIcon'");
    view = finder.findOptionalView(source, R.id.view_separator, null);
    // The separator is stored as a plain View, so it needs no cast.
    target.viewSeparator = view;
  }

  @Override public void reset(T target) {
    target.txtTitle = null;
    target.imgIcon = null;
    target.viewSeparator = null;
  }
}
