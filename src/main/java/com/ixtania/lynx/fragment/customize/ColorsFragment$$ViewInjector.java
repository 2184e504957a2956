/*
 * Binds the title, the subtitle and the color grid of the colors fragment from its inflated
 * layout, and reset clears those three references again.
 */
package com.ixtania.lynx.fragment.customize;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class ColorsFragment$$ViewInjector<T extends ColorsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, injection fails with an error naming txtTitle.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txtSubtitle'");
    target.txtSubtitle = finder.castView(view, R.id.txt_subtitle, "field 'txtSubtitle'");
    view = finder.findRequiredView(source, R.id.rv_colors, "field 'rvColors'");
    target.rvColors = finder.castView(view, R.id.rv_colors, "field 'rvColors'");
  }

  @Override public void reset(T target) {
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.rvColors = null;
  }
}
