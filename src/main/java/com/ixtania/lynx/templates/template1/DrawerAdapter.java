/*
 * Navigation drawer adapter. onCreateViewHolder inflates the layout that getLayoutResource picks
 * for the row's view type and wraps it in a DrawerItemViewHolder. Every view type therefore shares
 * one holder class, which binds whichever of its optional views the layout contains.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;

import java.util.List;

public class DrawerAdapter extends BaseDrawerAdapter {

    public DrawerAdapter(Context context, List<DrawerItem> drawerItems) {
        super(context, drawerItems);
    }

    @Override
    public BaseDrawerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with the parent for its layout parameters but is not attached,
        // because RecyclerView adds holder views itself.
        View view = inflater.inflate(getLayoutResource(viewType), viewGroup, false);
        return DrawerItemViewHolder.newInstance(context, view);
    }

    // Maps drawer view types to their layouts; unknown types use the regular item layout
    @Override
    protected int getLayoutResource(int viewType) {
        int resourceLayout;
        switch (viewType) {
            case ITEM_VIEW_TYPE_CATEGORY_TITLE:
                resourceLayout = R.layout.menu_item_category_title;
                break;
            case ITEM_VIEW_TYPE_CATEGORY_ITEM:
                resourceLayout = R.layout.menu_item_category;
                break;
            case ITEM_VIEW_TYPE_SEPARATOR:
                resourceLayout = R.layout.menu_item_separator;
                break;
            case ITEM_VIEW_TYPE_EMPTY:
                resourceLayout = R.layout.menu_item_empty;
                break;
            default:
                resourceLayout = R.layout.menu_item_regular;
                break;
        }
        return resourceLayout;
    }

}
