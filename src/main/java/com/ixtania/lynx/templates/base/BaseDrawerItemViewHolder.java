/*
 * Base holder for drawer rows that remembers whether its row is highlighted and derives text
 * colour and typeface from that state and the row's view type; the adapter sets the state before
 * subclasses build the row in initUI.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public abstract class BaseDrawerItemViewHolder extends BaseViewHolder {

    protected MyApp app;
    protected boolean isSelected;

    public BaseDrawerItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        app = (MyApp) context.getApplicationContext();
    }

    public abstract void initUI(DrawerItem item, int viewType);

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Unselected rows use a non-empty left menu text colour. Selected rows use a valid non-white
     * brand colour, otherwise the header colour unless the left menu background equals the brand
     * colour ignoring case. Anything else is black: for example, a selected row with no valid
     * non-white brand colour, header "#123456" and background "#FF0000" against brand "#ff0000"
     * gets black.
     */
    protected int getTextColor(Colors colors) {
        if (colors != null) {
            // unselected text uses left menu text color
            if (!isSelected && colors.getLeftMenuText() != null && !"".equals(colors.getLeftMenuText()))
                return Color.parseColor(colors.getLeftMenuText());
            // selected text uses the non-white brand color, then the header color
            String leftMenuBackgroundColor = colors.getLeftMenuBackground();
            if (isSelected && Utils.isValidColor(colors.getNonWhiteBrandColor())) {
                return Color.parseColor(colors.getNonWhiteBrandColor());
            } else if (isSelected && colors.getHeaderColor() != null && !"".equals(colors.getHeaderColor()) && (leftMenuBackgroundColor == null || !leftMenuBackgroundColor.equalsIgnoreCase(colors.getBrandColor())))
                return Color.parseColor(colors.getHeaderColor());
        }
        return Color.BLACK;
    }

    /**
     * Category titles and category items each have their own FontManager key; every other view
     * type uses the top-section font.
     */
    protected Typeface getFontForViewType(int viewType) {
        Typeface typeface;
        if (viewType == BaseDrawerAdapter.ITEM_VIEW_TYPE_CATEGORY_TITLE) {
            typeface = FontManager.get().getFont("leftMenuCategoryTitle");
        } else if (viewType == BaseDrawerAdapter.ITEM_VIEW_TYPE_CATEGORY_ITEM) {
            typeface = FontManager.get().getFont("leftMenuCategoryItems");
        } else { // default is the top section font
            typeface = FontManager.get().getFont("leftMenuTop");
        }
        return typeface;
    }
}
