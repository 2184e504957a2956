/*
 * Binds each view field of a PreparingAppFragment to its layout view by resource id, and wires the
 * notify button to the fragment's notifyMe method. ButterKnife calls inject once the fragment's
 * view is inflated and reset when it is released, so inject must run before any of these fields
 * are read. findRequiredView fails with the given description when an id is absent from the source
 * view, and castView converts the found view to the field's declared type.
 */
package com.ixtania.lynx.fragment.start;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class PreparingAppFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.start.PreparingAppFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_preparing_app, "field 'vvPreparingApp'");
    target.vvPreparingApp = finder.castView(view, R.id.vv_preparing_app, "field 'vvPreparingApp'");
    view = finder.findRequiredView(source, R.id.img_preparing_app, "field 'imgPreparingApp'");
    target.imgPreparingApp = finder.castView(view, R.id.img_preparing_app, "field 'imgPreparingApp'");
    view = finder.findRequiredView(source, R.id.txt_preparing_app, "field 'txtPreparingApp'");
    target.txtPreparingApp = finder.castView(view, R.id.txt_preparing_app, "field 'txtPreparingApp'");
    view = finder.findRequiredView(source, R.id.txt_ellipsis, "field 'txtEllipsis'");
    target.txtEllipsis = finder.castView(view, R.id.txt_ellipsis, "field 'txtEllipsis'");
    view = finder.findRequiredView(source, R.id.txt_estimated_time, "field 'txtEstimatedTime'");
    target.txtEstimatedTime = finder.castView(view, R.id.txt_estimated_time, "field 'txtEstimatedTime'");
    view = finder.findRequiredView(source, R.id.et_enter_name, "field 'etEnterName'");
    target.etEnterName = finder.castView(view, R.id.et_enter_name, "field 'etEnterName'");
    view = finder.findRequiredView(source, R.id.et_enter_mail, "field 'etEnterMail'");
    target.etEnterMail = finder.castView(view, R.id.et_enter_mail, "field 'etEnterMail'");
    view = finder.findRequiredView(source, R.id.txt_thank_you, "field 'txtThankYou'");
    target.txtThankYou = finder.castView(view, R.id.txt_thank_you, "field 'txtThankYou'");
    // This description names both the field and the method because the one view serves both the
    // field binding and the click handler.
    view = finder.findRequiredView(source, R.id.btn_notify_me, "field 'btnNotifyMe' and method 'notifyMe'");
    target.btnNotifyMe = finder.castView(view, R.id.btn_notify_me, "field 'btnNotifyMe'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not call notifyMe twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.notifyMe();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no views after its view is released;
   * any read after reset sees null.
   */
  @Override public void reset(T target) {
    target.vvPreparingApp = null;
    target.imgPreparingApp = null;
    target.txtPreparingApp = null;
    target.txtEllipsis = null;
    target.txtEstimatedTime = null;
    target.etEnterName = null;
    target.etEnterMail = null;
    target.txtThankYou = null;
    target.btnNotifyMe = null;
  }
}
