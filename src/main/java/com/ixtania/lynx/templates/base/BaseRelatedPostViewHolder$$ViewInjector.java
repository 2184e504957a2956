/*
 * Binds the related-post row views to BaseRelatedPostViewHolder's fields and clears them in reset.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseRelatedPostViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img_main is optional: when absent the field becomes null instead of throwing, while title
    // and placeholder are required.
    view = finder.findOptionalView(source, R.id.img_main, null);
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
    target.imgTextPlaceholder = finder.castView(view, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
  }

  /**
   * Drops the references to all three bound views.
   */
  @Override public void reset(T target) {
    target.imgMain = null;
    target.txtTitle = null;
    target.imgTextPlaceholder = null;
  }
}
