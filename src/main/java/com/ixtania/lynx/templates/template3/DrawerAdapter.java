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
        // Types 1 and 4, and any unknown type, get the regular item layout. Only the category
        // title layout is specific to template 3.
        switch (viewType) {
            case 0:
                return R.layout.menu_item_logo;
            case 2:
                return R.layout.menu_item_category_title_template3;
            case 3:
                return R.layout.menu_item_category;
            case 5:
                return R.layout.menu_item_separator;
            case 6:
                return R.layout.menu_item_empty;
            default: /* REGULAR */
                return R.layout.menu_item_regular;
        }
    }
}
