/*
 * Shows the user's apps in a vertical list and, when one is tapped, passes it to the host activity
 * and closes the enclosing dialog. The list can reach the fragment before its view exists, through
 * setUserAppsList, in which case onCreateView attaches the adapter. It can also arrive later,
 * through onUserAppsReceived, which builds a new adapter. The fragment registers itself as the
 * adapter's selection listener, so taps come back through onWebsiteSelected.
 */
package com.ixtania.lynx.fragment.mylynx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.adapter.UserAppsAdapter;
import com.ixtania.lynx.interfaces.IWebsiteSelectedListener;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.FontManager;

import java.util.List;

/**
 * Fragment listing the user's apps so one can be selected
 */
public class YourAppsFragment extends Fragment implements IWebsiteSelectedListener {

    @InjectView(R.id.txt_dialog_title)
    TextView txtDialogTitle;

    @InjectView(R.id.txt_select_website)
    TextView txtSelectWebsite;

    @InjectView(R.id.rv_websites)
    RecyclerView rvWebsites;

    /**
     * Null until supplied; while it is null, onCreateView leaves the list without an adapter.
     */
    private List<UserApp> userAppsList;
    private BaseActivity activity;
    private MyLynxDialog parentFragment;
    private UserAppsAdapter adapter;

    public void setUserAppsList(List<UserApp> userAppsList) {
        this.userAppsList = userAppsList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // These casts need a BaseActivity host and a MyLynxDialog parent, and onWebsiteSelected
        // relies on both cached values.
        parentFragment = (MyLynxDialog) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_your_apps, container, false);

        ButterKnife.inject(this, rootView);

        txtDialogTitle.setTypeface(FontManager.get().openSansRegular);
        txtSelectWebsite.setTypeface(FontManager.get().openSansRegular);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWebsites.setLayoutManager(layoutManager);
        if(userAppsList != null) {
            adapter = new UserAppsAdapter(activity, userAppsList);
            adapter.setWebsiteSelectedListener(this);
            rvWebsites.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onWebsiteSelected(UserApp userApp) {
        // The action depends on the host: a BaseNewsActivity switches app by code and domain, a
        // StartActivity activates by domain, and any other host only gets the dialog closed.
        if(activity instanceof BaseNewsActivity) {
            ((BaseNewsActivity) activity).changeApp(userApp.getCode(), userApp.getDomain());
        } else if(getActivity() instanceof StartActivity) {
            ((StartActivity) getActivity()).activate(userApp.getDomain());
        }
        parentFragment.dismiss();
    }

    /**
     * Reads rvWebsites, so the view must already exist; each call replaces the adapter with a
     * fresh one built from the new list.
     */
    public void onUserAppsReceived(List<UserApp> userAppsList) {
        this.userAppsList = userAppsList;
        adapter = new UserAppsAdapter(activity, userAppsList);
        adapter.setWebsiteSelectedListener(this);
        rvWebsites.setAdapter(adapter);
    }
}
