/*
 * Binds the rate-us card's views into a RateUsViewHolder and wires its two buttons, then clears
 * those references on reset. inject looks up each view by id in source through the Finder, casts
 * it to the field's type and stores it on target. The two button views also get debounced click
 * listeners that call the holder's click methods. reset nulls the same six fields that inject set,
 * so it follows an inject on the same target.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class RateUsViewHolder$$ViewInjector<T extends com.ixtania.lynx.widgets.viewholder.RateUsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for an id missing from source. The quoted text
    // names the field, and the method where there is one, for the error it raises instead.
    view = finder.findRequiredView(source, R.id.txt_rate_title, "field 'txtRateTitle'");
    target.txtRateTitle = finder.castView(view, R.id.txt_rate_title, "field 'txtRateTitle'");
    view = finder.findRequiredView(source, R.id.txt_rate_text, "field 'txtRateText'");
    target.txtRateText = finder.castView(view, R.id.txt_rate_text, "field 'txtRateText'");
    view = finder.findRequiredView(source, R.id.rb_app_rating, "field 'rtbAppRating'");
    target.rtbAppRating = finder.castView(view, R.id.rb_app_rating, "field 'rtbAppRating'");
    view = finder.findRequiredView(source, R.id.lin_rate_buttons, "field 'linRateButtons'");
    target.linRateButtons = finder.castView(view, R.id.lin_rate_buttons, "field 'linRateButtons'");
    view = finder.findRequiredView(source, R.id.txt_button_positive, "field 'txtButtonPositive' and method 'onPositiveButtonClick'");
    target.txtButtonPositive = finder.castView(view, R.id.txt_button_positive, "field 'txtButtonPositive'");
    // The listener goes on the same view that was just cast, so the field and the click target are
    // one view. Debouncing drops repeated clicks that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPositiveButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_button_negative, "field 'txtButtonNegative' and method 'onNegativeButtonClick'");
    target.txtButtonNegative = finder.castView(view, R.id.txt_button_negative, "field 'txtButtonNegative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNegativeButtonClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the button views.
   */
  @Override public void reset(T target) {
    target.txtRateTitle = null;
    target.txtRateText = null;
    target.rtbAppRating = null;
    target.linRateButtons = null;
    target.txtButtonPositive = null;
    target.txtButtonNegative = null;
  }
}
