/*
 * Takes an email address, checks it locally, and asks the server to reset that account's password,
 * reporting each outcome with a toast. Moving to sign-in or sign-up, and a confirmed reset, are
 * passed to an IForgotPasswordListener set by the host; with none set, those taps and the
 * confirmation do nothing. onCreate caches the BaseActivity and its MyApp, which resetPassword
 * uses for toasts and for the API client. The fragment therefore has to be attached to a
 * BaseActivity whose application is a MyApp.
 */
package com.ixtania.lynx.fragment.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.ixtania.lynx.models.payment.UserResponse;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends Fragment {

    private static final String TAG = "ForgotPasswordFragment";
    @InjectView(R.id.txt_sign_in)
    TextView txtSignIn;

    @InjectView(R.id.txt_sign_up)
    TextView txtSignUp;

    @InjectView(R.id.txt_label_email)
    TextView txtLabelEmail;

    @InjectView(R.id.et_enter_email)
    EditText etEnterEmail;

    @InjectView(R.id.btn_reset_password)
    Button btnResetPassword;

    /**
     * Stays null until setForgotPasswordListener is called; every use checks for null first.
     */
    private IForgotPasswordListener listener;
    private BaseActivity activity;
    private MyApp app;

    public void setForgotPasswordListener(IForgotPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public ForgotPasswordFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Must come before the typeface calls below, since the fields are null until injected.
        ButterKnife.inject(this, rootView);

        txtSignIn.setTypeface(FontManager.get().openSansRegular);
        txtSignUp.setTypeface(FontManager.get().openSansRegular);
        txtLabelEmail.setTypeface(FontManager.get().openSansRegular);
        etEnterEmail.setTypeface(FontManager.get().openSansRegular);
        btnResetPassword.setTypeface(FontManager.get().openSansRegular);

        return rootView;
    }

    @OnClick(R.id.txt_sign_in)
    public void gotoSignIn() {
        if(listener != null) {
            listener.onSignInClicked();
        }
    }

    @OnClick(R.id.txt_sign_up)
    public void gotoSignUp() {
        if(listener != null) {
            listener.onSignUpClicked();
        }
    }

    @OnClick(R.id.btn_reset_password)
    public void resetPassword() {
        // Trimmed so spaces alone count as empty: "  " becomes "" and gives the empty-address
        // toast, not the invalid one.
        String email = etEnterEmail.getText().toString().trim();
        if(TextUtils.isEmpty(email)) {
            AlertUtils.shortToast(activity, R.string.err_mail_empty);
        } else if(!StringUtils.isValidEmail(email)) {
            AlertUtils.shortToast(activity, R.string.err_mail_invalid);
        } else {
            // Only reached when the address is non-empty and passes StringUtils.isValidEmail. The
            // request runs asynchronously, and Retrofit on Android delivers its callback on the
            // main thread.
            Call<UserResponse> call = app.getApiLynxPress().resetPassword(email);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Every HTTP response lands here, including error statuses. An error status
                    // has no body and is treated as a failure. The server message is shown only
                    // if the body has text, and the listener is notified only when the body's
                    // status is "200", so the screen stays open for another try otherwise.
                    if(response.body() == null) {
                        // The throwable passed is null; onFailure ignores it and shows the generic
                        // error.
                        onFailure(call, null);
                        return;
                    }
                    if(!TextUtils.isEmpty(response.body().getMessage())){
                        AlertUtils.shortToast(activity, response.body().getMessage());
                    }
                    // Success is judged by the body's status string, not the HTTP code; writing
                    // "200".equals keeps a null status from throwing.
                    if(listener != null && "200".equals(response.body().getStatus())) {
                        listener.onForgotPasswordReset();
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Network or conversion failures, and error statuses, reach here. The listener
                    // is not called, so the screen stays open for another try.
                    AlertUtils.shortToast(activity, R.string.err_generic);
                }
            });
        }
    }

    /**
     * Implemented by the host to switch screens; onForgotPasswordReset fires only after a body
     * status of "200".
     */
    public interface IForgotPasswordListener {
        void onSignInClicked();
        void onSignUpClicked();
        void onForgotPasswordReset();
    }
}
