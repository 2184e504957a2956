/*
 * Binds the news screen's toolbar dropdown views to NewsActivity's fields and wires the dropdown
 * row's click to NewsActivity.onClick, on top of whatever the base drawer injector binds; reset
 * clears the same fields again.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity$$ViewInjector;

public class NewsActivity$$ViewInjector<T extends NewsActivity> extends BaseDrawerNewsActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds its fields first, so this class only adds the four dropdown views.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rel_toolbar_dropdown, "field 'relToolbarDropdown' and method 'onClick'");
    target.relToolbarDropdown = finder.castView(view, R.id.rel_toolbar_dropdown, "field 'relToolbarDropdown'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap toggles the dropdown once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_dropdown_title, "field 'lblCategoryTitle'");
    target.lblCategoryTitle = finder.castView(view, R.id.txt_dropdown_title, "field 'lblCategoryTitle'");
    view = finder.findRequiredView(source, R.id.img_dropdown_arrow, "field 'imgDropDown'");
    target.imgDropDown = finder.castView(view, R.id.img_dropdown_arrow, "field 'imgDropDown'");
    view = finder.findRequiredView(source, R.id.dropdown_list, "field 'dropdownList'");
    // The field is a plain View, so the found view is assigned without a cast.
    target.dropdownList = view;
  }

  /**
   * Nulls every field that inject set, after the base clears its own, so the activity keeps no
   * stale view references.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.relToolbarDropdown = null;
    target.lblCategoryTitle = null;
    target.imgDropDown = null;
    target.dropdownList = null;
  }
}
