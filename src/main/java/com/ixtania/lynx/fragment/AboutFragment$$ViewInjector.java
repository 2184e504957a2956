/*
 * Binds AboutFragment's view fields to views in an inflated layout and hooks four of them to the
 * fragment's click handlers, implementing ButterKnife's Injector. inject looks up each view by
 * resource id and casts it into the matching field. For the powered-by, feedback,
 * inappropriate-content and privacy-policy rows it also attaches a listener that calls the named
 * fragment method. reset sets all six fields back to null.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class AboutFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.AboutFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error. Every one of these six views must therefore exist in each
    // template's About layout.
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.txt_about_content, "field 'txtAboutContent'");
    target.txtAboutContent = finder.castView(view, R.id.txt_about_content, "field 'txtAboutContent'");
    view = finder.findRequiredView(source, R.id.txt_powered_by, "field 'txtPoweredBy' and method 'showLynxPressSite'");
    target.txtPoweredBy = finder.castView(view, R.id.txt_powered_by, "field 'txtPoweredBy'");
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showLynxPressSite();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_send_feedback, "field 'txtSendFeedback' and method 'sendFeedback'");
    target.txtSendFeedback = finder.castView(view, R.id.txt_send_feedback, "field 'txtSendFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_inappropriate_content, "field 'txtInappropriateContent' and method 'reportInappropriateContent'");
    target.txtInappropriateContent = finder.castView(view, R.id.txt_inappropriate_content, "field 'txtInappropriateContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.reportInappropriateContent();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_privacy_policy, "field 'txtPrivacyPolicy' and method 'showPrivacyPolicy'");
    target.txtPrivacyPolicy = finder.castView(view, R.id.txt_privacy_policy, "field 'txtPrivacyPolicy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPrivacyPolicy();
        }
      });
  }

  @Override public void reset(T target) {
    target.imgLogo = null;
    target.txtAboutContent = null;
    target.txtPoweredBy = null;
    target.txtSendFeedback = null;
    target.txtInappropriateContent = null;
    target.txtPrivacyPolicy = null;
  }
}
