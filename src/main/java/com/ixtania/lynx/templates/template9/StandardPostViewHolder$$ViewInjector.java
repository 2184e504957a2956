/*
 * Binds seven template-9 standard-post row views after the base holder's fields and nulls the same
 * seven on reset. Where the field type needs it, castView casts the view. Every lookup is
 * required, so a layout missing any of these ids fails at bind time.
 */
package com.ixtania.lynx.templates.template9;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder$$ViewInjector;

public class StandardPostViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.template9.StandardPostViewHolder>
        extends BaseStandardPostViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited fields exist before these are set.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
    target.linRoot = finder.castView(view, R.id.lin_root, "field 'linRoot'");
    view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
    target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    view = finder.findRequiredView(source, R.id.view_separator, "field 'viewSeparator'");
    // viewSeparator is a plain View, so no cast is made.
    target.viewSeparator = view;
    view = finder.findRequiredView(source, R.id.rel_comments_likes, "field 'relCommentsLikes'");
    target.relCommentsLikes = finder.castView(view, R.id.rel_comments_likes, "field 'relCommentsLikes'");
    view = finder.findRequiredView(source, R.id.txt_likes, "field 'txtLikes'");
    target.txtLikes = finder.castView(view, R.id.txt_likes, "field 'txtLikes'");
    view = finder.findRequiredView(source, R.id.txt_comments, "field 'txtComments'");
    target.txtComments = finder.castView(view, R.id.txt_comments, "field 'txtComments'");
  }

  @Override public void reset(T target) {
    // The base fields are cleared before these seven.
    super.reset(target);

    target.linRoot = null;
    target.txtAuthor = null;
    target.txtSummary = null;
    target.viewSeparator = null;
    target.relCommentsLikes = null;
    target.txtLikes = null;
    target.txtComments = null;
  }
}
