/*
 * Lists DisplayOption entries in a RecyclerView. Every row's view holder gets the same
 * DisplayOptionChanged listener when it is created. The listener therefore has to be set before
 * rows are inflated to reach all of them.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.DisplayOptionChanged;
import com.ixtania.lynx.models.customize.DisplayOption;
import com.ixtania.lynx.widgets.viewholder.DisplayOptionViewHolder;

import java.util.List;

public class DisplayOptionsAdapter extends RecyclerView.Adapter<DisplayOptionViewHolder> {

    private Context context;
    private List<DisplayOption> displayOptions;
    private DisplayOptionChanged displayOptionChanged;

    public DisplayOptionsAdapter(Context context, List<DisplayOption> displayOptions) {
        this.context = context;
        this.displayOptions = displayOptions;
    }

    public void setDisplayOptionChanged(DisplayOptionChanged displayOptionChanged) {
        this.displayOptionChanged = displayOptionChanged;
    }

    @Override
    public DisplayOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_display_option, parent, false);
        DisplayOptionViewHolder viewHolder = new DisplayOptionViewHolder(context, v);
        // The listener is read at creation time. Setting it later does not update holders that
        // already exist.
        viewHolder.setDisplayOptionChanged(this.displayOptionChanged);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DisplayOptionViewHolder holder, int position) {
        holder.initUI(displayOptions.get(position));
    }

    @Override
    public int getItemCount() {
        // The options list must be non-null, since its size is read directly.
        return displayOptions.size();
    }
}
