/*
 * Shows the app's publish state inside the publish dialog: icon, name and a coloured status dot.
 * Once the app is paid or uploaded, it also shows the plan's name, price and bullet description.
 * It reads the plan and published flag from its parent PublishFragment when its view is made, so
 * it must be added as a child of that dialog after both are loaded. The publish button hands
 * control back to the parent to show plan selection, and the help link opens an email app. If the
 * plan or its status is missing, it shows an error and dismisses the parent dialog.
 */
package com.ixtania.lynx.fragment.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.payment.AppSubscriptionPlan;
import com.ixtania.lynx.models.payment.SubscriptionPlan;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.CircleTransformation;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

import java.util.ArrayList;

public class PublishStatusFragment extends Fragment {

    @InjectView(R.id.img_icon)
    ImageView imgIcon;
    @InjectView(R.id.txt_app_name)
    TextView txtAppName;
    @InjectView(R.id.txt_publish_status)
    TextView txtPublishStatus;
    @InjectView(R.id.img_publish_status)
    ImageView imgPublishStatus;
    @InjectView(R.id.txt_publish_message)
    TextView txtPublishMessage;
    @InjectView(R.id.txt_publish_plan)
    TextView txtPublishPlan;
    @InjectView(R.id.txt_publish_price)
    TextView txtPublishPrice;
    @InjectView(R.id.txt_publish_plan_description)
    TextView txtPublishPlanDescription;
    @InjectView(R.id.img_publish_now)
    ImageView imgPublishNow;
    @InjectView(R.id.txt_need_help)
    TextView txtNeedHelp;

    private PublishFragment parentFragment;

    private BaseActivity activity;
    private MyApp app;


    public PublishStatusFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
        // This screen must be a child of PublishFragment, or this cast throws ClassCastException.
        parentFragment = (PublishFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_status, container, false);
        ButterKnife.inject(this, rootView);

        txtAppName.setTypeface(FontManager.get().openSansMedium);
        txtPublishStatus.setTypeface(FontManager.get().openSansRegular);
        txtPublishMessage.setTypeface(FontManager.get().openSansRegular);
        txtPublishPlan.setTypeface(FontManager.get().openSansMedium);
        txtPublishPrice.setTypeface(FontManager.get().openSansMedium);
        txtPublishPlanDescription.setTypeface(FontManager.get().openSansRegular);
        txtNeedHelp.setTypeface(FontManager.get().openSansRegular);

