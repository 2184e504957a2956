/*
 * Lists app entries by domain with a text filter. codes holds the full list. filteredCodes is a
 * separate copy that the RecyclerView actually shows. search rebuilds filteredCodes from codes and
 * refreshes the list.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.ICodeSelectedListener;
import com.ixtania.lynx.models.AppData;
import com.ixtania.lynx.widgets.viewholder.WebsiteViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WebsitesAdapter extends RecyclerView.Adapter<WebsiteViewHolder> {

    private Context context;
    private List<AppData> codes;
    private List<AppData> filteredCodes;
    private ICodeSelectedListener codeSelectedListener;

    public WebsitesAdapter(Context context, List<AppData> codes) {
        this.context = context;
        this.codes = codes;
        this.filteredCodes = new ArrayList<>();
        // A null source list leaves the filtered list empty instead of failing.
        if(codes != null)
            this.filteredCodes.addAll(codes);
    }

    public void setCodeSelectedListener(ICodeSelectedListener codeSelectedListener) {
        this.codeSelectedListener = codeSelectedListener;
    }

    @Override
    public WebsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_code, parent, false);
        return new WebsiteViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(WebsiteViewHolder holder, int position) {
        holder.initUI(filteredCodes.get(position), codeSelectedListener);
    }

    @Override
    public int getItemCount() {
        return filteredCodes == null ? 0 : filteredCodes.size();
    }


    /**
     * Matching is a case-insensitive substring test on the domain. For example, "News" matches
     * "mynews.com". The query must not be null, and an empty query restores every entry.
     */
    public void search(String query) {
        query = query.toLowerCase();
        filteredCodes.clear();
        if("".equals(query)) {
            filteredCodes.addAll(codes);
        } else {
            for (int i = 0; i < codes.size(); i ++) {
                AppData item = codes.get(i);
                // Entries with no domain never match a non-empty query.
                if(item != null && item.getDomain() != null && item.getDomain().toLowerCase().contains(query)) {
                    filteredCodes.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
