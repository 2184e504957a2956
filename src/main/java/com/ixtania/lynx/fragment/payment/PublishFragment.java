/*
 * Hosts the publish-and-pay flow as a dialog whose content frame swaps between child screens
 * stacked on the child back stack. When its view is made it reads the stored app code and fetches
 * the app's subscription plan, then asks whether the app is published. Only after both answers
 * does it hide the spinner and add the publish status screen as the first stack entry. Child
 * screens drive the rest through the show methods and the sign-in and forgot-password listener
 * methods, which add or pop entries. The plan, the chosen and original plan ids and the published
 * flag are kept here for the child screens to read.
 */
package com.ixtania.lynx.fragment.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.ISignInListener;
import com.ixtania.lynx.models.payment.AppSubscriptionPlan;
import com.ixtania.lynx.models.user.UserAppsWrapper;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishFragment extends DialogFragment implements ISignInListener, ForgotPasswordFragment.IForgotPasswordListener {

    public static final String TAG = "PublishFragment";

    /**
     * Screen ids understood by setFragment; any other id falls through to the publish status
     * screen.
     */
    public static final int PUBLISH_STATUS_FRAGMENT = 0;
    public static final int SELECT_PLAN_FRAGMENT = 1;
    public static final int SIGN_IN_FRAGMENT = 2;
    public static final int PAYMENT_FRAGMENT = 3;
    public static final int FORGOT_PASSWORD_FRAGMENT = 4;

    @InjectView(R.id.frame_contents)
    FrameLayout frameLayout;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    private AppSubscriptionPlan appSubscriptionPlan;
    private boolean isAppPublished;
    /**
     * Plan id currently chosen, changed through setSubscriptionPlanId; it starts equal to
     * originalSubscriptionPlanId once the plan loads.
     */
    private String subscriptionPlanId;
    /**
     * Plan id as returned by the server; stays null when the response body or its plan is null.
     */
    private String originalSubscriptionPlanId;

    private MyApp app;
    private BaseNewsActivity activity;

    public PublishFragment() {
    }

    public AppSubscriptionPlan getAppSubscriptionPlan() {
        return appSubscriptionPlan;
    }

    public String getOriginalSubscriptionPlanId() {
        return originalSubscriptionPlanId;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public boolean isAppPublished() {
        return isAppPublished;
    }

    public void setAppPublished(boolean isAppPublished) {
        this.isAppPublished = isAppPublished;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built in onCreateDialog, or it has no
        // effect on that dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomizeDialog);
        app = (MyApp) getActivity().getApplication();
        activity = ((BaseNewsActivity) getActivity());
        // Hidden while the dialog is open; onDismiss shows it again.
        activity.hideLynxButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_publish, container, false);
        // Has to run before getAppPlan, since that request's callback writes to the injected
        // spinner and frame.
        ButterKnife.inject(this, rootView);
        // The stored app code keys both the plan request and the published check; an absent value
        // is passed on as an empty string.
        String code = SharedPreferencesHelper.getString(activity, "code", "");
        getAppPlan(code);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides back on the dialog so that it steps back through child screens before closing.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // With two or more entries, back removes the top child screen. With one entry
                // (normally the publish status screen) or none, it falls to the default, which
                // closes the dialog.
                if(getChildFragmentManager().getBackStackEntryCount() > 1) {
                    getChildFragmentManager().popBackStack();
                } else {
                    super.onBackPressed();
                }
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Pan mode shifts the window so a focused input stays above the keyboard, rather than
        // resizing the layout.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showLynxButton();
        super.onDismiss(dialog);
    }

    /**
     * Called by the sign-in screen once the user is signed in. It refreshes the user's app list,
     * then either replaces the sign-in screen with payment or just pops back to the screen below.
     */
    @Override
    public void onUserSignedIn() {
        final String userId = SharedPreferencesHelper.getString(activity, "user_id", "");
        final String code = SharedPreferencesHelper.getString(activity, "code", "");
        // The request is asynchronous. Both callbacks update the app-wide list before checking
        // isAdded, so the list is refreshed even if the dialog has closed.
        app.getApiLynxPress().getUserApps(userId).enqueue(new Callback<UserAppsWrapper>() {
            @Override
            public void onResponse(Call<UserAppsWrapper> call, Response<UserAppsWrapper> response) {
                // An error status has no body and is treated as a failed request.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                app.setUserApps(response.body().getApps());
                // The dialog may have been closed while the request ran.
                if (!isAdded()) return;
                // Payment opens only when both stored ids are non-empty and Utils.canBuyApp
                // accepts them with the fresh list; otherwise the sign-in screen is popped.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(code) && Utils.canBuyApp(userId, code, app.getUserApps())) {
                    setFragment(PAYMENT_FRAGMENT);
                } else {
                    getChildFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<UserAppsWrapper> call, Throwable t) {
                // A failed request leaves an empty list in place of the previous one.
                app.setUserApps(new ArrayList<>());
                if (!isAdded()) return;
                getChildFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onForgotPasswordClicked() {
        setFragment(FORGOT_PASSWORD_FRAGMENT);
    }

    /**
     * Sign-in and sign-up clicks from the child both pop the top child screen, uncovering the one
     * beneath it.
     */
    @Override
    public void onSignInClicked() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onSignUpClicked() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onForgotPasswordReset() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Adds the chosen child screen on top of the current one in the content frame and records it
     * on the child back stack under its tag, so back and popBackStack remove it again. Screens are
     * added, not replaced, so lower screens stay in the frame underneath. Exceptions from building
     * or committing the transaction are printed and otherwise ignored.
     */
    private void setFragment(int fragmentId) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (fragmentId) {
            case SELECT_PLAN_FRAGMENT:
                try {
                    fragmentTransaction.add(R.id.frame_contents, new SelectPlanFragment(), "SelectPlanFragment")
                            .addToBackStack("SelectPlanFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PUBLISH_STATUS_FRAGMENT:
                try {
                    fragmentTransaction.add(R.id.frame_contents, new PublishStatusFragment(), "PublishStatusFragment")
                            .addToBackStack("PublishStatusFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAYMENT_FRAGMENT:
                try {
                    // The pop and the add are both queued, and the pop is queued first. The top
                    // entry, normally the sign-in screen, is therefore removed, and payment takes
                    // its place on the stack.
                    getChildFragmentManager().popBackStack();
                    fragmentTransaction.add(R.id.frame_contents, new PaymentFragment(), "PaymentFragment")
                            .addToBackStack("PaymentFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SIGN_IN_FRAGMENT:
                try {
                    SignInFragment signInFragment = new SignInFragment();
                    signInFragment.setSignInListener(this);
                    fragmentTransaction.add(R.id.frame_contents, signInFragment, "SignInFragment")
                            .addToBackStack("SignInFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FORGOT_PASSWORD_FRAGMENT:
                try {
                    ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                    forgotPasswordFragment.setForgotPasswordListener(this);
                    fragmentTransaction.add(R.id.frame_contents, forgotPasswordFragment, "ForgotPasswordFragment")
                            .addToBackStack("ForgotPasswordFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    fragmentTransaction.add(R.id.frame_contents, new PublishStatusFragment(), "PublishStatusFragment")
                            .addToBackStack("PublishStatusFragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Called by the publish status screen's publish button.
     */
    public void showSubscriptionPlans() {
        setFragment(SELECT_PLAN_FRAGMENT);
    }

    public void showSignInFragment() {
        setFragment(SIGN_IN_FRAGMENT);
    }

    public void showPaymentFragment() {
        setFragment(PAYMENT_FRAGMENT);
    }

    private void getAppPlan(final String code) {
        // Chains two asynchronous checks: the plan request, then Utils.isAppPublished. The status
        // screen is added only after the second one answers.
        app.getApiLynxPress().getAppPlan(code).enqueue(new Callback<AppSubscriptionPlan>() {
            @Override
            public void onResponse(Call<AppSubscriptionPlan> call, Response<AppSubscriptionPlan> response) {
                // A null body leaves appSubscriptionPlan null and the ids unchanged. The flow
                // still goes on to the published check, and the status screen then shows an error
                // and dismisses the dialog.
                appSubscriptionPlan = response.body();
                if (appSubscriptionPlan != null) {
                    if (appSubscriptionPlan.getSubscriptionPlan() != null) {
                        subscriptionPlanId = appSubscriptionPlan.getSubscriptionPlan().getSubscriptionPlanId();
                        originalSubscriptionPlanId = appSubscriptionPlan.getSubscriptionPlan().getSubscriptionPlanId();
                    }
                }
                Utils.isAppPublished(code, new IAsyncCallback<Boolean>() {
                    @Override
                    public void handlePreExecute() {

                    }

                    @Override
                    public void handlePostExecute(Boolean response, String code) {
                        // The dialog may have been closed while the requests ran.
                        if (!isAdded()) return;
                        // Stored before the status screen is added, because that screen reads it
                        // in onCreateView.
                        isAppPublished = response;
                        pbLoading.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        setFragment(PUBLISH_STATUS_FRAGMENT);
                    }
                });
            }

            @Override
            public void onFailure(Call<AppSubscriptionPlan> call, Throwable t) {
                // A failed plan request closes the whole dialog after a short error message.
                AlertUtils.shortToast(activity, R.string.err_generic);
                dismiss();
            }
        });
    }

    /**
     * Closes this dialog and asks the activity to show the publish dialog again, which reloads the
     * plan and status from the start.
     */
    public void restartDialog() {
        dismiss();
        activity.showPublishDialog();
    }
}
