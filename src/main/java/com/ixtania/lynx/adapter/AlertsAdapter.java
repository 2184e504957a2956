/*
 * Shows one row per alert category in a RecyclerView list. Each row is inflated from the alert
 * switch layout, and filling it with its Category is left to AlertViewHolder.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.widgets.viewholder.AlertViewHolder;

import java.util.List;

public class AlertsAdapter extends RecyclerView.Adapter<AlertViewHolder> {

    private Context context;
    private List<Category> categories;

    public AlertsAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_alert_switch, parent, false);
        AlertViewHolder alertViewHolder = new AlertViewHolder(context, v);
        return alertViewHolder;
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        holder.initUI(categories.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before the categories arrive shows no
        // rows rather than failing.
        return categories == null ? 0 : categories.size();
    }
}
