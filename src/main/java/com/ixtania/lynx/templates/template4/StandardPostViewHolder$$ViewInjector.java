/*
 * Binds the date label and share button of this template's post row into StandardPostViewHolder,
 * after the base post-row injector binds the shared fields, and clears both on reset.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder$$ViewInjector;

public class StandardPostViewHolder$$ViewInjector<T extends StandardPostViewHolder> extends BaseStandardPostViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first; only the two fields this template adds are found here.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
  }

  @Override public void reset(T target) {
    // The base clears its fields, then the two added ones are nulled to match inject.
    super.reset(target);

    target.txtDate = null;
    target.btnShare = null;
  }
}
