/*
 * Binds the five views of the related Facebook ad row to BaseRelatedFbAdViewHolder's fields and
 * clears them again, following ButterKnife's injector contract.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseRelatedFbAdViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so findRequiredView throws if the layout lacks an id, and the string
   * names the field in that error. The placeholder is a plain View and needs no cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.media_view, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.media_view, "field 'mediaView'");
    view = finder.findRequiredView(source, R.id.view_image_placeholder, "field 'viewImagePlaceholder'");
    target.viewImagePlaceholder = view;
    view = finder.findRequiredView(source, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
    target.imgTextPlaceholder = finder.castView(view, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_sponsored, "field 'txtSponsored'");
    target.txtSponsored = finder.castView(view, R.id.txt_sponsored, "field 'txtSponsored'");
  }

  /**
   * Nulls every bound field so the holder drops its references to the views.
   */
  @Override public void reset(T target) {
    target.mediaView = null;
    target.viewImagePlaceholder = null;
    target.imgTextPlaceholder = null;
    target.txtTitle = null;
    target.txtSponsored = null;
  }
}
