/*
 * Builds rows for the template5 navigation drawer: getLayoutResource picks a layout for each item
 * type, and onCreateViewHolder inflates it and wraps it in a DrawerItemViewHolder. Every type
 * shares that one holder class, which copes with views that a given layout lacks.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;

import java.util.List;

public class DrawerAdapter extends BaseDrawerAdapter {

    public DrawerAdapter(Context context, List<DrawerItem> data) {
        super(context, data);
    }

    @Override
    public BaseDrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = inflater.inflate(getLayoutResource(type), viewGroup, false);
        return DrawerItemViewHolder.newInstance(context, itemView);
    }

    /**
     * Maps item types to layouts. Any type not listed gets the regular row.
     */
    @Override
    protected int getLayoutResource(int type) {
        switch (type) {
            case ITEM_VIEW_TYPE_SEARCH_VIEW:
                return R.layout.menu_item_search;
            case ITEM_VIEW_TYPE_SEPARATOR:
                return R.layout.menu_item_separator;
            case ITEM_VIEW_TYPE_EMPTY:
                return R.layout.menu_item_empty;
            case ITEM_VIEW_TYPE_CATEGORY_TITLE:
                return R.layout.menu_item_category_title;
            case ITEM_VIEW_TYPE_CATEGORY_ITEM:
                return R.layout.menu_item_category_template5;
            // For example, a type the switch does not name, such as a regular menu entry, falls
            // through here to the regular template5 row.
            default:
                return R.layout.menu_item_regular_template5;
        }
    }
}
