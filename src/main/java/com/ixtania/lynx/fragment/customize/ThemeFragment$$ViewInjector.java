/*
 * Binds ThemeFragment's views for Butter Knife. inject finds each required view in source and
 * stores the name, index, preview and both arrow images on the target. It gives the two arrows
 * debounced click listeners that call goLeft and goRight. reset nulls all five fields but leaves
 * the listeners on the views.
 */
package com.ixtania.lynx.fragment.customize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ThemeFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.customize.ThemeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_theme_name, "field 'txtThemeName'");
    target.txtThemeName = finder.castView(view, R.id.txt_theme_name, "field 'txtThemeName'");
    view = finder.findRequiredView(source, R.id.txt_theme_index, "field 'txtThemeIndex'");
    target.txtThemeIndex = finder.castView(view, R.id.txt_theme_index, "field 'txtThemeIndex'");
    view = finder.findRequiredView(source, R.id.img_phone_screen, "field 'imgPhoneScreen'");
    target.imgPhoneScreen = finder.castView(view, R.id.img_phone_screen, "field 'imgPhoneScreen'");
    // This description names both the field and the method, so a missing arrow id reports both
    // things that depend on it.
    view = finder.findRequiredView(source, R.id.img_arrow_left, "field 'imgArrowLeft' and method 'goLeft'");
    target.imgArrowLeft = finder.castView(view, R.id.img_arrow_left, "field 'imgArrowLeft'");
    // Butter Knife's debouncing listener ignores further clicks on any bound view until the main
    // thread re-enables it, so a rapid double tap moves the theme only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goLeft();
        }
      });
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'imgArrowRight' and method 'goRight'");
    target.imgArrowRight = finder.castView(view, R.id.img_arrow_right, "field 'imgArrowRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goRight();
        }
      });
  }

  /**
   * The arrow listeners stay attached and still hold the target, even after its fields are
   * cleared.
   */
  @Override public void reset(T target) {
    target.txtThemeName = null;
    target.txtThemeIndex = null;
    target.imgPhoneScreen = null;
    target.imgArrowLeft = null;
    target.imgArrowRight = null;
  }
}
