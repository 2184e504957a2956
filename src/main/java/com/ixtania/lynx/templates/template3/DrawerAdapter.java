package com.ixtania.lynx.templates.template3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;
import com.ixtania.lynx.templates.template2.DrawerItemViewHolder;

import java.util.List;

/**
 * This class is responsible for rendering all the menu (drawer) items
 */
public class DrawerAdapter extends BaseDrawerAdapter {

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        super(context, items);
    }

    @Override
    public BaseDrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every item type uses the same holder class; only the layout differs by view type.
        View view = inflater.inflate(getLayoutResource(viewType), viewGroup, false);
        return DrawerItemViewHolder.newInstance(context, view);
    }

    @Override
    protected int getLayoutResource(int viewType) {
        // Regular and search-view items, and any unknown type, get the regular item layout. Only
        // the category title layout is specific to template 3.
        switch (viewType) {
            case ITEM_VIEW_TYPE_LOGO:
                return R.layout.menu_item_logo;
            case ITEM_VIEW_TYPE_CATEGORY_TITLE:
                return R.layout.menu_item_category_title_template3;
            case ITEM_VIEW_TYPE_CATEGORY_ITEM:
                return R.layout.menu_item_category;
            case ITEM_VIEW_TYPE_SEPARATOR:
                return R.layout.menu_item_separator;
            case ITEM_VIEW_TYPE_EMPTY:
                return R.layout.menu_item_empty;
            default: /* REGULAR */
                return R.layout.menu_item_regular;
        }
    }
}
