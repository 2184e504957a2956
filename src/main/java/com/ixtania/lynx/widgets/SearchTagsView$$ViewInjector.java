/*
 * Binds the search panel and the tag list of a SearchTagsView to its fields by resource id, and
 * nulls them again on reset.
 */
package com.ixtania.lynx.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class SearchTagsView$$ViewInjector<T extends com.ixtania.lynx.widgets.SearchTagsView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
    target.relSearch = finder.castView(view, R.id.rel_search, "field 'relSearch'");
    view = finder.findRequiredView(source, R.id.lv_tags, "field 'lvTags'");
    target.lvTags = finder.castView(view, R.id.lv_tags, "field 'lvTags'");
  }

  /**
   * Clears both bound fields, so the target no longer holds references to these views.
   */
  @Override public void reset(T target) {
    target.relSearch = null;
    target.lvTags = null;
  }
}
