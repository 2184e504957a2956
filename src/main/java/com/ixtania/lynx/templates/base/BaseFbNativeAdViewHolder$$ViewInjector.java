/*
 * Binds the ad holder's category text, title text and media view by id, and nulls them on reset;
 * unlike the drawer activity's injector, it has no parent injector to call.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.ixtania.lynx.R;

public class BaseFbNativeAdViewHolder$$ViewInjector<T extends BaseFbNativeAdViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
    target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // MediaView is the Facebook Audience Network class, matching the holder's field type.
    view = finder.findRequiredView(source, R.id.media_view, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.media_view, "field 'mediaView'");
  }

  @Override public void reset(T target) {
    target.txtCategory = null;
    target.txtTitle = null;
    target.mediaView = null;
  }
}
