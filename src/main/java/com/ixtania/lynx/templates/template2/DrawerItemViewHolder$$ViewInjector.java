/*
 * Binds DrawerItemViewHolder's five view fields from a source view and clears them again on reset.
 * Every lookup is optional, so a drawer layout that lacks one of the ids leaves that field null
 * instead of failing.
 */
package com.ixtania.lynx.templates.template2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class DrawerItemViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.template2.DrawerItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Passing null as the description marks the lookup as optional, so a missing id yields null
    // rather than an error.
    view = finder.findOptionalView(source, R.id.img_menu_item_logo, null);
    target.imgLogo = finder.castView(view, R.id.img_menu_item_logo, "field 'imgLogo'");
    view = finder.findOptionalView(source, R.id.txt_menu_item_title, null);
    target.txtTitle = finder.castView(view, R.id.txt_menu_item_title, "field 'txtTitle'");
    view = finder.findOptionalView(source, R.id.img_menu_item_icon, null);
    target.imgIcon = finder.castView(view, R.id.img_menu_item_icon, "field 'imgIcon'");
    view = finder.findOptionalView(source, R.id.img_selector, null);
    target.imgSelector = finder.castView(view, R.id.img_selector, "field 'imgSelector'");
    view = finder.findOptionalView(source, R.id.view_separator, null);
    // The separator field is a plain View, so it is assigned without a cast.
    target.viewSeparator = view;
  }

  /**
   * Reset nulls every field that inject set, dropping the holder's references to the views.
   */
  @Override public void reset(T target) {
    target.imgLogo = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.imgSelector = null;
    target.viewSeparator = null;
  }
}
