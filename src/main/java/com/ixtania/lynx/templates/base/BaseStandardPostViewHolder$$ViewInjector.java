/*
 * Binds the five views of a standard post cell to the holder's fields, and clears them again.
 * inject looks up each id in the source and casts the view to the field's type, and reset sets the
 * same five fields back to null.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseStandardPostViewHolder$$ViewInjector<T extends BaseStandardPostViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These lookups are required, so if any id is missing from the source, the finder throws with
    // the quoted field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
    target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
    view = finder.findRequiredView(source, R.id.img_post_image, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_post_image, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.img_premium, "field 'imgPremiumPost'");
    target.imgPremiumPost = finder.castView(view, R.id.img_premium, "field 'imgPremiumPost'");
    view = finder.findRequiredView(source, R.id.img_bookmark, "field 'imgBookmark'");
    target.imgBookmark = finder.castView(view, R.id.img_bookmark, "field 'imgBookmark'");
  }

  @Override public void reset(T target) {
    target.txtTitle = null;
    target.txtCategory = null;
    target.imgMain = null;
    target.imgPremiumPost = null;
    target.imgBookmark = null;
  }
}
