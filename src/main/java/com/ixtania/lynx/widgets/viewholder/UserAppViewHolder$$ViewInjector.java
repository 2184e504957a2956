/*
 * Looks up the app-name text view and the status image in source by id, casts them and stores them
 * on a UserAppViewHolder. reset sets both fields back to null. Neither view gets a click listener
 * here.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class UserAppViewHolder$$ViewInjector<T extends com.ixtania.lynx.widgets.viewholder.UserAppViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_user_app_name, "field 'txtUserAppName'");
    target.txtUserAppName = finder.castView(view, R.id.txt_user_app_name, "field 'txtUserAppName'");
    view = finder.findRequiredView(source, R.id.img_user_app_status, "field 'imgUserAppStatus'");
    target.imgUserAppStatus = finder.castView(view, R.id.img_user_app_status, "field 'imgUserAppStatus'");
  }

  @Override public void reset(T target) {
    target.txtUserAppName = null;
    target.imgUserAppStatus = null;
  }
}
