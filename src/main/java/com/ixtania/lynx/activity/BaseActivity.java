package com.ixtania.lynx.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixtania.billing.PlayBilling;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.DatabaseHelper;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IPurchaseCallback;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.interfaces.IRestorePurchasesCallback;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.utils.AlertUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.novoda.merlin.MerlinsBeard;

/**
 * Base of every activity: app, fragment manager, connectivity, bookmarks database, push
 * registration, master-data refresh broadcast and the monthly subscription.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sent by LynxOptionsView (through BaseNewsActivity) and GcmIntentService to ask for a master
     * data refresh.
     */
    private static final String ACTION_REFRESH = "press.lynx.lynx0vmnes.REFRESH";

    /**
     * The window manager of the latest created activity, read by CustomAdView for the screen
     * size.
     */
    public static WindowManager windowManager;

    protected MyApp app;
    protected FragmentManager fragmentManager;
    protected MerlinsBeard merlinsBeard;
    protected IRefreshCallback refreshCallback;

    private DatabaseHelper databaseHelper;
    private BroadcastReceiver refreshReceiver;
    private IRestorePurchasesCallback restoreCallback;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApp) getApplication();
        fragmentManager = getSupportFragmentManager();
        merlinsBeard = MerlinsBeard.from(this);
        windowManager = getWindowManager();
        registerForPush();
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    public MerlinsBeard getMerlinsBeard() {
        return merlinsBeard;
    }

    /**
     * Opened on first use and released in onDestroy.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * The push token stored by registerForPush, or "" before there is one.
     */
    public String getRegistrationId() {
        return SharedPreferencesHelper.getString(this, "registration_id", "");
    }

    /**
     * Asks for a push token once and keeps it under "registration_id", where the activation,
     * alerts and session code read it. No GCM sender id is known, so none is passed.
     */
    private void registerForPush() {
        if (TextUtils.isEmpty(getRegistrationId())) {
            String registrationId = GoogleCloudMessaging.getInstance(this).register();
            SharedPreferencesHelper.putString(this, "registration_id", registrationId);
        }
    }

    public void setStatusBarTranslucent(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Puts the fragment into frame_root. It goes on the back stack, so back returns to the one
     * before it.
     */
    public void fragmentTransaction(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.frame_root, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Puts the fragment into the home list container, on the back stack under its tag.
     */
    public void startFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.frame_home_list, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * True when the fragment is the one shown in the home list container.
     */
    public boolean isFragmentCurrent(Fragment fragment) {
        return fragment != null && fragment == fragmentManager.findFragmentById(R.id.frame_home_list);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AppTheme_ProgressDialog);
            progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // ProgressDialog sets its own layout when first shown, so the custom one goes after.
            progressDialog.setContentView(R.layout.dialog_progress);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Keeps the callback and, on the first call, starts listening for the refresh broadcast until
     * onDestroy.
     */
    public void setRefreshCallback(IRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A stopped activity cannot show its refresh dialog; the one in front
                    // refreshes the shared master data.
                    if (!fragmentManager.isStateSaved()) {
                        onRefresh();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_REFRESH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(refreshReceiver, filter);
            }
        }
    }

    /**
     * Reloads master data, reporting begin and outcome to the refresh callback.
     * BaseNewsActivity has its own.
     */
    public void onRefresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefreshBegin();
        }
        MasterDataManager.get().resetMasterData(refreshCallback);
    }

    /**
     * Stores the post as a bookmark unless it already is one, and says which happened.
     */
    public void insertPostInBookmarks(Post post) {
        Localization localization = app.getMasterData() != null ? app.getMasterData().getLocalization() : null;
        if (getDatabaseHelper().isBookmarked(post)) {
            if (localization != null) {
                AlertUtils.shortToast(this, localization.getPostAlreadyInBookmarks());
            }
        } else {
            getDatabaseHelper().insertBookmark(post);
            if (localization != null) {
                AlertUtils.shortToast(this, localization.getPostAddedInBookmarks());
            }
        }
    }

    /**
     * Buys the monthly subscription through Play billing. Only a completed purchase marks the
     * user as subscribed.
     */
    public void subscribeMonthly(final IPurchaseCallback callback) {
        PlayBilling.subscribeMonthly(new PlayBilling.Listener() {
            @Override
            public void onResult(boolean subscribed) {
                if (subscribed) {
                    setUserSubscribed();
                    callback.handlePurchaseSuccess();
                } else {
                    callback.handlePurchaseFailure();
                }
            }
        });
    }

    public void setRestoreCallback(IRestorePurchasesCallback restoreCallback) {
        this.restoreCallback = restoreCallback;
    }

    /**
     * Loads the purchases the user owns again. A subscription found there marks the user as
     * subscribed; the restore callback hears when loading is done.
     */
    public void resetBilling() {
        PlayBilling.restorePurchases(new PlayBilling.Listener() {
            @Override
            public void onResult(boolean subscribed) {
                if (subscribed) {
                    setUserSubscribed();
                }
                if (restoreCallback != null) {
                    restoreCallback.purchasesLoadingFinished(false);
                }
            }
        });
    }

    private void setUserSubscribed() {
        app.setUserSubscribed(true);
        SharedPreferencesHelper.putBoolean(this, "user_subscribed", true);
    }
}
