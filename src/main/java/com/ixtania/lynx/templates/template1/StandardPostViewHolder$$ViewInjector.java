/*
 * Binds the standard post holder's seven extra views after the base holder's bindings: the root,
 * image container, author, loading bar, likes-and-comments row and its two counts. On reset it
 * clears the same seven fields after the base reset.
 */
package com.ixtania.lynx.templates.template1;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder$$ViewInjector;

public class StandardPostViewHolder$$ViewInjector<T extends StandardPostViewHolder> extends BaseStandardPostViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Every view here is required, so a layout missing any of these ids fails binding and names
    // the field in the error.
    view = finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
    target.linRoot = finder.castView(view, R.id.lin_root, "field 'linRoot'");
    view = finder.findRequiredView(source, R.id.rel_post_image, "field 'relPostImage'");
    target.relPostImage = finder.castView(view, R.id.rel_post_image, "field 'relPostImage'");
    view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
    target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
    view = finder.findRequiredView(source, R.id.spb_image_loading, "field 'spbImageLoading'");
    target.spbImageLoading = finder.castView(view, R.id.spb_image_loading, "field 'spbImageLoading'");
    view = finder.findRequiredView(source, R.id.lin_comments_likes, "field 'linCommentsLikes'");
    target.linCommentsLikes = finder.castView(view, R.id.lin_comments_likes, "field 'linCommentsLikes'");
    // The counts are bound apart from their container: the holder hides the container but writes
    // text into these two.
    view = finder.findRequiredView(source, R.id.txt_comments, "field 'txtComments'");
    target.txtComments = finder.castView(view, R.id.txt_comments, "field 'txtComments'");
    view = finder.findRequiredView(source, R.id.txt_likes, "field 'txtLikes'");
    target.txtLikes = finder.castView(view, R.id.txt_likes, "field 'txtLikes'");
  }

  @Override public void reset(T target) {
    // Base fields are cleared first, then this class's own fields.
    super.reset(target);

    target.linRoot = null;
    target.relPostImage = null;
    target.txtAuthor = null;
    target.spbImageLoading = null;
    target.linCommentsLikes = null;
    target.txtComments = null;
    target.txtLikes = null;
  }
}
