/*
 * Binds the subscription plan row's three text views and its select image into a
 * SubscriptionPlanViewHolder, casting each found view to its field's type. The image's clicks call
 * selectPlan through a debounced listener. reset clears the four fields again.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class SubscriptionPlanViewHolder$$ViewInjector<T extends com.ixtania.lynx.widgets.viewholder.SubscriptionPlanViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_payment_type, "field 'txtPaymentType'");
    target.txtPaymentType = finder.castView(view, R.id.txt_payment_type, "field 'txtPaymentType'");
    view = finder.findRequiredView(source, R.id.txt_payment_price, "field 'txtPaymentPrice'");
    target.txtPaymentPrice = finder.castView(view, R.id.txt_payment_price, "field 'txtPaymentPrice'");
    view = finder.findRequiredView(source, R.id.txt_payment_description, "field 'txtPaymentDescription'");
    target.txtPaymentDescription = finder.castView(view, R.id.txt_payment_description, "field 'txtPaymentDescription'");
    // The image is the only view here that gets a click listener, and its field and the listener
    // share one looked-up view. The quoted text names both the field and the method for the error
    // raised when the id is absent.
    view = finder.findRequiredView(source, R.id.img_select_plan, "field 'imgSelectPlan' and method 'selectPlan'");
    target.imgSelectPlan = finder.castView(view, R.id.img_select_plan, "field 'imgSelectPlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectPlan();
        }
      });
  }

  /**
   * The click listener stays on the image after reset; only the holder's references are cleared.
   */
  @Override public void reset(T target) {
    target.txtPaymentType = null;
    target.txtPaymentPrice = null;
    target.txtPaymentDescription = null;
    target.imgSelectPlan = null;
  }
}
