/*
 * Shows a dialog with one subscribe button whose click marks the user as subscribed. subscribe
 * sets the flag on the app object, captured in onCreate. It also persists the flag and the current
 * time in shared preferences, confirms with a toast, closes the dialog, and then tells the
 * optional purchase callback.
 */
package com.ixtania.lynx.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IPurchaseCallback;
import com.ixtania.lynx.utils.AlertUtils;

public class SubscriptionDialog extends DialogFragment{
  private MyApp app;
  private IPurchaseCallback callback;

  public IPurchaseCallback getCallback() {
    return callback;
  }

  public void setCallback(IPurchaseCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = (MyApp) getActivity().getApplication();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_subscription, container, false);
    ButterKnife.inject(this, view);
    getDialog().setTitle(R.string.subscription);
    return view;
  }

  @OnClick (R.id.btn_subscribe)
  public void subscribe(){
    // The flag is set in memory and under the "user_subscribed" key, and the time in epoch
    // milliseconds is saved as "date_subscribed".
    app.setUserSubscribed(true);
    SharedPreferencesHelper.putBoolean(app, "user_subscribed", true);
    SharedPreferencesHelper.putLong(app, "date_subscribed", System.currentTimeMillis());
    AlertUtils.shortToast(getActivity(), R.string.info_subscription_success);
    // Here the dialog is dismissed before the callback runs.
    dismiss();
    if(callback != null) {
      callback.handlePurchaseSuccess();
    }
  }
}
