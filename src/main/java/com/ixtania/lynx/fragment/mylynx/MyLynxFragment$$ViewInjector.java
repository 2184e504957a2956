/*
 * Binds eight views of the website list layout to the fragment's fields and routes three of them
 * to click handlers; reset clears every field again. Lookups use required views, so the layout
 * must contain each id or binding fails.
 */
package com.ixtania.lynx.fragment.mylynx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class MyLynxFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.mylynx.MyLynxFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is found, then cast to the field's type; the description strings name the field and
   * method shown in any binding error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    target.txtDialogTitle = finder.castView(view, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    view = finder.findRequiredView(source, R.id.txt_select_website, "field 'txtSelectWebsite'");
    target.txtSelectWebsite = finder.castView(view, R.id.txt_select_website, "field 'txtSelectWebsite'");
    view = finder.findRequiredView(source, R.id.rv_websites, "field 'rvWebsites'");
    target.rvWebsites = finder.castView(view, R.id.rv_websites, "field 'rvWebsites'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.txt_all_websites, "field 'txtAllWebsites' and method 'showAllWebsites'");
    target.txtAllWebsites = finder.castView(view, R.id.txt_all_websites, "field 'txtAllWebsites'");
    // A debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled, so a double tap opens the full list once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showAllWebsites();
        }
      });
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    // Stored without a cast because the field is a plain View.
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.btn_add_new_website, "field 'btnAddNewWebsite' and method 'addNewWebsite'");
    target.btnAddNewWebsite = finder.castView(view, R.id.btn_add_new_website, "field 'btnAddNewWebsite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addNewWebsite();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'signOut'");
    target.btnSignOut = finder.castView(view, R.id.btn_sign_out, "field 'btnSignOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.signOut();
        }
      });
  }

  /**
   * Nulls every bound field so the fragment holds no views once its layout is gone.
   */
  @Override public void reset(T target) {
    target.txtDialogTitle = null;
    target.txtSelectWebsite = null;
    target.rvWebsites = null;
    target.pbLoading = null;
    target.txtAllWebsites = null;
    target.viewDivider = null;
    target.btnAddNewWebsite = null;
    target.btnSignOut = null;
  }
}
