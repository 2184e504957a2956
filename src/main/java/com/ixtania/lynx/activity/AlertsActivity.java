package com.ixtania.lynx.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.fragment.AlertsFragment;

/**
 * Push alert preferences in a screen of their own, for templates whose menu opens them here
 * instead of in the home list.
 */
public class AlertsActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);
        ButterKnife.inject(this);

        initToolbar();
        setupToolbar();

        // Not on the back stack: back leaves the screen, and the fragment posts the alert choices
        // as it pauses.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_root, new AlertsFragment())
                    .commit();
        }
    }

    /**
     * AlertsFragment sets the title only inside the home activity, so it is set here.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            txtTitle.setText(app.getMasterData().getLocalization().getAlerts());
        } else {
            txtTitle.setText(R.string.menu_item_alerts);
        }
    }
}
