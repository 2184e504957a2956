/*
 * Renders one subscription plan row and reports the plan's id to a selection listener when its
 * image is clicked. initUI stores the plan, applies fonts, picks colours and the button image from
 * the type, and fills the texts. The type values SELECT, ACTIVE and UPGRADE decide the look, and
 * ACTIVE also disables the button. The plan stored by initUI is the one selectPlan sends, so
 * initUI must run before a click on each bound row.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.SubscriptionPlanSelected;
import com.ixtania.lynx.models.payment.SubscriptionPlan;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.FontManager;

import java.util.ArrayList;

public class SubscriptionPlanViewHolder extends BaseViewHolder {
    /**
     * Row types for initUI. Only ACTIVE selects the active colours; any other value, UPGRADE or
     * not, gets the normal colours and, unless it equals SELECT, the upgrade image.
     */
    public static final int SELECT = 0;
    public static final int ACTIVE = 1;
    public static final int UPGRADE = 2;

    @InjectView(R.id.txt_payment_type)
    TextView txtPaymentType;
    @InjectView(R.id.txt_payment_price)
    TextView txtPaymentPrice;
    @InjectView(R.id.txt_payment_description)
    TextView txtPaymentDescription;
    @InjectView(R.id.img_select_plan)
    ImageView imgSelectPlan;

    /**
     * Kept from the last initUI call, so a recycled holder sends the id of the plan it was last
     * bound to.
     */
    private SubscriptionPlan subscriptionPlan;
    private SubscriptionPlanSelected subscriptionPlanSelected;

    public SubscriptionPlanViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public void setSubscriptionPlanSelected(SubscriptionPlanSelected subscriptionPlanSelected) {
        this.subscriptionPlanSelected = subscriptionPlanSelected;
    }

    /**
     * Uses the plan from the last initUI call. Nothing happens without a SubscriptionPlanSelected
     * listener or without a plan.
     */
    @OnClick(R.id.img_select_plan)
    public void selectPlan() {
        if (subscriptionPlanSelected != null && subscriptionPlan != null) {
            subscriptionPlanSelected.onSubscriptionPlanSelected(subscriptionPlan.getSubscriptionPlanId());
        }
    }

    /**
     * Styling runs even when subscriptionPlan is null. The texts are then left as they were, which
     * on a reused row means the previous plan's texts.
     */
    public void initUI(SubscriptionPlan subscriptionPlan, int type) {
        this.subscriptionPlan = subscriptionPlan;

        txtPaymentType.setTypeface(FontManager.get().openSansMedium);
        txtPaymentPrice.setTypeface(FontManager.get().openSansMedium);
        txtPaymentDescription.setTypeface(FontManager.get().openSansRegular);

        if (type == ACTIVE) {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.publish_option_active_background));
            txtPaymentType.setTextColor(context.getResources().getColor(R.color.publish_option_active_type));
            txtPaymentPrice.setTextColor(context.getResources().getColor(R.color.publish_option_active_price));
            txtPaymentDescription.setTextColor(context.getResources().getColor(R.color.publish_option_active_description));
            imgSelectPlan.setImageResource(R.drawable.btn_subscription_active);
            // A disabled view performs no click, so selectPlan is not reached for the active plan.
            imgSelectPlan.setEnabled(false);
        } else {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.publish_option_normal_background));
            txtPaymentType.setTextColor(context.getResources().getColor(R.color.publish_option_normal_type));
            txtPaymentPrice.setTextColor(context.getResources().getColor(R.color.publish_option_normal_price));
            txtPaymentDescription.setTextColor(context.getResources().getColor(R.color.publish_option_normal_description));
            // For example, type 2 gives the upgrade image and type 0 the select image. Both stay
            // clickable.
            imgSelectPlan.setImageResource(type == SELECT ? R.drawable.btn_select_plan : R.drawable.btn_upgrade_subscription);
            imgSelectPlan.setEnabled(true);
        }

        if (subscriptionPlan != null) {
            txtPaymentType.setText(subscriptionPlan.getType());
            txtPaymentPrice.setText(subscriptionPlan.getPriceDesc());
            // Html.fromHtml turns the &#8226; entities and breaks from getDescription into bullets
            // and line breaks. A null description list would fail inside getDescription.
            txtPaymentDescription.setText(Html.fromHtml(getDescription(subscriptionPlan.getDescription())));
        }
    }

    /**
     * Builds an HTML bullet list. For ["A", "B"] it returns "&#8226; A<br/>&#8226; B<br/>", where
     * the last item also ends with a break. An empty list gives "". parts must not be null.
     */
    public String getDescription(ArrayList<String> parts) {
        String description = "";
        for (int i = 0; i < parts.size(); i++) {
            description = description + "&#8226; " + parts.get(i) + "<br/>";
        }
        return description;
    }
}
