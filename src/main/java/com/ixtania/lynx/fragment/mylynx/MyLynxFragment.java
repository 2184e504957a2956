/*
 * Shows the user's websites inside MyLynxDialog, with actions to switch to a site, open the full
 * list, add a site, and sign in or out. Its state depends on the stored user id: signed-in users
 * see the list the dialog fetched, and signed-out users see the locally saved codes. Data arrives
 * in two ways. The dialog pushes lists through onUserAppsReceived and onResumeFragment, and each
 * call rebuilds the adapter and then sets which views are visible.
 */
package com.ixtania.lynx.fragment.mylynx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.adapter.UserAppsAdapter;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IWebsiteSelectedListener;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class MyLynxFragment extends Fragment implements IWebsiteSelectedListener {
    @InjectView(R.id.txt_dialog_title) TextView txtDialogTitle;
    @InjectView(R.id.txt_select_website) TextView txtSelectWebsite;
    @InjectView(R.id.rv_websites) RecyclerView rvWebsites;
    @InjectView(R.id.pb_loading) ProgressBar pbLoading;
    @InjectView(R.id.txt_all_websites) TextView txtAllWebsites;
    @InjectView(R.id.view_divider) View viewDivider;
    @InjectView(R.id.btn_add_new_website) Button btnAddNewWebsite;
    @InjectView(R.id.btn_sign_out) Button btnSignOut;

    private String userId;
    private MyApp app;
    /**
     * The cast in onCreate requires this fragment to be a child of MyLynxDialog; it calls back to
     * the dialog to navigate and dismiss.
     */
    private MyLynxDialog parentFragment;
    /**
     * Null until a list arrives or the signed-out layout first runs; initLayout uses null to tell
     * that no list is loaded.
     */
    private UserAppsAdapter adapter;

    public MyLynxFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MyApp) getActivity().getApplication();

        parentFragment = (MyLynxDialog) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_lynx, container, false);
        ButterKnife.inject(this, rootView);

        txtDialogTitle.setTypeface(FontManager.get().openSansRegular);
        txtSelectWebsite.setTypeface(FontManager.get().openSansRegular);
        txtAllWebsites.setTypeface(FontManager.get().openSansRegular);
        btnAddNewWebsite.setTypeface(FontManager.get().openSansMedium);
        btnSignOut.setTypeface(FontManager.get().openSansMedium);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWebsites.setLayoutManager(layoutManager);

        userId = SharedPreferencesHelper.getString(getActivity(), "user_id", "");

        // A signed-in user with no list yet keeps the layout's default visibility until the dialog
        // delivers apps.
        initLayout(!TextUtils.isEmpty(userId));

        return rootView;
    }

    @Override
    public void onWebsiteSelected(UserApp userApp) {
        // The action depends on the host: a news screen switches to the chosen app, and the start
        // screen activates its domain. Either way the dialog then closes.
        if (getActivity() instanceof BaseNewsActivity)
            ((BaseNewsActivity) getActivity()).changeApp(userApp.getCode(), userApp.getDomain());
        else if (getActivity() instanceof StartActivity)
            ((StartActivity) getActivity()).activate(userApp.getDomain());

        parentFragment.dismiss();
    }

    @OnClick(R.id.txt_all_websites)
    public void showAllWebsites() {
        parentFragment.showAllWebsites();
    }

    @OnClick(R.id.btn_add_new_website)
    public void addNewWebsite() {
        if (getActivity() instanceof BaseNewsActivity) {
            Intent intent = new Intent(getActivity(), StartActivity.class);
            intent.putExtra("newApp", true);
            // Started from the activity, so the result with request code CHANGE_APP_REQUEST_CODE goes
            // to the activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, BaseNewsActivity.CHANGE_APP_REQUEST_CODE);
        } else if (getActivity() instanceof StartActivity)
            parentFragment.dismiss();
    }

    @OnClick(R.id.btn_sign_out)
    public void signOut() {
        // The same button signs in when no one is signed in, since initLayout relabels it.
        if (!TextUtils.isEmpty(userId)) {
            userId = "";
            // Stored as empty, so later reads of "user_id" treat the user as signed out.
            SharedPreferencesHelper.putString(getActivity(), "user_id", userId);

            if (getActivity() instanceof StartActivity)
                ((StartActivity) getActivity()).showSignInButton();

            initLayout(false);

            // The dialog keeps its own copy of the list; only the application's copy is cleared
            // here.
            app.setUserApps(null);
        } else parentFragment.showSignInFragment();
    }

    /**
     * Needs bound views and a non-null list, because its size is read. With an empty list, only
     * the title, add and sign-out controls stay visible, and the list section is hidden.
     */
    public void onUserAppsReceived(List<UserApp> userAppList) {
        btnSignOut.setVisibility(View.VISIBLE);
        btnAddNewWebsite.setVisibility(View.VISIBLE);
        txtDialogTitle.setVisibility(View.VISIBLE);

        adapter = new UserAppsAdapter(getActivity(), userAppList);
        adapter.setWebsiteSelectedListener(this);
        rvWebsites.setAdapter(adapter);

        pbLoading.setVisibility(View.GONE);

        if (userAppList.size() > 0) {
            txtSelectWebsite.setVisibility(View.VISIBLE);
            txtAllWebsites.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            rvWebsites.setVisibility(View.VISIBLE);
        } else {
            txtSelectWebsite.setVisibility(View.GONE);
            txtAllWebsites.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            rvWebsites.setVisibility(View.GONE);
        }
    }

    public void initLayout(boolean isUserSignedIn) {
        if (isUserSignedIn) {
            btnSignOut.setText(R.string.button_sign_out);

            // With no adapter, no list has arrived yet, so visibility is left untouched.
            if (adapter != null) {
                btnSignOut.setVisibility(View.VISIBLE);
                btnAddNewWebsite.setVisibility(View.VISIBLE);
                txtDialogTitle.setVisibility(View.VISIBLE);

                if (adapter.getItemCount() > 0) {
                    txtSelectWebsite.setVisibility(View.VISIBLE);
                    rvWebsites.setVisibility(View.VISIBLE);
                    txtAllWebsites.setVisibility(View.VISIBLE);
                    viewDivider.setVisibility(View.VISIBLE);
                } else {
                    txtSelectWebsite.setVisibility(View.GONE);
                    rvWebsites.setVisibility(View.GONE);
                    txtAllWebsites.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                }
            }
        } else {
            btnSignOut.setText(R.string.button_sign_in);

            btnSignOut.setVisibility(View.VISIBLE);
            btnAddNewWebsite.setVisibility(View.VISIBLE);
            txtDialogTitle.setVisibility(View.VISIBLE);
            txtSelectWebsite.setVisibility(View.VISIBLE);
            rvWebsites.setVisibility(View.VISIBLE);
            txtAllWebsites.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            rvWebsites.setVisibility(View.VISIBLE);

            // The adapter is created once and reused; later calls only pass the saved codes to it
            // again.
            if (adapter == null) {
                adapter = new UserAppsAdapter(getActivity(), new ArrayList<UserApp>());
                adapter.setWebsiteSelectedListener(this);
                rvWebsites.setAdapter(adapter);
            }

            adapter.clear(app.getNewApps());
        }
    }

    public void onResumeFragment(List<UserApp> userAppsList) {
        // Replaces any earlier adapter, so the list shown is always the one the dialog holds now.
        adapter = new UserAppsAdapter(getActivity(), userAppsList);
        adapter.setWebsiteSelectedListener(this);
        rvWebsites.setAdapter(adapter);

        // Re-read because the user may have signed in or out since the view was created.
        userId = SharedPreferencesHelper.getString(getActivity(), "user_id", "");

        initLayout(!TextUtils.isEmpty(userId));
    }
}
