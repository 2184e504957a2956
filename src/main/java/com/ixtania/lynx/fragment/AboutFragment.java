/*
 * Builds the About screen: it inflates the layout chosen by the current template, fills the logo,
 * texts, toolbar title and link colours from the app's master data, and sets named fonts. Any
 * piece of master data may be null, so each step falls back or is skipped. The feedback and report
 * rows pass the configured feedback address to Utils.sendMail.
 */
package com.ixtania.lynx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public class AboutFragment extends BaseFragment {

    //region Views
    @InjectView(R.id.img_logo) ImageView imgLogo;
    @InjectView(R.id.txt_about_content) TextView txtAboutContent;
    @InjectView(R.id.txt_powered_by) TextView txtPoweredBy;
    @InjectView(R.id.txt_send_feedback) TextView txtSendFeedback;
    @InjectView(R.id.txt_inappropriate_content) TextView txtInappropriateContent;
    @InjectView(R.id.txt_privacy_policy) TextView txtPrivacyPolicy;
    //endregion


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contentView = app.getCurrentTemplate().getAboutFragmentLayoutResource();
        View view = inflater.inflate(contentView, container, false);
        // Fields stay null until this injection, so it must come before every view access below.
        ButterKnife.inject(this, view);

        MasterData masterData = app.getMasterData();
        // Null master data makes localization and colors null too, so their blocks below are
        // skipped.
        Localization localization = masterData == null ? null : masterData.getLocalization();
        Colors colors = masterData == null ? null : masterData.getColors();

        // Logo
        if (masterData != null) {

            // Prefers the About logo, then the general app logo; with both empty, imgLogo keeps
            // the layout's image.
            if (!TextUtils.isEmpty(masterData.getAppLogoAbout()))
                Picasso.with(activity).load(masterData.getAppLogoAbout()).noFade().into(imgLogo);

            else if (!TextUtils.isEmpty(masterData.getAppLogo()))
                Picasso.with(activity).load(masterData.getAppLogo()).noFade().into(imgLogo);
        }

        // Texts
        if (localization != null) {
            // The toolbar title uses the localized About text, or the string resource when there
            // is no localization; both branches cast the host to BaseNewsActivity without
            // checking.
            txtAboutContent.setText(localization.getAboutText());
            txtSendFeedback.setText(localization.getSendFeedback());
            txtInappropriateContent.setText(localization.getReportInappropriateContent());

            ((BaseNewsActivity) activity).showToolbarTitle(localization.getAbout());
        }
        else ((BaseNewsActivity) activity).showToolbarTitle(getString(R.string.menu_item_about));


        // Brand Color
        if (colors != null) {

            // parseColor throws IllegalArgumentException on a malformed colour string, so the
            // brand colour must be well formed.
            int brandColor = Color.parseColor(colors.getNonWhiteBrandColor());
            txtSendFeedback.setTextColor(brandColor);
            txtInappropriateContent.setTextColor(brandColor);
            txtPrivacyPolicy.setTextColor(brandColor);
        }

        setFonts();

        return view;
    }


    @OnClick(R.id.txt_powered_by)
    public void showLynxPressSite() {

        // With no app able to handle ACTION_VIEW, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news-platform.example/"));
        startActivity(intent);
    }

    @OnClick(R.id.txt_send_feedback)
    public void sendFeedback() {

        // The tap is ignored without localization; the subject is "Feedback: " plus the app name,
        // and the body is the localized send-feedback label.
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            Utils.sendMail(activity,
                    app.getMasterData().getFeedbackEmail(),
                    "Feedback: " + getString(R.string.app_name),
                    app.getMasterData().getLocalization().getSendFeedback());
        }
    }

    @OnClick(R.id.txt_inappropriate_content)
    public void reportInappropriateContent() {

        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {

            // The localized report label serves as both subject and body.
            String mail = app.getMasterData().getFeedbackEmail();
            String caption = app.getMasterData().getLocalization().getReportInappropriateContent();

            Utils.sendMail(activity, mail, caption, caption);
        }
    }

    @OnClick(R.id.txt_privacy_policy)
    public void showPrivacyPolicy() {

    }

    //region Helper Methods
    private void setFonts() {

        // The three link rows share the cellSettingsAbout key, so one font change restyles them
        // all.
        txtAboutContent.setTypeface(FontManager.get().getFont("aboutText"));
        txtPoweredBy.setTypeface(FontManager.get().getFont("aboutPoweredBy"));
        txtSendFeedback.setTypeface(FontManager.get().getFont("cellSettingsAbout"));
        txtInappropriateContent.setTypeface(FontManager.get().getFont("cellSettingsAbout"));
        txtPrivacyPolicy.setTypeface(FontManager.get().getFont("cellSettingsAbout"));
    }
    //endregion
}
