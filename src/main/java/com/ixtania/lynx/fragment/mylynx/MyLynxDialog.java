/*
 * Hosts the signed-in user's website screens in a dialog, stacking child screens in one frame: the
 * website list, the full list, sign-in and password reset. On creation it picks a source for the
 * user's apps. A stored user id triggers a server request; otherwise the locally saved codes are
 * sent. Each result is kept in userAppsList and in the application object, then passed to
 * whichever list screen is on top. Child screens call back into the dialog to open, pop or refresh
 * screens, and Back pops the child stack until only its root entry remains.
 */
package com.ixtania.lynx.fragment.mylynx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.controllers.ActivationUtils;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.fragment.payment.ForgotPasswordFragment;
import com.ixtania.lynx.fragment.payment.SignInFragment;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.ISignInListener;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.models.user.UserAppsWrapper;
import com.ixtania.lynx.templates.base.BaseNewsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLynxDialog extends DialogFragment implements ISignInListener, ForgotPasswordFragment.IForgotPasswordListener {
    public static final String TAG = "MyLynxDialog";
    /**
     * Selectors for setFragment; any other value falls to its default branch and opens the website
     * list.
     */
    public static final int MY_LYNX_FRAGMENT = 0;
    public static final int YOUR_APPS_FRAGMENT = 1;
    public static final int SIGN_IN_FRAGMENT = 2;
    public static final int FORGOT_PASSWORD_FRAGMENT = 3;
    /**
     * Read from shared preferences under "user_id"; an empty string means no one is signed in.
     */
    private String userId;
    private MyApp app;
    /**
     * Null until the first fetch completes; after that the server path always leaves a list here,
     * empty on any error.
     */
    private List<UserApp> userAppsList;
    /**
     * Must be set before the dialog is shown, because onCreateView reads it only when no saved
     * state exists.
     */
    private boolean showSignIn;

    public void setShowSignIn(boolean showSignIn) {
        this.showSignIn = showSignIn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyLynxDialog);

        app = (MyApp) getActivity().getApplication();

        // Paired with onDismiss, which shows the button again for the same host type.
        if (getActivity() instanceof BaseNewsActivity)
            ((BaseNewsActivity) getActivity()).hideLynxButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_my_lynx, container, false);
        ButterKnife.inject(this, rootView);

        userId = SharedPreferencesHelper.getString(getActivity(), "user_id", "");

        // A signed-in user's apps come from the server. Otherwise the saved codes are sent, and
        // nothing happens at all when none are saved.
        if (!TextUtils.isEmpty(userId))
            getUserApps(userId);
        else getSavedUserApps(new IAsyncCallback<List<UserApp>>() {
            @Override
            public void handlePreExecute() {
            }

            @Override
            public void handlePostExecute(List<UserApp> result, String param) {
                // Stored before the isAdded check, so the application keeps the list even if the
                // dialog closed meanwhile.
                userAppsList = result;
                app.setUserApps(userAppsList);
                // The dialog may have been closed while the request ran.
                if (!isAdded()) return;

                Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_contents);

                if (currentFragment instanceof MyLynxFragment)
                    ((MyLynxFragment) currentFragment).onUserAppsReceived(userAppsList);
                else if (currentFragment instanceof YourAppsFragment)
                    ((YourAppsFragment) currentFragment).onUserAppsReceived(userAppsList);
            }
        });

        // After a restart (e.g. rotation) the child screens come back by themselves.
        if (savedInstanceState == null) {
            // Opening straight to sign-in puts SignInFragment at the root of the child stack,
            // which onUserSignedIn later replaces with the website list.
            if (showSignIn)
                setFragment(SIGN_IN_FRAGMENT);
            else setFragment(MY_LYNX_FRAGMENT);
        }

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            // Back navigates within the child fragments before closing the dialog
            @Override
            public void onBackPressed() {
                // With one entry left, popping would empty the frame, so the dialog closes
                // instead.
                if (getChildFragmentManager().getBackStackEntryCount() > 1)
                    getChildFragmentManager().popBackStack();
                else super.onBackPressed();
            }
        };

        // Requested here, before the dialog gets any content, since window features can't be
        // requested afterwards.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (getActivity() instanceof BaseNewsActivity)
            ((BaseNewsActivity) getActivity()).showLynxButton();

        super.onDismiss(dialog);
    }

    /**
     * Child screens restored after a restart (e.g. rotation) get their listener again, as
     * setFragment gives it to new ones.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof SignInFragment)
            ((SignInFragment) childFragment).setSignInListener(this);
        else if (childFragment instanceof ForgotPasswordFragment)
            ((ForgotPasswordFragment) childFragment).setForgotPasswordListener(this);
    }

    @Override
    public void onUserSignedIn() {
        // Re-read because the sign-in screen has just stored the new id.
        userId = SharedPreferencesHelper.getString(getActivity(), "user_id", "");
        getUserApps(userId);

        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_contents);

        // popBackStack is asynchronous, so the count checked below still includes the sign-in
        // entry. Opened from the website list, the count is 2 and the pop alone returns there.
        // Opened straight to sign-in, the count is 1, so a website list is queued after the pop
        // and ends up as the only entry.
        if (currentFragment instanceof SignInFragment)
            getChildFragmentManager().popBackStack();

        if (getActivity() instanceof StartActivity)
            ((StartActivity) getActivity()).hideSignInButton();

        if (getChildFragmentManager().getBackStackEntryCount() == 1)
            setFragment(MY_LYNX_FRAGMENT);

        // The refresh is delayed, so it runs after the queued pop and add have been applied.
        refreshMyLynxFragment();
    }

    @Override
    public void onForgotPasswordClicked() {
        setFragment(FORGOT_PASSWORD_FRAGMENT);
    }

    @Override
    public void onSignInClicked() {
        // Each of these returns to the screen beneath the current one.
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

    private void setFragment(int fragmentId) {
        // Every branch adds on top rather than replacing and records a back-stack entry under the
        // fragment's tag. Earlier screens stay underneath, and each pop reveals the previous one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        switch (fragmentId) {
            case MY_LYNX_FRAGMENT:
                MyLynxFragment myLynxFragment = new MyLynxFragment();
                transaction.add(R.id.frame_contents, myLynxFragment, "MyLynxFragment").addToBackStack("MyLynxFragment").commit();
                break;
            case YOUR_APPS_FRAGMENT:
                YourAppsFragment yourAppsFragment = new YourAppsFragment();

                // If the list is still loading, the screen starts without it and gets it through
                // onUserAppsReceived when the request completes.
                if (userAppsList != null)
                    yourAppsFragment.setUserAppsList(userAppsList);

                transaction.add(R.id.frame_contents, yourAppsFragment, "YourAppsFragment").addToBackStack("YourAppsFragment").commit();
                break;
            case SIGN_IN_FRAGMENT:
                SignInFragment signInFragment = new SignInFragment();
                signInFragment.setSignInListener(this);
                transaction.add(R.id.frame_contents, signInFragment, "SignInFragment").addToBackStack("SignInFragment").commit();
                break;
            case FORGOT_PASSWORD_FRAGMENT:
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                forgotPasswordFragment.setForgotPasswordListener(this);
                transaction.add(R.id.frame_contents, forgotPasswordFragment, "ForgotPasswordFragment").addToBackStack("ForgotPasswordFragment").commit();
                break;
            default:
                transaction.add(R.id.frame_contents, new MyLynxFragment(), "MyLynxFragment").addToBackStack("MyLynxFragment").commit();
                break;
        }
    }

    public void showAllWebsites() {
        setFragment(YOUR_APPS_FRAGMENT);
    }

    public void showSignInFragment() {
        setFragment(SIGN_IN_FRAGMENT);
    }

    public void refreshMyLynxFragment() {
        // Child transactions commit asynchronously, so the 50 ms delay lets pending adds and pops
        // land before the top fragment is looked up. If that fragment isn't the website list,
        // nothing is refreshed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_contents);

                if (currentFragment instanceof MyLynxFragment)
                    ((MyLynxFragment) currentFragment).onResumeFragment(userAppsList);
            }
        }, 50);
    }

    /**
     * Both outcomes store a non-null list in the app and pass it to whichever list fragment is on
     * top, if the dialog is still open. Any other top fragment gets nothing and reads the list
     * later.
     */
    public void getUserApps(String userId) {
        app.getApiLynxPress().getUserApps(userId).enqueue(new Callback<UserAppsWrapper>() {
            @Override
            public void onResponse(Call<UserAppsWrapper> call, Response<UserAppsWrapper> response) {
                // Error responses carry no body; treat them like a failed request
                userAppsList = response.body() != null ? response.body().getApps() : new ArrayList<UserApp>();
                app.setUserApps(userAppsList);
                if (!isAdded()) return;

                Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_contents);

                if (currentFragment instanceof MyLynxFragment)
                    ((MyLynxFragment) currentFragment).onUserAppsReceived(userAppsList);
                else if (currentFragment instanceof YourAppsFragment)
                    ((YourAppsFragment) currentFragment).onUserAppsReceived(userAppsList);
            }

            @Override
            public void onFailure(Call<UserAppsWrapper> call, Throwable t) {
                userAppsList = new ArrayList<>();
                app.setUserApps(userAppsList);
                if (!isAdded()) return;

                Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_contents);

                if (currentFragment instanceof MyLynxFragment)
                    ((MyLynxFragment) currentFragment).onUserAppsReceived(userAppsList);
                else if (currentFragment instanceof YourAppsFragment)
                    ((YourAppsFragment) currentFragment).onUserAppsReceived(userAppsList);
            }
        });
    }

    public void getSavedUserApps(IAsyncCallback<List<UserApp>> callback) {
        List<String> codes = app.getNewApps();

        // With no saved codes the callback never runs and userAppsList keeps its previous value,
        // possibly null.
        if (codes != null && codes.size() > 0)
            ActivationUtils.sendApps(getActivity(), "0", codes, callback);
    }
}
