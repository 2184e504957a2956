/*
 * Binds the three views this fragment needs from its inflated layout, and clears them again.
 * inject finds each required view by id in source, casts it to the field's type and stores it on
 * target. reset sets the same fields back to null so they no longer point at old views.
 */
package com.ixtania.lynx.fragment.mylynx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class YourAppsFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.mylynx.YourAppsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    target.txtDialogTitle = finder.castView(view, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    view = finder.findRequiredView(source, R.id.txt_select_website, "field 'txtSelectWebsite'");
    target.txtSelectWebsite = finder.castView(view, R.id.txt_select_website, "field 'txtSelectWebsite'");
    view = finder.findRequiredView(source, R.id.rv_websites, "field 'rvWebsites'");
    target.rvWebsites = finder.castView(view, R.id.rv_websites, "field 'rvWebsites'");
  }

  @Override public void reset(T target) {
    target.txtDialogTitle = null;
    target.txtSelectWebsite = null;
    target.rvWebsites = null;
  }
}
