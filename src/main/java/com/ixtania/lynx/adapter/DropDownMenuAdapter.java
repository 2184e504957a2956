/*
 * Supplies the rows of a category drop-down list. Each row is the platform's one-line list item
 * showing a category title in the light font. When the master data's header menu colours are set
 * and valid, the row and its text take those colours.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

import java.util.List;

/**
 * Rows of template 4's category drop-down, one per category title, in the header menu colours.
 * The row position is the category index; the click is handled by DropDownListController.
 */
public class DropDownMenuAdapter extends BaseAdapter {

    private Context context;
    private List<Category> categories;
    private MyApp app;

    public DropDownMenuAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.app = (MyApp) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // Categories may not be loaded yet.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Category getItem(int position) {
        // Would throw on a null list, but getCount reports 0 then, so a list view asks for no row.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 2 has id 2, and both the click's id and its
        // position give the category index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view handed back by the list is reused, so only its title, font and colours are
            // set again below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView txtTitle = (TextView) convertView.findViewById(android.R.id.text1);
        txtTitle.setText(getItem(position).getTitle());
        txtTitle.setTypeface(FontManager.get().light);

        // Colours are applied on every bind, so a recycled row picks up the current ones. An
        // invalid colour string leaves whatever the row had before, possibly from an earlier bind.
        Colors colors = app.getMasterData() != null ? app.getMasterData().getColors() : null;
        if (colors != null) {
            if (Utils.isValidColor(colors.getHeaderMenu())) {
                convertView.setBackgroundColor(Color.parseColor(colors.getHeaderMenu()));
            }
            if (Utils.isValidColor(colors.getHeaderTextMenu())) {
                txtTitle.setTextColor(Color.parseColor(colors.getHeaderTextMenu()));
            }
        }
        return convertView;
    }
}
