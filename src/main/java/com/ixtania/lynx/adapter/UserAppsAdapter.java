/*
 * Lists a user's apps in a RecyclerView. Each row is bound with its UserApp and a shared
 * website-selected listener. The adapter works on the list passed to its constructor, so
 * setUserApps and clear change that same list object. Rows can be replaced wholesale or filtered
 * down to a set of codes.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.IWebsiteSelectedListener;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.widgets.viewholder.UserAppViewHolder;

import java.util.List;

public class UserAppsAdapter extends RecyclerView.Adapter<UserAppViewHolder> {

    private Context context;
    private List<UserApp> userApps;
    private IWebsiteSelectedListener websiteSelectedListener;

    public UserAppsAdapter(Context context, List<UserApp> userApps) {
        this.context = context;
        this.userApps = userApps;
    }

    public void setWebsiteSelectedListener(IWebsiteSelectedListener websiteSelectedListener) {
        this.websiteSelectedListener = websiteSelectedListener;
    }

    /**
     * The constructor's list is cleared and refilled in place, so the caller's list changes too
     * and must be mutable.
     */
    public void setUserApps(List<UserApp> userApps) {
        this.userApps.clear();
        this.userApps.addAll(userApps);
        notifyDataSetChanged();
    }

    @Override
    public UserAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_user_app, parent, false);
        UserAppViewHolder userAppViewHolder = new UserAppViewHolder(context, v);
        return userAppViewHolder;
    }

    @Override
    public void onBindViewHolder(UserAppViewHolder holder, int position) {
        holder.initUI(userApps.get(position), websiteSelectedListener);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return userApps == null ? 0 : userApps.size();
    }

    /**
     * Keeps only apps whose code is in codes, dropping null entries and blank codes. The loop
     * walks backwards so that removing an item does not shift the indexes still to be checked. For
     * example, with codes ["a"], the apps a, b, a leave two rows.
     */
    public void clear(List<String> codes) {
        for(int i = userApps.size() - 1; i >= 0; i--) {
            if(userApps.get(i) == null || TextUtils.isEmpty(userApps.get(i).getCode()) || !codes.contains(userApps.get(i).getCode())) {
                userApps.remove(i);
            }
        }

        notifyDataSetChanged();
    }
}
