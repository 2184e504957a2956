/*
 * Finds the txt_code view in source, casts it and stores it as the WebsiteViewHolder's txtCode
 * field. reset sets that field back to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class WebsiteViewHolder$$ViewInjector<T extends com.ixtania.lynx.widgets.viewholder.WebsiteViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
  }

  @Override public void reset(T target) {
    target.txtCode = null;
  }
}
