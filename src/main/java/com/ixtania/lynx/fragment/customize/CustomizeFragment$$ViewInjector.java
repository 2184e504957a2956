/*
 * Binds the customize dialog's views for Butter Knife. inject finds each required view in source
 * and stores the four tab labels on the target. It also gives the tabs and the close and apply
 * images debounced click listeners that forward to the target's matching methods. reset clears
 * only the four stored label fields.
 */
package com.ixtania.lynx.fragment.customize;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CustomizeFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.customize.CustomizeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from source,
    // and it names both the field and the click method that rely on this view.
    view = finder.findRequiredView(source, R.id.txt_tab_theme, "field 'txtTabTheme' and method 'selectTabTheme'");
    target.txtTabTheme = finder.castView(view, R.id.txt_tab_theme, "field 'txtTabTheme'");
    // The anonymous listener reaches the target through the captured final parameter, so it
    // ignores the view passed to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTabTheme();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_tab_colors, "field 'txtTabColors' and method 'selectTabColors'");
    target.txtTabColors = finder.castView(view, R.id.txt_tab_colors, "field 'txtTabColors'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTabColors();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_tab_display, "field 'txtTabDisplay' and method 'selectTabDisplay'");
    target.txtTabDisplay = finder.castView(view, R.id.txt_tab_display, "field 'txtTabDisplay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTabDisplay();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_tab_settings, "field 'txtTabSettings' and method 'selectTabSettings'");
    target.txtTabSettings = finder.castView(view, R.id.txt_tab_settings, "field 'txtTabSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTabSettings();
        }
      });
    // Only a listener is bound here, because the target has no field for this image, so reset has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.img_close, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.img_apply_changes, "method 'applyChanges'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.applyChanges();
        }
      });
  }

  /**
   * Listeners set during inject stay on their views, and only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.txtTabTheme = null;
    target.txtTabColors = null;
    target.txtTabDisplay = null;
    target.txtTabSettings = null;
  }
}
