/*
 * Turns the app's MasterData into two ordered lists of option objects: color settings and display
 * toggles. Each option carries a fixed numeric id, a label read from string resources, and a value
 * taken from MasterData. The color list depends on the template number, because some entries are
 * left out for certain templates. When entries are left out, list positions stop matching ids, so
 * callers must look options up by id rather than by position. The display list always holds the
 * same eight entries.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.customize.ColorOption;
import com.ixtania.lynx.models.customize.DisplayOption;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.MasterData;

import java.util.ArrayList;
import java.util.List;

public class CustomizeUtils {

    /**
     * Returns an empty list when masterData or its colors are null. Ids run 0 to 18 and stay fixed
     * even when entries are skipped. For example, template 7 drops ids 1, 6, 7, 8, 9 and 17, which
     * leaves 13 of the 19 entries. Template 5 drops ids 7, 8, 9 and 17, leaving 15, and template 3
     * drops only id 1, leaving 18.
     */
    public static List<ColorOption> getColorOptionsList(Context context, MasterData masterData) {
        List<ColorOption> colorOptions = new ArrayList<>();
        if (masterData != null && masterData.getColors() != null) {
            Colors colors = masterData.getColors();
            int template = masterData.getTemplate();
            ColorOption colorOption = new ColorOption();
            colorOption.setId(0);
            colorOption.setName(context.getString(R.string.author_color));
            colorOption.setColor(colors.getAuthorColor());
            colorOptions.add(colorOption);

            // The cell background color (id 1) is left out for templates 3, 6, 7 and 8.
            if (template != 3 && template != 6 && template != 7 && template != 8) {
                colorOption = new ColorOption();
                colorOption.setId(1);
                colorOption.setName(context.getString(R.string.background_color_cell));
                colorOption.setColor(colors.getBackgroundColorCell());
                colorOptions.add(colorOption);
            }

            colorOption = new ColorOption();
            colorOption.setId(2);
            colorOption.setName(context.getString(R.string.background_color_details));
            colorOption.setColor(colors.getBackgroundColorDetails());
            colorOptions.add(colorOption);

            colorOption = new ColorOption();
            colorOption.setId(3);
            colorOption.setName(context.getString(R.string.background_color_home));
            colorOption.setColor(colors.getBackgroundColorHome());
            colorOptions.add(colorOption);

            colorOption = new ColorOption();
            colorOption.setId(4);
            colorOption.setName(context.getString(R.string.category_color));
            colorOption.setColor(colors.getCategoryColor());
            colorOptions.add(colorOption);

            colorOption = new ColorOption();
            colorOption.setId(5);
            colorOption.setName(context.getString(R.string.datetime_color));
            colorOption.setColor(colors.getDatetimeColor());
            colorOptions.add(colorOption);

            // The header color (id 6) is left out only for template 7.
            if (template != 7) {
                colorOption = new ColorOption();
                colorOption.setId(6);
                colorOption.setName(context.getString(R.string.header_color));
                colorOption.setColor(colors.getHeaderColor());
                colorOptions.add(colorOption);
            }


            // Ids 7, 8 and 9 share this same condition, so templates 5 through 8 lose all three
            // header menu colors together.
            if (template != 5 && template != 6 && template != 7 && template != 8) {
                colorOption = new ColorOption();
                colorOption.setId(7);
                colorOption.setName(context.getString(R.string.header_menu));
                colorOption.setColor(colors.getHeaderMenu());
                colorOptions.add(colorOption);
            }

            if (template != 5 && template != 6 && template != 7 && template != 8) {
                colorOption = new ColorOption();
                colorOption.setId(8);
                colorOption.setName(context.getString(R.string.header_tab_menu));
                colorOption.setColor(colors.getHeaderTabMenu());
                colorOptions.add(colorOption);
            }

            if (template != 5 && template != 6 && template != 7 && template != 8) {
                colorOption = new ColorOption();
                colorOption.setId(9);
                colorOption.setName(context.getString(R.string.header_text_menu));
                colorOption.setColor(colors.getHeaderTextMenu());
                colorOptions.add(colorOption);
            }

            colorOption = new ColorOption();
            colorOption.setId(10);
            colorOption.setName(context.getString(R.string.text_color));
            colorOption.setColor(colors.getTextColor());
            colorOptions.add(colorOption);


            colorOption = new ColorOption();
            colorOption.setId(11);
            colorOption.setName(context.getString(R.string.title_color));
            colorOption.setColor(colors.getTitleColor());
            colorOptions.add(colorOption);


            colorOption = new ColorOption();
            colorOption.setId(12);
            colorOption.setName(context.getString(R.string.icon_color));
            colorOption.setColor(colors.getIconColor());
            colorOptions.add(colorOption);

            colorOption = new ColorOption();
            colorOption.setId(13);
            colorOption.setName(context.getString(R.string.paywall_color));
            colorOption.setColor(colors.getPaywallColor());
            colorOptions.add(colorOption);

            /*status bar color*/

            colorOption = new ColorOption();
            // The status bar value is a color name, not a hex string, so it is mapped to one of
            // two hex values here.
            colorOption.setId(14);
            colorOption.setName(context.getString(R.string.status_bar_color));
            // Only the word "white", in any letter case, gives "#ffffff". Null, empty or any other
            // value falls to "#000000".
            if (!TextUtils.isEmpty(colors.getStatusBarColor()) && "white".equalsIgnoreCase(colors.getStatusBarColor())) {
                colorOption.setColor("#ffffff");
            } else {
                colorOption.setColor("#000000");
            }
            colorOptions.add(colorOption);
            /*left menu color and text color*/

            colorOption = new ColorOption();
            colorOption.setId(15);
            colorOption.setName(context.getString(R.string.left_menu_background));
            colorOption.setColor(colors.getLeftMenuBackground());
            colorOptions.add(colorOption);

            colorOption = new ColorOption();
            colorOption.setId(16);
            colorOption.setName(context.getString(R.string.left_menu_text));
            colorOption.setColor(colors.getLeftMenuText());
            colorOptions.add(colorOption);
            // Uses the same template exclusions as ids 7 to 9, so the menu line color (id 17)
            // appears only where the header menu colors do.
            if(template != 5 && template != 6 && template != 7 && template != 8) {
                colorOption = new ColorOption();
                colorOption.setId(17);
                colorOption.setName(context.getString(R.string.mobile_post_left_menu_line));
                colorOption.setColor(colors.getMobilePostLeftMenuLine());
                colorOptions.add(colorOption);
            }
            // The brand color is always present and is always the last entry, with id 18.
            colorOption = new ColorOption();
            colorOption.setId(18);
            colorOption.setName(context.getString(R.string.brand_color));
            colorOption.setColor(colors.getBrandColor());
            colorOptions.add(colorOption);
        }
        return colorOptions;
    }

    /**
     * Always returns eight entries with ids 0 to 7, each checked state copied from a MasterData
     * flag. masterData must be non-null, since it is dereferenced for every entry.
     */
    public static List<DisplayOption> getDisplayOptionsList(Context context, MasterData masterData) {
        List<DisplayOption> displayOptions = new ArrayList<>();

        DisplayOption displayOption = new DisplayOption();
        displayOption.setId(0);
        displayOption.setName(context.getResources().getString(R.string.status_bar_hidden));
        displayOption.setChecked(masterData.isStatusBarHidden());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(1);
        displayOption.setName(context.getResources().getString(R.string.show_author));
        displayOption.setChecked(masterData.getShowAuthor());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(2);
        displayOption.setName(context.getResources().getString(R.string.show_related));
        displayOption.setChecked(masterData.getShowRelated());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(3);
        displayOption.setName(context.getResources().getString(R.string.show_social));
        displayOption.setChecked(masterData.getShowSocial());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(4);
        displayOption.setName(context.getResources().getString(R.string.show_likes_comments));
        displayOption.setChecked(masterData.getShowLikesComments());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(5);
        displayOption.setName(context.getResources().getString(R.string.show_category_post));
        displayOption.setChecked(masterData.getShowCategoryPost());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(6);
        displayOption.setName(context.getResources().getString(R.string.hidden_detail_image));
        displayOption.setChecked(masterData.getHiddenDetailImage());
        displayOptions.add(displayOption);

        displayOption = new DisplayOption();
        displayOption.setId(7);
        displayOption.setName(context.getResources().getString(R.string.side_menu_categories));
        displayOption.setChecked(masterData.getSlideMenuCategories());
        displayOptions.add(displayOption);


        return displayOptions;
    }
}
