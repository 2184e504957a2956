/*
 * Binds the ten views of the publish status screen from a root view into a PublishStatusFragment.
 * It also wires the publish button and help text to the fragment's publishNow and showHelp
 * methods.
 */
package com.ixtania.lynx.fragment.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class PublishStatusFragment$$ViewInjector<T extends PublishStatusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails if the view has another type. Every binding below follows this pattern.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_app_name, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txt_app_name, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.txt_publish_status, "field 'txtPublishStatus'");
    target.txtPublishStatus = finder.castView(view, R.id.txt_publish_status, "field 'txtPublishStatus'");
    view = finder.findRequiredView(source, R.id.img_publish_status, "field 'imgPublishStatus'");
    target.imgPublishStatus = finder.castView(view, R.id.img_publish_status, "field 'imgPublishStatus'");
    view = finder.findRequiredView(source, R.id.txt_publish_message, "field 'txtPublishMessage'");
    target.txtPublishMessage = finder.castView(view, R.id.txt_publish_message, "field 'txtPublishMessage'");
    view = finder.findRequiredView(source, R.id.txt_publish_plan, "field 'txtPublishPlan'");
    target.txtPublishPlan = finder.castView(view, R.id.txt_publish_plan, "field 'txtPublishPlan'");
    view = finder.findRequiredView(source, R.id.txt_publish_price, "field 'txtPublishPrice'");
    target.txtPublishPrice = finder.castView(view, R.id.txt_publish_price, "field 'txtPublishPrice'");
    view = finder.findRequiredView(source, R.id.txt_publish_plan_description, "field 'txtPublishPlanDescription'");
    target.txtPublishPlanDescription = finder.castView(view, R.id.txt_publish_plan_description, "field 'txtPublishPlanDescription'");
    // The publish button also gets a click listener. DebouncingOnClickListener ignores clicks
    // arriving in quick succession, so a double tap calls publishNow once.
    view = finder.findRequiredView(source, R.id.img_publish_now, "field 'imgPublishNow' and method 'publishNow'");
    target.imgPublishNow = finder.castView(view, R.id.img_publish_now, "field 'imgPublishNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.publishNow();
        }
      });
    // Same pattern for the help text, whose clicks call showHelp.
    view = finder.findRequiredView(source, R.id.txt_need_help, "field 'txtNeedHelp' and method 'showHelp'");
    target.txtNeedHelp = finder.castView(view, R.id.txt_need_help, "field 'txtNeedHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showHelp();
        }
      });
  }

  /**
   * Nulls every bound field. The click listeners set in inject stay on the views and still point
   * at the target.
   */
  @Override public void reset(T target) {
    target.imgIcon = null;
    target.txtAppName = null;
    target.txtPublishStatus = null;
    target.imgPublishStatus = null;
    target.txtPublishMessage = null;
    target.txtPublishPlan = null;
    target.txtPublishPrice = null;
    target.txtPublishPlanDescription = null;
    target.imgPublishNow = null;
    target.txtNeedHelp = null;
  }
}
