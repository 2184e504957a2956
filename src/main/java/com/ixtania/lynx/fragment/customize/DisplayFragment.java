/*
 * Shows the customize dialog's display-options tab as a vertical list and relays each toggle to
 * the parent CustomizeFragment. The list is built by CustomizeUtils from the parent's working
 * MasterData copy. The adapter calls back onDisplayOptionChanged, which passes the option's id and
 * checked state to the parent's updateDisplayOption.
 */
package com.ixtania.lynx.fragment.customize;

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
import com.ixtania.lynx.adapter.DisplayOptionsAdapter;
import com.ixtania.lynx.interfaces.DisplayOptionChanged;
import com.ixtania.lynx.models.customize.DisplayOption;
import com.ixtania.lynx.utils.CustomizeUtils;
import com.ixtania.lynx.utils.FontManager;

public class DisplayFragment extends Fragment implements DisplayOptionChanged{
    private BaseActivity activity;
    private CustomizeFragment parentFragment;
    private DisplayOptionsAdapter adapter;
    @InjectView(R.id.txt_title) TextView txtTitle;
    @InjectView(R.id.txt_subtitle) TextView txtSubtitle;
    @InjectView(R.id.rv_display_options) RecyclerView rvDisplayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display, container, false);
        ButterKnife.inject(this, rootView);
        txtTitle.setTypeface(FontManager.get().openSansRegular);
        txtSubtitle.setTypeface(FontManager.get().openSansRegular);
        // The parent must be a CustomizeFragment, since both the list and every change go through
        // it. The cast runs when the view is built, after the parent has cloned its master data in
        // onCreate.
        parentFragment = (CustomizeFragment)getParentFragment();
        // The list reflects the parent's copy as it is now, so earlier unapplied toggles show up
        // when this tab is reopened.
        adapter = new DisplayOptionsAdapter(activity, CustomizeUtils.getDisplayOptionsList(activity, parentFragment.getMasterData()));
        adapter.setDisplayOptionChanged(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDisplayOptions.setLayoutManager(linearLayoutManager);
        // A fixed size lets RecyclerView skip remeasuring the list view itself when the adapter's
        // items change.
        rvDisplayOptions.setHasFixedSize(true);
        rvDisplayOptions.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDisplayOptionChanged(DisplayOption option) {
        // The change lands only in the parent's working copy, and nothing is published until the
        // parent's apply action.
        parentFragment.updateDisplayOption(option.getId(), option.isChecked());
    }
}
