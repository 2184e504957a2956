/*
 * Adds the separator of RelatedFbAdViewHolder to the base related-ad binding. After the parent
 * injector runs, the required R.id.view_separator view is stored as a plain View without a cast.
 * reset clears it after the parent's fields.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder$$ViewInjector;

public class RelatedFbAdViewHolder$$ViewInjector<T extends RelatedFbAdViewHolder> extends BaseRelatedFbAdViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.view_separator, "field 'viewSeparator'");
    target.viewSeparator = view;
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.viewSeparator = null;
  }
}
