/*
 * Binds the separator and author views of a template-9 related-post row on top of the base
 * holder's fields, and nulls both on reset. Both ids are required.
 */
package com.ixtania.lynx.templates.template9;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder$$ViewInjector;

public class RelatedPostViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.template9.RelatedPostViewHolder>
        extends BaseRelatedPostViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
    // castView casts the found view to the TextView type of the field, while separator stays a
    // plain View.
    target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
  }

  @Override public void reset(T target) {
    // Base fields are cleared before these two.
    super.reset(target);

    target.separator = null;
    target.txtAuthor = null;
  }
}
