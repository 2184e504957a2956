/*
 * Gives subclasses app and activity fields, filled in onCreate by casting the host to BaseActivity
 * and its application to MyApp; both stay null until onCreate, which runs before onCreateView.
 */
package com.ixtania.lynx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;

public class BaseFragment extends Fragment {

    //region Properties
    protected MyApp app;
    protected BaseActivity activity;
    //endregion


    //region Fragment Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
    }
    //endregion
}
