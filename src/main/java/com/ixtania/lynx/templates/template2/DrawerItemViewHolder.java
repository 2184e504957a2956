/*
 * Template-2 drawer row holder that styles whichever views its inflated layout contains, using the
 * app's master data for logo, text colour and separator colour. Because each drawer view type
 * inflates a different layout, every view field may be null and initUI checks each one before use.
 * When master data is missing, colours stay null and the logo and separator are left as they are.
 */
package com.ixtania.lynx.templates.template2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;
import com.ixtania.lynx.utils.UIUtils;

public class DrawerItemViewHolder extends BaseDrawerItemViewHolder {

    /**
     * Fields are optional because the logo, category title, category item and regular layouts each
     * contain only some of these ids.
     */
    @InjectView(R.id.img_menu_item_logo)
    @Optional
    ImageView imgLogo;

    @InjectView(R.id.txt_menu_item_title)
    @Optional
    TextView txtTitle;

    @InjectView(R.id.img_menu_item_icon)
    @Optional
    ImageView imgIcon;

    @InjectView(R.id.img_selector)
    @Optional
    ImageView imgSelector;

    @InjectView(R.id.view_separator)
    @Optional
    View viewSeparator;

    public DrawerItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public static BaseDrawerItemViewHolder newInstance(Context context, View rootView) {
        return new DrawerItemViewHolder(context, rootView);
    }

    @Override
    public void initUI(DrawerItem item, int viewType) {
        MasterData masterData = app.getMasterData();
        Colors colors = null;
        if (masterData != null) {
            colors = masterData.getColors();
        }

        // The about logo takes precedence over the regular app logo; when both are empty or master
        // data is missing, the image view is not touched.
        if (imgLogo != null) {
            if (masterData != null &&
                    !TextUtils.isEmpty(masterData.getAppLogoAbout())) {
                Picasso.with(context).load(masterData.getAppLogoAbout()).noFade().into(imgLogo);
            } else if (masterData != null &&
                    !TextUtils.isEmpty(masterData.getAppLogo())) {
                Picasso.with(context).load(masterData.getAppLogo()).noFade().into(imgLogo);
            }
        }

        if (txtTitle != null) {
            txtTitle.setText(item.getTitle());
            txtTitle.setTextColor(getTextColor(colors));
            txtTitle.setTypeface(getFontForViewType(viewType));
        }

        // A resource id of zero or below means the item has no icon, so the icon view is left
        // unchanged.
        if (imgIcon != null &&
                item.getResourceId() > 0) {
            Drawable drawable = context.getResources().getDrawable(item.getResourceId());
            // The icon is tinted with the same text colour as the title so that the icon and title
            // match.
            UIUtils.applyColorFilterToDrawable(drawable, getTextColor(colors));
            imgIcon.setImageDrawable(drawable);
        }

        if (imgSelector != null) {
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the selector.
            imgSelector.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            imgSelector.setBackgroundColor(getTextColor(colors));
        }

        // The separator is only recoloured when a line colour is configured; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if (viewSeparator != null &&
                colors != null &&
                colors.getMobilePostLeftMenuLine() != null) {
            viewSeparator.setBackgroundColor(Color.parseColor(colors.getMobilePostLeftMenuLine()));
        }
    }

}
