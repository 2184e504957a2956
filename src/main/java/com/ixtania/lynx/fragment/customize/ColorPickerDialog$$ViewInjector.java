/*
 * Binds the color picker dialog's views from its inflated layout into the dialog's fields and
 * connects its two buttons: one closes the dialog and the other applies the chosen color. inject
 * has to run before the dialog touches any of these fields, because they stay null until then.
 * reset clears the same eight fields, so the dialog no longer holds references to a view hierarchy
 * that has been torn down.
 */
package com.ixtania.lynx.fragment.customize;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class ColorPickerDialog$$ViewInjector<T extends ColorPickerDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout without this id stops injection with an
    // error that quotes the description string.
    view = finder.findRequiredView(source, R.id.img_selected_color, "field 'imgSelectedColor'");
    target.imgSelectedColor = finder.castView(view, R.id.img_selected_color, "field 'imgSelectedColor'");
    view = finder.findRequiredView(source, R.id.et_color_value_hex, "field 'etColorValueHex'");
    target.etColorValueHex = finder.castView(view, R.id.et_color_value_hex, "field 'etColorValueHex'");
    view = finder.findRequiredView(source, R.id.et_color_value_red, "field 'etColorValueRed'");
    target.etColorValueRed = finder.castView(view, R.id.et_color_value_red, "field 'etColorValueRed'");
    view = finder.findRequiredView(source, R.id.et_color_value_green, "field 'etColorValueGreen'");
    target.etColorValueGreen = finder.castView(view, R.id.et_color_value_green, "field 'etColorValueGreen'");
    view = finder.findRequiredView(source, R.id.et_color_value_blue, "field 'etColorValueBlue'");
    target.etColorValueBlue = finder.castView(view, R.id.et_color_value_blue, "field 'etColorValueBlue'");
    view = finder.findRequiredView(source, R.id.cpv_color_picker, "field 'cpvColorPicker'");
    target.cpvColorPicker = finder.castView(view, R.id.cpv_color_picker, "field 'cpvColorPicker'");
    view = finder.findRequiredView(source, R.id.btn_dismiss, "field 'btnDismiss' and method 'dismissDialog'");
    target.btnDismiss = finder.castView(view, R.id.btn_dismiss, "field 'btnDismiss'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap cannot dismiss twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dismissDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_set_color, "field 'btnSetColor' and method 'setColor'");
    target.btnSetColor = finder.castView(view, R.id.btn_set_color, "field 'btnSetColor'");
    // This matters more here, because setColor both reports the color and dismisses, and a
    // repeated call would report it twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setColor();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.imgSelectedColor = null;
    target.etColorValueHex = null;
    target.etColorValueRed = null;
    target.etColorValueGreen = null;
    target.etColorValueBlue = null;
    target.cpvColorPicker = null;
    target.btnDismiss = null;
    target.btnSetColor = null;
  }
}
