/*
 * Lists ColorOption entries in a RecyclerView. A single ColorOptionChanged listener is handed to
 * every view holder as it is created, so a change made in any row reaches the same callback. Call
 * setColorOptionChanged before the list is first laid out, because the listener is passed on only
 * when a holder is created.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.ColorOptionChanged;
import com.ixtania.lynx.models.customize.ColorOption;
import com.ixtania.lynx.widgets.viewholder.ColorViewHolder;

import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorViewHolder> {

    private Context context;
    private List<ColorOption> colorOptions;

    private ColorOptionChanged colorOptionChanged;

    public ColorsAdapter(Context context, List<ColorOption> colorOptions) {
        this.context = context;
        this.colorOptions = colorOptions;
    }

    /**
     * Holders that already exist keep the listener they were given when created, so a listener set
     * later reaches only rows inflated after this call.
     */
    public void setColorOptionChanged(ColorOptionChanged colorOptionChanged) {
        this.colorOptionChanged = colorOptionChanged;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_color, parent, false);
        ColorViewHolder colorViewHolder = new ColorViewHolder(context, v);
        colorViewHolder.setColorOptionChanged(colorOptionChanged);
        return colorViewHolder;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.initUI(colorOptions.get(position));
    }

    @Override
    public int getItemCount() {
        // No null check here, unlike the alerts adapter, so the options list must be non-null from
        // construction on.
        return colorOptions.size();
    }
}
