/*
 * Runs the alerts settings screen: a breaking-news switch and a per-category list, whose choices
 * are kept in shared preferences and sent to the feed API when the fragment pauses. onCreateView
 * inflates the template's layout, applies fonts and localized texts, then sets up the switch and
 * the category list. postAlertsData later reads the same preference keys back, so the keys and
 * defaults in initBreakingNewsAlert and postAlertsData must agree.
 */
package com.ixtania.lynx.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.AlertsAdapter;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.darko.AlertsData;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsFragment extends BaseFragment {

    private static final String TAG = "AlertsFragment";


    //region Views
    @InjectView(R.id.txt_alerts_label) TextView txtAlertsLabel;
    @InjectView(R.id.txt_label) TextView txtBreakingNews;
    @InjectView(R.id.sc_alert) SwitchCompat scBreakingNews;
    @InjectView(R.id.view_separator) View viewSeparator;
    @InjectView(R.id.txt_more_alerts_title) TextView txtMoreAlertsTitle;
    @InjectView(R.id.txt_more_alerts_text) TextView txtMoreAlertsText;
    @InjectView(R.id.rv_more_alerts) RecyclerView rvMoreAlerts;

    @InjectView(R.id.txt_press_clipping_title) TextView txtPressClippingTitle;
    @InjectView(R.id.txt_press_clipping_text) TextView txtPressClippingText;
    @InjectView(R.id.et_press_clipping) EditText etPressClipping;
    //endregion


    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResource = app.getCurrentTemplate().getAlertsFragmentLayoutResource();
        View view = inflater.inflate(layoutResource, container, false);
        ButterKnife.inject(this, view);

        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            txtAlertsLabel.setText(app.getMasterData().getLocalization().getAlertsIncard());
        }


        setFonts();
        setToolbarTitle();
        initBreakingNewsAlert();
        initMoreAlerts();


        return view;
    }

    @Override
    public void onPause() {
        // Every pause, including leaving the screen or sending the app to the background, re-sends
        // the full selection, so no explicit save action is needed.
        super.onPause();

        postAlertsData();
    }
    //endregion


    //region Helpers
    public void postAlertsData() {

        // Sends nothing unless the feed API exists and there are at least two categories; with a
        // single category not even the breaking-news choice is posted.
        if (app.getApiFeed() != null && app.getNewsCategories() != null && app.getNewsCategories().size() >= 2) {

            List<Category> categories = app.getNewsCategories();
            ArrayList<Integer> categoriesSelected = new ArrayList<>();
            String userToken = SharedPreferencesHelper.getString(activity, "registration_id", "");
            // With no stored registration_id there is no token to send, so the method returns
            // before building anything.
            if ("".equals(userToken)) return;


            // Breaking news is sent as id 0 in the category list. Like the switch, it is on when
            // the user has never toggled it.
            if (SharedPreferencesHelper.getBoolean(activity, "alerts_breaking_news", true))
                categoriesSelected.add(0);


            // Index 0 is skipped, matching initMoreAlerts, which removes the first category from
            // its list; each remaining category is added when its alerts_by_cat_<id> flag is true,
            // defaulting to false. Example: categories [first, id 5, id 9], breaking news never
            // touched and only 9 toggled on gives [0, 9].
            for (int i = 1; i < categories.size(); i++) {

                int categoryId = categories.get(i).getId();

                if (SharedPreferencesHelper.getBoolean(activity, "alerts_by_cat_" + categoryId, false))
                    categoriesSelected.add(categoryId);
            }


            AlertsData alertsData = new AlertsData();
            alertsData.setToken(userToken);
            alertsData.setDeviceType("android");
            alertsData.setCategories(categoriesSelected);

            Call<String> caller = app.getApiFeed().postAlertsData(alertsData);
            // The call is queued asynchronously and both outcomes are ignored, so a failed post is
            // neither retried nor reported; the next pause simply sends the full list again.
            caller.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {}

                @Override
                public void onFailure(Call<String> call, Throwable t) {}
            });
        }
    }

    private void setFonts() {

        // The press-clipping title and text reuse the more-alerts fonts, and the edit field uses
        // the alerts-text font.
        txtAlertsLabel.setTypeface(FontManager.get().getFont("alertsText"));
        txtBreakingNews.setTypeface(FontManager.get().getFont("alertsToggle"));

        txtMoreAlertsTitle.setTypeface(FontManager.get().getFont("moreAlertsTitle"));
        txtMoreAlertsText.setTypeface(FontManager.get().getFont("moreAlertsText"));

        txtPressClippingTitle.setTypeface(FontManager.get().getFont("moreAlertsTitle"));
        txtPressClippingText.setTypeface(FontManager.get().getFont("moreAlertsText"));
        etPressClipping.setTypeface(FontManager.get().getFont("alertsText"));
    }

    private void setToolbarTitle() {

        if (activity instanceof BaseNewsActivity) {

            String title = getString(R.string.menu_item_alerts);

            if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
                title = app.getMasterData().getLocalization().getAlerts();


            ((BaseNewsActivity) activity).showToolbarTitle(title);
        }
    }

    private void initBreakingNewsAlert() {

        // Defaults to true, the same default postAlertsData uses, so a user who never touched the
        // switch is shown and sent as subscribed. The state is applied before the listener is
        // attached, so this initial set writes nothing back.
        boolean isBreakingNewsChecked = SharedPreferencesHelper.getBoolean(activity, "alerts_breaking_news", true);
        scBreakingNews.setChecked(isBreakingNewsChecked);
        UIUtils.colorSwitchCompat(activity, scBreakingNews, getThumbDrawableColor());

        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
            txtBreakingNews.setText(app.getMasterData().getLocalization().getBreakingNewsAlerts());



        scBreakingNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Only changes made while the switch is on screen are saved and recoloured; a
                // check change while it is hidden leaves the stored preference as it was.
                if (compoundButton.isShown()) {

                    SharedPreferencesHelper.putBoolean(activity, "alerts_breaking_news", isChecked);
                    UIUtils.colorSwitchCompat(activity, scBreakingNews, getThumbDrawableColor());
                }
            }
        });
    }

    private void initMoreAlerts() {

        if (app.getNewsCategories() != null && app.getNewsCategories().size() > 1) {

            // Copies the app's category list before dropping the first entry, so the removal does
            // not shrink the shared list that postAlertsData later walks from index 1.
            List<Category> categories = new ArrayList<>(app.getNewsCategories());
            categories.remove(0);

            LinearLayoutManager linearLayoutManager = new VerticalWrapLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rvMoreAlerts.setLayoutManager(linearLayoutManager);
            rvMoreAlerts.setHasFixedSize(true);

            rvMoreAlerts.setAdapter(new AlertsAdapter(activity, categories));
            rvMoreAlerts.clearFocus();


            if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {

                txtMoreAlertsTitle.setText(app.getMasterData().getLocalization().getMoreAlertsTitle());
                txtMoreAlertsText.setText(app.getMasterData().getLocalization().getMoreAlertsText());
            }
        }

        else {

            // With one category or none, the whole more-alerts section and the separator are
            // hidden.
            txtMoreAlertsTitle.setVisibility(View.GONE);
            txtMoreAlertsText.setVisibility(View.GONE);
            rvMoreAlerts.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);
        }
    }

    private int getThumbDrawableColor() {

        // Falls back to Color.BLUE when there are no master-data colors; parseColor throws on a
        // malformed brand colour string.
        return (app.getMasterData() != null && app.getMasterData().getColors() != null) ? Color.parseColor(app.getMasterData().getColors().getNonWhiteBrandColor()) : Color.BLUE;
    }
    //endregion
}
