/*
 * Shows the parent customize fragment's color options as a two-column grid built from that
 * parent's master data. When the user changes an option, the new color is written back to the
 * parent and the grid is rebuilt from the updated data. The fragment has to run inside a
 * BaseActivity and be nested in a CustomizeFragment, because both are cast without checks.
 */
package com.ixtania.lynx.fragment.customize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.adapter.ColorsAdapter;
import com.ixtania.lynx.interfaces.ColorOptionChanged;
import com.ixtania.lynx.models.customize.ColorOption;
import com.ixtania.lynx.utils.CustomizeUtils;
import com.ixtania.lynx.utils.FontManager;

public class ColorsFragment extends Fragment implements ColorOptionChanged {

    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_subtitle)
    TextView txtSubtitle;
    @InjectView(R.id.rv_colors)
    RecyclerView rvColors;

    private BaseActivity activity;
    private CustomizeFragment parentFragment;
    private ColorsAdapter adapter;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException unless the host activity is a BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_colors, container, false);
        ButterKnife.inject(this, rootView);

        txtTitle.setTypeface(FontManager.get().openSansRegular);
        txtSubtitle.setTypeface(FontManager.get().openSansRegular);

        // The parent is read in onCreateView, so this fragment must be nested as a child of a
        // CustomizeFragment.
        parentFragment = (CustomizeFragment) getParentFragment();
        adapter = new ColorsAdapter(activity, CustomizeUtils.getColorOptionsList(activity, parentFragment.getMasterData()));
        // The adapter reports option changes back to this fragment through onColorOptionChanged.
        adapter.setColorOptionChanged(this);

        rvColors.setHasFixedSize(true);
        // Two columns per row.
        rvColors.setLayoutManager(new GridLayoutManager( activity, 2));
        rvColors.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onColorOptionChanged (ColorOption colorOption) {
        parentFragment.updateColor(colorOption.getId(), colorOption.getColor());
        // A new adapter is built from the parent's refreshed master data instead of editing the
        // old one, so its listener must be registered again before it replaces the current
        // adapter.
        adapter = new ColorsAdapter(activity, CustomizeUtils.getColorOptionsList(activity, parentFragment.getMasterData()));
        adapter.setColorOptionChanged(this);
        rvColors.setAdapter(adapter);
    }
}
