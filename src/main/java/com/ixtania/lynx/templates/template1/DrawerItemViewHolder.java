/*
 * Drawer row holder shared by all the row layouts. Its three views are optional, and initUI styles
 * whichever ones the inflated layout has, using master data colors when they are present.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;
import com.ixtania.lynx.utils.UIUtils;

public class DrawerItemViewHolder extends BaseDrawerItemViewHolder {

    @InjectView(R.id.txt_menu_item_title) @Optional
    TextView txtTitle;
    @InjectView(R.id.img_menu_item_icon) @Optional
    ImageView imgIcon;
    @InjectView(R.id.view_separator) @Optional
    View viewSeparator;

    public DrawerItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);

    }

    public static BaseDrawerItemViewHolder newInstance(Context context, View parent) {
        return new DrawerItemViewHolder(context, parent);
    }

    @Override
    public void initUI(DrawerItem drawerItem, int type) {

        // colors stays null when there is no master data, and it is then passed as null to
        // getTextColor.
        Colors colors = null;
        if (app.getMasterData() != null) {
            colors = app.getMasterData().getColors();
        }

        if (txtTitle != null) {
            txtTitle.setText(drawerItem.getTitle());
            txtTitle.setTextColor(getTextColor(colors));
            txtTitle.setTypeface(getFontForViewType(type));
        }
        // A resource id of zero or less means the item has no icon, so the icon view is left
        // unchanged. Otherwise the drawable is tinted with the same color as the title text.
        if (imgIcon != null && drawerItem.getResourceId() > 0) {
            Drawable drawable = context.getResources().getDrawable(drawerItem.getResourceId());
            UIUtils.applyColorFilterToDrawable(drawable, getTextColor(colors));
            imgIcon.setImageDrawable(drawable);
        }
        // The separator takes the menu line color only when master data supplies one; otherwise it
        // keeps the layout's background.
        if (viewSeparator != null && colors != null && colors.getMobilePostLeftMenuLine() != null) {
            viewSeparator.setBackgroundColor(Color.parseColor(colors.getMobilePostLeftMenuLine()));
        }
    }

}
