/*
 * Binds AlertsFragment's ten view fields to views in an inflated layout, implementing
 * ButterKnife's Injector; no click handlers are attached here. inject looks each view up by id and
 * casts it to the field's type, and reset sets every field back to null.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class AlertsFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.AlertsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id throws with the quoted field description, so every
    // template's alerts layout must contain all ten views, including the press-clipping ones.
    view = finder.findRequiredView(source, R.id.txt_alerts_label, "field 'txtAlertsLabel'");
    target.txtAlertsLabel = finder.castView(view, R.id.txt_alerts_label, "field 'txtAlertsLabel'");
    // The breaking-news label is looked up under the generic txt_label id and the switch under
    // sc_alert, so the layout's breaking-news row must use those ids.
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txtBreakingNews'");
    target.txtBreakingNews = finder.castView(view, R.id.txt_label, "field 'txtBreakingNews'");
    view = finder.findRequiredView(source, R.id.sc_alert, "field 'scBreakingNews'");
    target.scBreakingNews = finder.castView(view, R.id.sc_alert, "field 'scBreakingNews'");
    // The separator is kept as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.view_separator, "field 'viewSeparator'");
    target.viewSeparator = view;
    view = finder.findRequiredView(source, R.id.txt_more_alerts_title, "field 'txtMoreAlertsTitle'");
    target.txtMoreAlertsTitle = finder.castView(view, R.id.txt_more_alerts_title, "field 'txtMoreAlertsTitle'");
    view = finder.findRequiredView(source, R.id.txt_more_alerts_text, "field 'txtMoreAlertsText'");
    target.txtMoreAlertsText = finder.castView(view, R.id.txt_more_alerts_text, "field 'txtMoreAlertsText'");
    view = finder.findRequiredView(source, R.id.rv_more_alerts, "field 'rvMoreAlerts'");
    target.rvMoreAlerts = finder.castView(view, R.id.rv_more_alerts, "field 'rvMoreAlerts'");
    view = finder.findRequiredView(source, R.id.txt_press_clipping_title, "field 'txtPressClippingTitle'");
    target.txtPressClippingTitle = finder.castView(view, R.id.txt_press_clipping_title, "field 'txtPressClippingTitle'");
    view = finder.findRequiredView(source, R.id.txt_press_clipping_text, "field 'txtPressClippingText'");
    target.txtPressClippingText = finder.castView(view, R.id.txt_press_clipping_text, "field 'txtPressClippingText'");
    view = finder.findRequiredView(source, R.id.et_press_clipping, "field 'etPressClipping'");
    target.etPressClipping = finder.castView(view, R.id.et_press_clipping, "field 'etPressClipping'");
  }

  @Override public void reset(T target) {
    target.txtAlertsLabel = null;
    target.txtBreakingNews = null;
    target.scBreakingNews = null;
    target.viewSeparator = null;
    target.txtMoreAlertsTitle = null;
    target.txtMoreAlertsText = null;
    target.rvMoreAlerts = null;
    target.txtPressClippingTitle = null;
    target.txtPressClippingText = null;
    target.etPressClipping = null;
  }
}
