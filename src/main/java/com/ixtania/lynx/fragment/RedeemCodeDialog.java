/*
 * Shows a dialog where the user types a redeem code, sends it with the device identifier to the
 * feed API, and on a "200" status stores the returned validity period in the app cache. The click
 * binding calls redeemCode, which reads the views injected in onCreateView and the app and
 * activity captured in onCreate. On success it logs an analytics event, tells the optional
 * purchase callback, and closes the dialog. On any other status it shows the server's message
 * instead.
 */
package com.ixtania.lynx.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.interfaces.IPurchaseCallback;
import com.ixtania.lynx.models.RedeemCodeResponseWrapper;
import com.ixtania.lynx.models.RedeemCodeWrapper;
import com.ixtania.lynx.models.RedeemPeriod;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.FontManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCodeDialog extends DialogFragment {
  private MyApp app;
  private IPurchaseCallback callback;

  @InjectView(R.id.txt_redeem_code) TextView txtRedeemCode;
  @InjectView(R.id.et_redeem_code) EditText etRedeemCode;
  @InjectView(R.id.btn_redeem_code) Button btnRedeemCode;

  private BaseActivity activity;

  public IPurchaseCallback getCallback() {
    return callback;
  }

  public void setCallback(IPurchaseCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host activity must be a BaseActivity, or this cast throws.
    activity = (BaseActivity) getActivity();
    app = (MyApp) activity.getApplication();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_dialog_redeem_code, container, false);
    // The three view fields stay null until this runs, so the typeface calls below must come after
    // it.
    ButterKnife.inject(this, rootView);
    getDialog().setTitle(R.string.btn_redeem);

    btnRedeemCode.setTypeface(FontManager.get().getFont("moreAlertsTitle"));

    etRedeemCode.setTypeface(FontManager.get().getFont("moreAlertsText"));
    txtRedeemCode.setTypeface(FontManager.get().getFont("moreAlertsText"));

    return rootView;
  }

  @OnClick(R.id.btn_redeem_code)
  public void redeemCode(){
    // Only an empty field is rejected here; a code of spaces passes and is sent as typed.
    if(etRedeemCode.getText().toString().isEmpty()){
      AlertUtils.shortToast(activity, R.string.please_enter_your_code);
    } else {
      RedeemCodeWrapper redeemCode = new RedeemCodeWrapper();
      redeemCode.setCode(etRedeemCode.getText().toString());
      // The token is the device's ANDROID_ID, read from secure settings.
      redeemCode.setToken(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

      app.getApiFeed().redeemCode("android", redeemCode).enqueue(new Callback<RedeemCodeResponseWrapper>() {
        @Override
        public void onResponse(Call<RedeemCodeResponseWrapper> call, Response<RedeemCodeResponseWrapper> response) {
          // The status arrives as a string and is compared with "200" by value.
          if (response.body().getStatus().equals("200")) {
            String startDate = response.body().getStartDate();
            // The end of the period is read from the response's getResponse field, not from a
            // dedicated end-date field.
            String endDate = response.body().getResponse();

            RedeemPeriod period = new RedeemPeriod();
            period.setStartDate(startDate);
            period.setEndDate(endDate);

            app.getCache().addRedeemPeriod(app, period);
            // The code is read again from the field when the response arrives, so it reflects the
            // field's text at that moment.
            final String code = etRedeemCode.getText().toString();
            AnalyticsHelper.get().sendEvent("Redeem code dialog", "E-commerce event", "Redeem code activated", "The code: " + code + " was activated");
            if(callback != null) {
              callback.handlePurchaseSuccess();
            }
            // The dialog closes only after the callback has been told of the success.
            dismiss();
          } else {
            AlertUtils.shortToast(activity, response.body().getMessage());
          }
        }

        @Override
        public void onFailure(Call<RedeemCodeResponseWrapper> call, Throwable t) {

        }
      });
    }
  }
}
