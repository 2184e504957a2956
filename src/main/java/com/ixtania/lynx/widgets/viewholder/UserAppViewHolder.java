/*
 * Shows one of the user's apps as its base domain next to a small coloured status dot, and reports
 * the app to a listener when the row is tapped. initUI builds the dot by filling a square bitmap
 * with the colour that getStatusColor picks for the status, then passing it through
 * CircleTransformation.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.IWebsiteSelectedListener;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.CircleTransformation;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.UIUtils;

public class UserAppViewHolder extends BaseViewHolder {

    @InjectView(R.id.txt_user_app_name)
    TextView txtUserAppName;
    @InjectView(R.id.img_user_app_status)
    ImageView imgUserAppStatus;

    public UserAppViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public void initUI(final UserApp userApp, final IWebsiteSelectedListener listener) {
        int value = UIUtils.dpToPxPrecise(8f, context);
        Bitmap statusImage = Bitmap.createBitmap(value, value, Bitmap.Config.ARGB_8888);
        statusImage.eraseColor(context.getResources().getColor(getStatusColor(userApp.getStatus())));
        imgUserAppStatus.setImageBitmap(new CircleTransformation().transform(statusImage));
        txtUserAppName.setText(StringUtils.getBaseUrl(userApp.getDomain()));
        // Each bind replaces the row's click listener, so a recycled row reports the app from its
        // latest initUI. With a null listener, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWebsiteSelected(userApp);
                }
            }
        });
    }

    /**
     * Returns a colour resource id, not a colour; the caller resolves it. Matching is exact and
     * case-sensitive: "paid" and "active" get their own colours, and any other value, null
     * included, falls to the last one.
     */
    public int getStatusColor(String status) {
        if ("paid".equals(status)) {
            return R.color.status_published;
        } else if ("active".equals(status)) {
            return R.color.status_in_review;
        } else {
            return R.color.status_not_published;
        }
    }
}
