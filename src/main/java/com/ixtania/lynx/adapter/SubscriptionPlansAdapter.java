/*
 * Lists subscription plans and gates plan selection on login and ownership. Each view holder
 * reports taps back to this adapter. The adapter then decides whether to pass the plan id on to
 * the outer listener. Selection state per row is derived from selectedOption. When a user id is
 * stored, the constructor starts loading that user's apps, and userApps stays empty until the
 * request answers.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.SubscriptionPlanSelected;
import com.ixtania.lynx.models.payment.SubscriptionPlan;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.models.user.UserAppsWrapper;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.viewholder.SubscriptionPlanViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionPlansAdapter extends RecyclerView.Adapter<SubscriptionPlanViewHolder> implements SubscriptionPlanSelected {

    private Context context;
    private List<SubscriptionPlan> subscriptionPlans;

    private SubscriptionPlanSelected listener;
    /**
     * -1 means no plan is selected. Any other value is an index into subscriptionPlans.
     */
    private int selectedOption = -1;
    private String userId;
    private String code;

    private List<UserApp> userApps = new ArrayList<>();
    private MyApp app;

    public SubscriptionPlansAdapter(Context context, List<SubscriptionPlan> subscriptionPlans) {
        this.context = context;
        this.subscriptionPlans = subscriptionPlans;
        this.app = (MyApp)context.getApplicationContext();

        userId = SharedPreferencesHelper.getString(context, "user_id", "");
        code = SharedPreferencesHelper.getString(context, "code", "");

        // Apps are fetched only when a user id is stored. Otherwise userApps stays the empty list
        // from its declaration.
        if(!TextUtils.isEmpty(userId)) {
            getUserApps(userId);
        }
    }

    /**
     * Only the index is stored. The list is not refreshed here, so the caller must trigger a
     * rebind for the change to show.
     */
    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    /**
     * Every plan is checked, so if two plans share the id the later index wins. An empty or null
     * id leaves the selection unchanged.
     */
    public void setSelectedOption(String subscriptionPlanId) {
        if(!TextUtils.isEmpty(subscriptionPlanId)) {
            for(int i = 0; i < subscriptionPlans.size(); i++) {
                if(subscriptionPlanId.equals(subscriptionPlans.get(i).getSubscriptionPlanId())) {
                    setSelectedOption(i);
                }
            }
        }
    }

    public void setSubscriptionPlanSelectedListener(SubscriptionPlanSelected listener) {
        this.listener = listener;
    }

    @Override
    public SubscriptionPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_publish_option, parent, false);
        SubscriptionPlanViewHolder viewHolder = new SubscriptionPlanViewHolder(context, v);
        viewHolder.setSubscriptionPlanSelected(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubscriptionPlanViewHolder holder, int position) {
        // Row states: 0 when nothing is selected, 1 for the selected row, 2 for every other row.
        // For example, with selectedOption 1 and three plans, the states are 2, 1, 2.
        int selectionState = 0;
        if (selectedOption == -1)
            selectionState =0;
        else  if (selectedOption == position)
            selectionState =1;
        else
            selectionState =2;
        holder.initUI(subscriptionPlans.get(position), selectionState);
    }

    @Override
    public int getItemCount() {
        return subscriptionPlans == null ? 0 : subscriptionPlans.size();
    }


    @Override
    public void onSubscriptionPlanSelected(String subscriptionPlanId) {

        // Login data is read again on every tap, so a login made after the adapter was built is
        // taken into account.
        userId = SharedPreferencesHelper.getString(context, "user_id", "");
        code = SharedPreferencesHelper.getString(context, "code", "");

        // An empty id or "0" counts as logged out, and the selection is passed on without any
        // ownership check.
        if (TextUtils.isEmpty(userId) || String.valueOf(0).equals(userId)) {
            //not logged in
            if (listener != null)
                listener.onSubscriptionPlanSelected(subscriptionPlanId);
        } else {
            //logged in
            if (!TextUtils.isEmpty(code)) {
                // The check uses userApps as loaded so far, so a tap before the request answers is
                // checked against an empty list.
                if (Utils.canBuyApp(userId, code, userApps)) {
                    if (listener != null)
                        listener.onSubscriptionPlanSelected(subscriptionPlanId);
                } else {
                    AlertUtils.shortToast(context, R.string.message_not_owner);
                }
            }
        }
    }

    public void getUserApps(String userId) {

        // The request is asynchronous. The callback replaces userApps and also stores the list on
        // the application object.
        app.getApiLynxPress().getUserApps(userId).enqueue(new Callback<UserAppsWrapper>() {
            @Override
            public void onResponse(Call<UserAppsWrapper> call, Response<UserAppsWrapper> response) {
                if (response.body() == null) {
                    userApps = new ArrayList<>();
                    return;
                }
                userApps = response.body().getApps();
                app.setUserApps(response.body().getApps());
            }

            @Override
            public void onFailure(Call<UserAppsWrapper> call, Throwable t) {
                // On failure the list is reset to empty, so later ownership checks run against no
                // apps.
                userApps = new ArrayList<>();
            }
        });
    }
}
