/*
 * Provides one form that either signs a user in or creates an account, switched by two tabs that
 * set currentPanelId and relabel the shared button. Pressing the button validates the trimmed
 * fields and calls the matching API through Retrofit. A created account switches the form back to
 * the sign-in tab with the returned email filled in; a successful login stores the user id in
 * shared preferences, sends the new app codes through sendApps, then notifies the ISignInListener.
 * Server messages appear as toasts, and network failures show a generic error.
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
import com.ixtania.lynx.controllers.ActivationUtils;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.ISignInListener;
import com.ixtania.lynx.models.payment.UserResponse;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInFragment extends Fragment {
    @InjectView(R.id.btn_sign_in)
    Button btnSignIn;
    @InjectView(R.id.txt_forgot_password)
    TextView txtForgotPassword;
    @InjectView(R.id.et_sign_in_email)
    EditText etSignInEmail;
    @InjectView(R.id.et_sign_in_password)
    EditText etSignInPassword;
    @InjectView(R.id.txt_label_email)
    TextView txtLabelEmail;
    @InjectView(R.id.txt_label_password)
    TextView txtLabelPassword;
    @InjectView(R.id.txt_sign_in)
    TextView txtSignIn;
    @InjectView(R.id.txt_sign_up)
    TextView txtSignUp;

    private BaseActivity activity;
    private MyApp app;

    /**
     * Starts on the sign-in panel; only the two tab handlers change it, and onSignInButtonClicked
     * reads it to choose both the validation and the request.
     */
    private int currentPanelId = PANEL_SIGN_IN;

    /**
     * May be null; both uses check for null, so without a listener a login still stores the user
     * id but nothing is notified.
     */
    private ISignInListener listener;

    public static final String TAG = "SignInFragment";
    public static final int PANEL_SIGN_IN = 0;
    public static final int PANEL_SIGN_UP = 1;

    public SignInFragment() {
    }

    /**
     * SignInDialog sets this right after constructing the fragment, before it is added.
     */
    public void setSignInListener(ISignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        ButterKnife.inject(this, rootView);

        // The sign-in button uses the medium face and every other view the regular one.
        txtSignIn.setTypeface(FontManager.get().openSansRegular);
        txtSignUp.setTypeface(FontManager.get().openSansRegular);
        txtLabelEmail.setTypeface(FontManager.get().openSansRegular);
        etSignInEmail.setTypeface(FontManager.get().openSansRegular);
        txtLabelPassword.setTypeface(FontManager.get().openSansRegular);
        etSignInPassword.setTypeface(FontManager.get().openSansRegular);
        btnSignIn.setTypeface(FontManager.get().openSansMedium);
        txtForgotPassword.setTypeface(FontManager.get().openSansRegular);

        return rootView;
    }

    @OnClick(R.id.txt_sign_in)
    public void showSignInPanel() {
        // show sign in panel
        currentPanelId = PANEL_SIGN_IN;
        txtSignIn.setTextColor(getResources().getColor(R.color.sign_in_tab_active));
        txtSignUp.setTextColor(getResources().getColor(R.color.sign_in_tab_normal));
        // Clearing both fields on each tab switch keeps typed credentials from carrying over into
        // the other mode.
        etSignInEmail.setText("");
        etSignInPassword.setText("");
        btnSignIn.setText(R.string.sign_in);
        // Only the sign-in panel offers the forgot-password link.
        txtForgotPassword.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_sign_up)
    public void showSignUpPanel() {
        // show sign up panel
        currentPanelId = PANEL_SIGN_UP;
        txtSignIn.setTextColor(getResources().getColor(R.color.sign_in_tab_normal));
        txtSignUp.setTextColor(getResources().getColor(R.color.sign_in_tab_active));
        etSignInEmail.setText("");
        etSignInPassword.setText("");
        btnSignIn.setText(R.string.sign_up);
        txtForgotPassword.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_sign_in)
    public void onSignInButtonClicked() {
        // Both values are trimmed, so leading or trailing spaces in a password are dropped before
        // validation and before sending.
        String email = etSignInEmail.getText().toString().trim();
        String password = etSignInPassword.getText().toString().trim();

        // Sign-up checks the email format and a minimum password length of 4 after trimming;
        // sign-in only checks that both fields are non-empty. Example: on sign-up the password abc
        // (3 characters) shows the length error and sends nothing, while on sign-in the same
        // password is sent.
        if (currentPanelId == PANEL_SIGN_UP) {
            if (TextUtils.isEmpty(email)) {
                AlertUtils.shortToast(activity, R.string.err_mail_empty);
                return;
            } else if (!StringUtils.isValidEmail(email)) {
                AlertUtils.shortToast(activity, R.string.err_mail_invalid);
                return;
            }

            if (TextUtils.isEmpty(password)) {
                AlertUtils.shortToast(activity, R.string.err_password_empty);
                return;
            } else if (password.length() < 4) {
                AlertUtils.shortToast(activity, R.string.err_invalid_password_length);
                return;
            }

            // The password is passed as both password and confirmation, since the form has a
            // single password field.
            createUser(email, password, password);
        } else {
            if (TextUtils.isEmpty(email)) {
                AlertUtils.shortToast(activity, R.string.err_mail_empty);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                AlertUtils.shortToast(activity, R.string.err_password_empty);
                return;
            }

            loginUser(email, password);
        }
    }

    @OnClick(R.id.txt_forgot_password)
    public void forgotPassword() {
        if (listener != null) {
            listener.onForgotPasswordClicked();
        }
    }

    private void createUser(String email, String password, String passwordConfirm) {
        app.getApiLynxPress().createUser(email, password, passwordConfirm)
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        // A null body, as Retrofit gives for an error status, shows nothing;
                        // otherwise any server message is toasted first, then the status string is
                        // compared with 200.
                        if (response.body() != null) {
                            if (!TextUtils.isEmpty(response.body().getMessage())) {
                                AlertUtils.shortToast(activity, response.body().getMessage());
                            }
                            if ("200".equals(response.body().getStatus())) {
                                if (response.body().getUser() != null) {
                                    // showSignInPanel clears both fields, so the returned email is
                                    // written after it to prefill the sign-in form; the user still
                                    // has to type the password.
                                    showSignInPanel();
                                    if (!TextUtils.isEmpty(response.body().getUser().getEmail())) {
                                        etSignInEmail.setText(response.body().getUser().getEmail());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        // A network or conversion failure only toasts; the form keeps what the
                        // user typed.
                        AlertUtils.shortToast(activity, R.string.err_generic);
                    }
                });
    }

    private void loginUser(String identity, String password) {
        app.getApiLynxPress().loginUser(identity, password)
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        // As in createUser, a null body is ignored and the server message is
                        // toasted before the status check; a non-200 status does nothing further.
                        if (response.body() != null) {
                            if (!TextUtils.isEmpty(response.body().getMessage())) {
                                AlertUtils.shortToast(activity, response.body().getMessage());
                            }
                            if ("200".equals(response.body().getStatus())) {
                                if (response.body().getUser() != null) {
                                    // The user id is saved before the app codes are sent, so the
                                    // signed-in state exists from this line on; SelectPlanFragment
                                    // reads the same user_id key.
                                    SharedPreferencesHelper.putString(activity, "user_id", response.body().getUser().getUserId());
                                    sendApps(response.body().getUser().getUserId(), new IAsyncCallback<List<UserApp>>() {
                                        @Override
                                        public void handlePreExecute() {
                                        }

                                        @Override
                                        public void handlePostExecute(List<UserApp> result, String param) {
                                            // The listener hears of the sign-in only after the app
                                            // codes are handled: at once inside sendApps when
                                            // there are no new codes, otherwise when the callback
                                            // passed to ActivationUtils.sendApps gets its
                                            // post-execute call.
                                            if (listener != null) {
                                                listener.onUserSignedIn();
                                            }
                                        }
                                    });
                                } else {
                                    // A 200 status without a user object is reported as a generic
                                    // error.
                                    AlertUtils.shortToast(activity, R.string.err_generic);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        AlertUtils.shortToast(activity, R.string.err_generic);
                    }
                });
    }

    /**
     * Sends this user's new app codes through ActivationUtils. An empty list makes no request and
     * the callback gets an empty list at once.
     */
    public void sendApps(String userId, IAsyncCallback<List<UserApp>> callback) {
        // The list must not be null, as size() is called on it directly; when non-empty it is
        // passed through unchanged together with the caller's callback.
        List<String> codes = app.getNewApps();
        if (codes.size() > 0) {
            ActivationUtils.sendApps(activity, userId, codes, callback);
        } else {
            callback.handlePostExecute(new ArrayList<UserApp>(), "");
        }
    }
}
