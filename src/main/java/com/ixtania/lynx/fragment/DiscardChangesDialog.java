/*
 * Dialog that asks the user what to do with local changes: discard them, use them, or put them
 * live. On view creation it hides the choices behind a progress bar. It fetches the user's apps
 * through the Lynx Press API using the stored user id and stores them on the application. It then
 * reveals the choices, hiding put-live unless the stored id and code identify an owner of one of
 * those apps. Each choice calls the listener the caller registered through the setters with the
 * dialog and a which-value, then dismisses; a listener left unset is skipped.
 */
package com.ixtania.lynx.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.user.UserAppsWrapper;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscardChangesDialog extends DialogFragment
{
    @InjectView(R.id.lin_contents) LinearLayout linContents;
    @InjectView(R.id.pb_loading) ProgressBar pbLoading;
    @InjectView(R.id.txt_dialog_message) TextView txtDialogMessage;
    @InjectView(R.id.txt_discard_local_changes) TextView txtDiscardLocalChanges;
    @InjectView(R.id.txt_use_local_changes) TextView txtUseLocalChanges;
    @InjectView(R.id.txt_put_local_changes_live) TextView txtPutLocalChangesLive;
    @InjectView(R.id.view_divider) View viewDivider;

    /**
     * Any of the three may stay null; each click method checks before calling and still dismisses.
     */
    private DialogInterface.OnClickListener positiveButtonListener;
    private DialogInterface.OnClickListener negativeButtonListener;
    private DialogInterface.OnClickListener neutralButtonListener;
    /**
     * Set in onCreateView and read by the API callback to store the fetched apps.
     */
    private MyApp app;

    public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener)
    {
        this.positiveButtonListener = positiveButtonListener;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener)
    {
        this.negativeButtonListener = negativeButtonListener;
    }

    public void setNeutralButtonListener(DialogInterface.OnClickListener neutralButtonListener)
    {
        this.neutralButtonListener = neutralButtonListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No title bar; the layout carries its own message and choices.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomizeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_discard_changes, container, false);

        ButterKnife.inject(this, view);

        txtDialogMessage.setTypeface(FontManager.get().openSansRegular);
        txtDiscardLocalChanges.setTypeface(FontManager.get().openSansRegular);
        txtUseLocalChanges.setTypeface(FontManager.get().openSansRegular);
        txtPutLocalChangesLive.setTypeface(FontManager.get().openSansRegular);

        // INVISIBLE rather than GONE keeps the contents' space in the layout while the spinner
        // shows.
        linContents.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);

        app = (MyApp) getActivity().getApplication();

        // An empty default for either value makes the ownership check below fail, so put-live is
        // hidden.
        final String userId = SharedPreferencesHelper.getString(getActivity(), "user_id", "");
        final String code = SharedPreferencesHelper.getString(getActivity(), "code", "");

        Call<UserAppsWrapper> call = app.getApiLynxPress().getUserApps(userId);
        call.enqueue(new Callback<UserAppsWrapper>()
        {
            @Override
            public void onResponse(Call<UserAppsWrapper> call, Response<UserAppsWrapper> response) {
                // An error status has no body and is treated as a failed request.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Replaces the application's list of user apps with the fetched one before the
                // ownership check uses the same list.
                app.setUserApps(response.body().getApps());

                linContents.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);

                // Only the app owner may put local changes live
                if (TextUtils.isEmpty(userId)
                        || TextUtils.isEmpty(code)
                        || !Utils.isAppOwner(userId, code, response.body().getApps()))
                {
                    // The divider is hidden together with put-live so no stray separator is left
                    // above a missing option.
                    viewDivider.setVisibility(View.GONE);
                    txtPutLocalChangesLive.setVisibility(View.GONE);
                }
            }

            // On failure (or an error status) the contents are revealed without any ownership
            // check, so the put-live option keeps the visibility it has in the layout.
            @Override
            public void onFailure(Call<UserAppsWrapper> call, Throwable t) {
                // The spinner is removed either way, so the user can still pick discard or use
                // after a failed request.
                linContents.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null)
        {
            // getDialog returns null when the fragment is shown as an embedded view rather than as
            // a dialog, hence the check.
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
    }

    @OnClick(R.id.txt_discard_local_changes)
    public void discardLocalChanges()
    {
        if (negativeButtonListener != null)
        {
            // Listeners tell the choices apart by this value: 1 for discard, 0 for use, 2 for put
            // live.
            negativeButtonListener.onClick(getDialog(), 1);
        }
        this.dismiss();
    }

    @OnClick(R.id.txt_use_local_changes)
    public void useLocalChanges()
    {
        if (positiveButtonListener != null)
        {
            // Passes 0, the value that marks the use-local-changes choice.
            positiveButtonListener.onClick(getDialog(), 0);
        }
        this.dismiss();
    }

    @OnClick(R.id.txt_put_local_changes_live)
    public void putLocalChangesLive()
    {
        if (neutralButtonListener != null)
        {
            // Passes 2, the value that marks the put-live choice, which is only offered when the
            // ownership check passed.
            neutralButtonListener.onClick(getDialog(), 2);
        }
        this.dismiss();
    }
}
