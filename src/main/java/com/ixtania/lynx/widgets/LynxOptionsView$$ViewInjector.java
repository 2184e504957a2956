/*
 * Binds the options widget's child views and click handlers to a LynxOptionsView by resource id,
 * and unbinds them again. Seven ids are looked up, and each view is stored in its matching field
 * on the target. Six of those ids also get a click listener, and each listener forwards to one
 * no-argument method on the target. reset clears every field that inject sets.
 */
package com.ixtania.lynx.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class LynxOptionsView$$ViewInjector<T extends com.ixtania.lynx.widgets.LynxOptionsView> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source and the result is written straight into the target's
   * package-visible fields. If any required id or cast fails, the bind stops at that point, and
   * the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message that ButterKnife raises when the id
    // is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.view_options_overlay, "field 'viewOptionsOverlay' and method 'optionsOverlay'");
    target.viewOptionsOverlay = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled. A quick double tap on the overlay or an option therefore fires its target
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.optionsOverlay();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_lynx_options, "field 'linLynxOptions'");
    // castView checks the found view against the field's declared type, here LinearLayout, and
    // reports a mismatch with the same field description.
    target.linLynxOptions = finder.castView(view, R.id.lin_lynx_options, "field 'linLynxOptions'");
    view = finder.findRequiredView(source, R.id.txt_lynx_websites, "field 'txtLynxWebsites' and method 'showWebsitesList'");
    target.txtLynxWebsites = finder.castView(view, R.id.txt_lynx_websites, "field 'txtLynxWebsites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showWebsitesList();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lynx_customize, "field 'txtLynxCustomize' and method 'customize'");
    target.txtLynxCustomize = finder.castView(view, R.id.txt_lynx_customize, "field 'txtLynxCustomize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.customize();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lynx_refresh, "field 'txtLynxRefresh' and method 'masterRefresh'");
    target.txtLynxRefresh = finder.castView(view, R.id.txt_lynx_refresh, "field 'txtLynxRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.masterRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lynx_publish, "field 'txtLynxPublish' and method 'showPublishDialog'");
    target.txtLynxPublish = finder.castView(view, R.id.txt_lynx_publish, "field 'txtLynxPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showPublishDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lynx_home, "field 'txtLynxHome' and method 'changeAppCode'");
    target.txtLynxHome = finder.castView(view, R.id.txt_lynx_home, "field 'txtLynxHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeAppCode();
      }
    });
    view = finder.findRequiredView(source, R.id.img_lynx_options, "field 'imgLynxOptions' and method 'toggleLynxOptions'");
    target.imgLynxOptions = finder.castView(view, R.id.img_lynx_options, "field 'imgLynxOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toggleLynxOptions();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the target no longer holds references to the views.
   * The click listeners already set on those views are not removed here.
   */
  @Override public void reset(T target) {
    target.viewOptionsOverlay = null;
    target.linLynxOptions = null;
    target.txtLynxWebsites = null;
    target.txtLynxCustomize = null;
    target.txtLynxRefresh = null;
    target.txtLynxPublish = null;
    target.txtLynxHome = null;
    target.imgLynxOptions = null;
  }
}
