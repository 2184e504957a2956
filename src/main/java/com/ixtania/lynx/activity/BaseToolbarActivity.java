package com.ixtania.lynx.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

/**
 * Activity with its own toolbar: a title and an up arrow that goes back. Subclasses inject their
 * views, then call initToolbar and setupToolbar, and set the title in their setupToolbar.
 */
public class BaseToolbarActivity extends BaseActivity {

    @InjectView(R.id.toolbar_wrapper)
    protected Toolbar toolbar;

    @InjectView(R.id.txt_title)
    protected TextView txtTitle;

    protected void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Styles the toolbar like the home one: header colour behind, icon colour for the title and
     * the up arrow, navigation title font.
     */
    public void setupToolbar() {
        txtTitle.setTypeface(FontManager.get().getFont("navigationTitle"));

        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            Colors colors = app.getMasterData().getColors();

            if (Utils.isValidColor(colors.getHeaderColor())) {
                toolbar.setBackgroundColor(Color.parseColor(colors.getHeaderColor()));
            }

            if (Utils.isValidColor(colors.getIconColor())) {
                int iconColor = Color.parseColor(colors.getIconColor());
                txtTitle.setTextColor(iconColor);
                if (toolbar.getNavigationIcon() != null) {
                    UIUtils.applyColorFilterToDrawable(toolbar.getNavigationIcon(), iconColor);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