        // The parent's values are read once here; later changes to them do not update this screen.
        init(parentFragment.getAppSubscriptionPlan(), parentFragment.isAppPublished());
        return rootView;
    }

    @OnClick(R.id.img_publish_now)
    public void publishNow() {
       parentFragment.showSubscriptionPlans();
    }

    @OnClick(R.id.txt_need_help)
    public void showHelp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with mailto: data limits matching apps to email clients; the recipient
        // comes from EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.need_help_mail)});
        // Checks that a handler exists first, since startActivity throws ActivityNotFoundException
        // when none does.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            AlertUtils.shortToast(activity, R.string.application_not_installed);
        }
    }

    private void init(final AppSubscriptionPlan appSubscriptionPlan, final boolean isAppPublished) {
        String code = SharedPreferencesHelper.getString(activity, "code", "");
        // The button is disabled and dimmed to half opacity only for the code 404TFF, compared
        // ignoring case; any other code enables it at full opacity.
        if ("404TFF".equalsIgnoreCase(code)) {
            imgPublishNow.setEnabled(false);
            imgPublishNow.setAlpha(0.5f);
        } else {
            imgPublishNow.setEnabled(true);
            imgPublishNow.setAlpha(1.0f);
        }
        if (appSubscriptionPlan != null) {
            if (appSubscriptionPlan.getStatus() == null) {
                AlertUtils.shortToast(activity, R.string.err_generic);
                parentFragment.dismiss();
                return;
            }
            String status = appSubscriptionPlan.getStatus().getStatus();
            final SubscriptionPlan subscriptionPlan = appSubscriptionPlan.getSubscriptionPlan();
            // If starting the image load throws, the bundled icon is shown instead.
            try {
                Picasso.with(activity)
                        .load(appSubscriptionPlan.getLogo())
                        .into(imgIcon);
            } catch (Exception e) {
                imgIcon.setImageResource(R.drawable.lynx_icon);
            }
            // Without master data, the name keeps whatever the layout holds.
            if (app.getMasterData() != null) {
                txtAppName.setText(app.getMasterData().getAppName());
            }
            // Status active, and any status other than paid or uploaded, render the same
            // not-published state with all plan rows hidden. Paid and uploaded show in review or
            // published, depending on the parent's flag.
            if ("active".equals(status)) {
                txtPublishMessage.setVisibility(View.GONE);
                txtPublishPlan.setVisibility(View.GONE);
                txtPublishPrice.setVisibility(View.GONE);
                txtPublishPlanDescription.setVisibility(View.GONE);
                txtPublishStatus.setText(R.string.payment_status_not_published);
                imgPublishNow.setImageResource(R.drawable.btn_publish_now);
                initStatusIcon(R.color.status_not_published);
            } else if ("paid".equals(status) || "uploaded".equals(status)) {
                if (!isAppPublished) {
                    txtPublishStatus.setText(R.string.payment_status_in_review);
                    imgPublishNow.setImageResource(R.drawable.btn_get_more);
                    txtPublishMessage.setText(R.string.payment_message_in_review);
                    txtPublishMessage.setVisibility(View.VISIBLE);
                    initStatusIcon(R.color.status_in_review);
                } else {
                    txtPublishStatus.setText(R.string.payment_status_published);
                    imgPublishNow.setImageResource(R.drawable.btn_get_more);
                    txtPublishMessage.setText(R.string.payment_message_published);
                    txtPublishMessage.setVisibility(View.VISIBLE);
                    initStatusIcon(R.color.status_published);
                }
                // When a plan exists, its rows keep their layout visibility; only the null case
                // hides them.
                if (subscriptionPlan != null) {
                    txtPublishPlan.setText(getString(R.string.payment_plan, subscriptionPlan.getType()));
                    txtPublishPrice.setText(subscriptionPlan.getPriceDesc());
                    txtPublishPlanDescription.setText(Html.fromHtml(getDescription(subscriptionPlan.getDescription())));
                } else {
                    txtPublishPlan.setVisibility(View.GONE);
                    txtPublishPrice.setVisibility(View.GONE);
                    txtPublishPlanDescription.setVisibility(View.GONE);
                }
            } else {
                txtPublishMessage.setVisibility(View.GONE);
                txtPublishPlan.setVisibility(View.GONE);
                txtPublishPrice.setVisibility(View.GONE);
                txtPublishPlanDescription.setVisibility(View.GONE);
                txtPublishStatus.setText(R.string.payment_status_not_published);
                imgPublishNow.setImageResource(R.drawable.btn_publish_now);
                initStatusIcon(R.color.status_not_published);
            }
        } else {
            AlertUtils.shortToast(activity, R.string.err_generic);
            parentFragment.dismiss();
        }
    }

    /**
     * Draws a solid dot 8dp across in the given colour. It fills a square bitmap of that size,
     * converted to pixels by UIUtils.dpToPxPrecise, then CircleTransformation crops it to a
     * circle.
     */
    public void initStatusIcon(int colorId) {
        int pixels = UIUtils.dpToPxPrecise(8.0f, activity);
        Bitmap bmp = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        // The colour is resolved through this fragment's resources, so the fragment must be
        // attached when this runs.
        bmp.eraseColor(getResources().getColor(colorId));
        bmp = new CircleTransformation().transform(bmp);
        imgPublishStatus.setImageBitmap(bmp);
    }

    /**
     * Builds an HTML bullet list for Html.fromHtml. For ["A", "B"] it returns "&#8226;
     * A<br/>&#8226; B<br/>", and an empty list gives "".
     */
    public String getDescription(ArrayList<String> description) {
        String html = "";
        // The list must not be null, since size() is called on it directly.
        for (int i = 0; i < description.size(); i++) {
            html += "&#8226; " + description.get(i) + "<br/>";
        }
        return html;
    }
}
