/*
 * List row that shows one category with a switch for its alerts. The on or off state is kept per
 * category in shared preferences under a key built from the category id, and the switch is
 * recoloured whenever that state changes.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

public class AlertViewHolder extends BaseViewHolder {

    @InjectView(R.id.txt_label)
    TextView txtLabel;
    @InjectView(R.id.sc_alert)
    SwitchCompat scAlert;

    private MyApp app;

    public AlertViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        app = (MyApp) context.getApplicationContext();
    }

    public void initUI (final Category category) {
        final int id = category.getId();
        // Example: category id 7 reads the boolean under alerts_by_cat_7, and a category never
        // toggled reads false.
        boolean enabled = SharedPreferencesHelper.getBoolean(context, "alerts_by_cat_" + id, false);
        // text
        txtLabel.setTypeface(FontManager.get().getFont("alertsToggle"));
        txtLabel.setText(category.getTitle());

        // switch
        scAlert.setChecked(enabled);
        UIUtils.colorSwitchCompat(context, scAlert, getThumbDrawableColor());

        scAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // the switch turned off/on by a user
                if (buttonView.isShown()) {
                    // This is the same key as the read in initUI, so the next bind of this
                    // category shows the new state.
                    SharedPreferencesHelper.putBoolean(context, "alerts_by_cat_" + id, isChecked);
                    UIUtils.colorSwitchCompat(context, scAlert, getThumbDrawableColor());
                }
            }
        });
    }

    /**
     * Uses the brand colour from master data when master data and its colors exist, otherwise
     * plain blue. Color.parseColor throws IllegalArgumentException if the brand string is not a
     * valid colour.
     */
    private int getThumbDrawableColor (){
        return  (app.getMasterData() != null &&
                app.getMasterData().getColors() != null)
                ? Color.parseColor(app.getMasterData().getColors().getNonWhiteBrandColor())
                : Color.BLUE;
    }
}
