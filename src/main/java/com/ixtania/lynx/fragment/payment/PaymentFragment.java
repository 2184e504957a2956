/*
 * Loads a subscription payment page in a WebView and keeps a progress bar up until a page finishes
 * loading. The page address is built from the user id and code saved in shared preferences and the
 * plan chosen in the parent PublishFragment. The fragment must therefore be a child of
 * PublishFragment inside a BaseActivity. When the web view finishes loading the continue address,
 * the parent is asked to restart its dialog.
 */
package com.ixtania.lynx.fragment.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.utils.AlertUtils;

public class PaymentFragment extends Fragment {

    private static final String TAG = "PaymentFragment";

    @InjectView(R.id.wv_payment)
    WebView wvPayment;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    private MyApp app;
    private BaseActivity activity;
    private PublishFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (MyApp) activity.getApplication();
        parentFragment = (PublishFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        ButterKnife.inject(this, rootView);

        try {
            // Missing preferences default to empty, which leaves an empty path segment: code ""
            // with plan "7" and user "42" gives .../subscription//7/42.
            String userId = SharedPreferencesHelper.getString(activity, "user_id", "");
            String code = SharedPreferencesHelper.getString(activity, "code", "");
            // A null plan id makes replace below throw, and the catch turns that into a generic
            // toast.
            String planId = parentFragment.getSubscriptionPlanId();
            String PAYMENT_URL = "https://publisher.example/affiliate/payment/subscription/@code/@planId/@userId";
            String url = PAYMENT_URL.replace("@code", code).replace("@planId", planId).replace("@userId", userId);
            wvPayment.getSettings().setJavaScriptEnabled(true);
            wvPayment.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs on every finished page, so the first one hides the progress bar and
                    // reveals the web view.
                    pbLoading.setVisibility(View.GONE);
                    wvPayment.setVisibility(View.VISIBLE);
                    // the payment page redirects here once the flow is complete
                    if ("http://continue/".equals(url)) {
                        parentFragment.restartDialog();
                    }
                    super.onPageFinished(view, url);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Defers to the default, so the web view loads every link itself rather than
                    // handing it to another app.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            wvPayment.loadUrl(url);
        } catch (Exception e) {
            AlertUtils.shortToast(activity, R.string.err_generic);
        }

        return rootView;
    }
}
