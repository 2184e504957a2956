/*
 * Binds the two extra views of RelatedPostViewHolder after the parent injector.
 * R.id.view_separator goes into separator as a plain View, and R.id.txt_date is cast into txtDate.
 * Both are required views, and reset nulls them after the parent reset.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder$$ViewInjector;

public class RelatedPostViewHolder$$ViewInjector<T extends RelatedPostViewHolder> extends BaseRelatedPostViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.separator = null;
    target.txtDate = null;
  }
}
