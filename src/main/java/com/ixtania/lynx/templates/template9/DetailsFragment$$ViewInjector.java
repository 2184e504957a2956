/*
 * Binds the two separator views of the template-9 details fragment and clears them on reset. Both
 * lookups are required, so a layout missing either id fails when the views are bound.
 */
package com.ixtania.lynx.templates.template9;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDetailsFragment$$ViewInjector;

public class DetailsFragment$$ViewInjector<T extends com.ixtania.lynx.templates.template9.DetailsFragment>
        extends BaseDetailsFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so that inherited fields are set before these two. Reset likewise
    // clears the base fields before the separators.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_ad_separator, "field 'viewAdSeparator'");
    target.viewAdSeparator = view;
    view = finder.findRequiredView(source, R.id.view_related_separator, "field 'viewRelatedSeparator'");
    target.viewRelatedSeparator = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.viewAdSeparator = null;
    target.viewRelatedSeparator = null;
  }
}
