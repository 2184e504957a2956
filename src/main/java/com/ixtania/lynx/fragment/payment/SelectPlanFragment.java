/*
 * Lists subscription plans inside a parent PublishFragment and sends the user onward once one is
 * chosen. Each new view starts an asynchronous Retrofit fetch whose callback hides the spinner,
 * installs an adapter and may preselect a plan held by the parent. A chosen plan id is stored on
 * the parent, which then shows sign-in when no user id is saved in shared preferences, or payment
 * otherwise.
 */
package com.ixtania.lynx.fragment.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.adapter.SubscriptionPlansAdapter;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.SubscriptionPlanSelected;
import com.ixtania.lynx.models.payment.SubscriptionPlan;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPlanFragment extends Fragment implements SubscriptionPlanSelected {

    private BaseActivity activity;
    private MyApp app;
    @InjectView(R.id.rv_select_plan)
    RecyclerView rvSelectPlan;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    private SubscriptionPlansAdapter adapter;
    private PublishFragment parentFragment;

    public static final String TAG = "SelectPlanFragment";

    public SelectPlanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
        // The fragment must be a child of PublishFragment, or this cast throws ClassCastException;
        // both plan selection and preselection go through this reference.
        parentFragment = (PublishFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_plan, container, false);
        ButterKnife.inject(this, rootView);
        // The fetch runs on each onCreateView, so a view recreated when the fragment comes back
        // from the back stack loads the plans again.
        retrieveSubscriptionPlans();
        return rootView;
    }

    @Override
    public void onSubscriptionPlanSelected(String subscriptionPlanId) {
        parentFragment.setSubscriptionPlanId(subscriptionPlanId);
        // A missing user_id falls back to the empty default and counts as signed out;
        // SignInFragment.loginUser writes this key after a successful login.
        String userId = SharedPreferencesHelper.getString(activity, "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            parentFragment.showSignInFragment();
        } else {
            parentFragment.showPaymentFragment();
        }
    }

    public void retrieveSubscriptionPlans() {
        app.getApiLynxPress().getSubscriptionPlans()
                .enqueue(new Callback<List<SubscriptionPlan>>() {
                    @Override
                    public void onResponse(Call<List<SubscriptionPlan>> call, Response<List<SubscriptionPlan>> response) {
                        // An error status has no body and is treated as a failed request.
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        pbLoading.setVisibility(View.GONE);
                        // A new layout manager and adapter are built from each response;
                        // setHasFixedSize tells RecyclerView that adapter changes will not change
                        // its own size.
                        LinearLayoutManager layoutManager = new VerticalWrapLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        rvSelectPlan.setLayoutManager(layoutManager);
                        rvSelectPlan.setHasFixedSize(true);
                        adapter = new SubscriptionPlansAdapter(activity, response.body());
                        // Registering this fragment routes taps on a plan in the adapter to
                        // onSubscriptionPlanSelected.
                        adapter.setSubscriptionPlanSelectedListener(SelectPlanFragment.this);
                        rvSelectPlan.setAdapter(adapter);

                        // Preselection runs only when the parent already has a plan id; the id
                        // handed to the adapter is read from getOriginalSubscriptionPlanId.
                        if (!TextUtils.isEmpty(parentFragment.getSubscriptionPlanId())) {
                            String subscriptionPlanId = parentFragment.getOriginalSubscriptionPlanId();
                            adapter.setSelectedOption(subscriptionPlanId);
                        }
                    }

                    // On failure (or an error status), only a toast is shown.
                    @Override
                    public void onFailure(Call<List<SubscriptionPlan>> call, Throwable t) {
                        AlertUtils.shortToast(activity, R.string.err_subscription_plans);
                        pbLoading.setVisibility(View.GONE);
                    }
                });
    }
}
