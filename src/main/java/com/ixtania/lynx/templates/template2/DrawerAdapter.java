/*
 * Template-2 drawer adapter that chooses a layout for each drawer view type, inflates it and wraps
 * it in a template-2 drawer item holder.
 */
package com.ixtania.lynx.templates.template2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;

import java.util.List;

public class DrawerAdapter extends BaseDrawerAdapter {

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        super(context, items);
    }

    @Override
    public BaseDrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The same holder class serves every view type; it copes with the differing layouts
        // because all of its view fields are optional.
        final View itemView = inflater.inflate(getLayoutResource(viewType), viewGroup, false);
        return DrawerItemViewHolder.newInstance(context, itemView);
    }

    @Override
    protected int getLayoutResource(int viewType) {
        // The logo layout has no template-2 variant, while the category title, category item and
        // regular layouts all do.
        int resource;
        switch (viewType) {
            case ITEM_VIEW_TYPE_LOGO:
                resource = R.layout.menu_item_logo;
                break;
            case ITEM_VIEW_TYPE_CATEGORY_TITLE:
                resource = R.layout.menu_item_category_title_template2;
                break;
            case ITEM_VIEW_TYPE_CATEGORY_ITEM:
                resource = R.layout.menu_item_category_template2;
                break;
            // Every other view type, including the regular one, falls back to the regular menu item
            // layout.
            default:
                resource = R.layout.menu_item_regular_template2;
        }
        return resource;
    }

}
