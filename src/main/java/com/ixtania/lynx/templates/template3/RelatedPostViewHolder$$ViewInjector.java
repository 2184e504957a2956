/*
 * Binds and unbinds the date text view of a related-post holder. inject lets the base injector
 * bind its views first, then finds the required txt_date view in the source and casts it into
 * txtDate, and reset clears it after the base reset.
 */
package com.ixtania.lynx.templates.template3;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder$$ViewInjector;

public class RelatedPostViewHolder$$ViewInjector<T extends RelatedPostViewHolder> extends BaseRelatedPostViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.txtDate = null;
  }
}
