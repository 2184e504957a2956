/*
 * Runs the home news screen of the current template. It inflates the template's layout, binds the
 * top bar, options, digest and search views, and places the index list fragment in the home frame.
 * A refresh flows through onRefresh, which shows a refresh dialog and resets master data; on
 * success the categories are reloaded from RSS or the API feed, and then the dialog is hidden and
 * the top bar restyled from master data. A back-stack listener keeps the toolbar title, menu and
 * options button in step with whichever fragment fills the home frame. Activity results handle app
 * changes, template changes, site choice and the return from the detail screen, while subclasses
 * supply the template-specific top bar and pager motion and the logo.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.controllers.ViewerController;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.RefreshPostsList;
import com.ixtania.lynx.fragment.AboutFragment;
import com.ixtania.lynx.fragment.AlertsFragment;
import com.ixtania.lynx.fragment.FavoritesFragment;
import com.ixtania.lynx.fragment.InterstitialDialog;
import com.ixtania.lynx.fragment.PopularPostsFragment;
import com.ixtania.lynx.fragment.RefreshDialog;
import com.ixtania.lynx.interfaces.IActivationErrorListener;
import com.ixtania.lynx.interfaces.IAdCloseListener;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IHideDialogsListener;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.interfaces.IRestartActivityListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.CategoriesWrapper;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.singletons.SessionManager;
import com.ixtania.lynx.templates.template4.DropDownListController;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.CrashlyticsHelper;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.LynxOptionsView;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;
import com.ixtania.lynx.widgets.SearchTagsView;
import com.ixtania.lynx.widgets.TopBarView;
import com.ixtania.lynx.widgets.WeeklyDigestView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseNewsActivity extends BaseActivity implements View.OnAttachStateChangeListener, SearchView.OnQueryTextListener, IAdCloseListener, IRefreshCallback {
    private static final String TAG = "NewsActivity";
    /**
     * Not assigned in this class; each use here checks it for null first, and getDdlController may
     * return null.
     */
    protected DropDownListController ddlController;
    @InjectView(R.id.searchTagsView)
    protected SearchTagsView searchTagsView;
    @InjectView(R.id.rel_top_bar)
    protected RelativeLayout relTopBar;
    @InjectView(R.id.rel_container)
    protected RelativeLayout relContainer;

    @InjectView(R.id.topBarView)
    protected TopBarView topBarView;
    protected Bus bus;

    @InjectView(R.id.lynxOptionsView)
    LynxOptionsView lynxOptionsView;

    @InjectView(R.id.weekly_digest)
    WeeklyDigestView weeklyDigestView;

    /**
     * The index list fragment added or restored in onCreate. setCategory, onActivityResult and
     * requestDisallowInterceptTouchEventForPager work on it, even when another fragment now fills
     * the home frame.
     */
    protected Fragment fragment;
    /**
     * Request codes that onActivityResult routes on; each must stay distinct from the others.
     */
    public static final int DETAILS_REQUEST_CODE = 1001;
    public static final int WEBSITES_LIST_REQUEST_CODE = 1002;
    public static final int CHANGE_TEMPLATE_REQUEST_CODE = 1003;
    public static final int CHANGE_APP_REQUEST_CODE = 1004;
    /**
     * Static, so both dialogs are shared by every instance of this activity; hideLoadingDialog
     * dismisses whichever is non-null.
     */
    private static RefreshDialog loadingDialog;
    private static RefreshDialog refreshDialog;
    /**
     * Guards onRefreshBegin against stacking a second refresh dialog; only hideLoadingDialog
     * clears it, when it dismisses refreshDialog.
     */
    private boolean dialogShown;
    /**
     * Read by setupSearchIcon, which checks it for null, and by onBackPressed, which collapses its
     * first item; it is not assigned in this class.
     */
    protected Menu menu;
    protected LayoutInflater inflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the current template, so it must contain every id bound below and
        // frame_home_list, or injection and the fragment transaction fail.
        setContentView(app.getCurrentTemplate().getNewsActivityLayoutResource());
        setStatusBarTranslucent(false);

        // Must run after setContentView so the ids resolve, and before the bound views are
        // initialised below.
        ButterKnife.inject(this);

        setStatusBarTranslucent(false);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The digest view is initialised first because the options view is handed its
        // relWeeklyDigest child.
        weeklyDigestView.init(this, app);
        lynxOptionsView.init(this, app, getSupportFragmentManager(), weeklyDigestView.relWeeklyDigest);
        searchTagsView.init(this, app);
        // The list fragment is added only on first creation, because on recreation the
        // FragmentManager restores it. In that case `fragment` is the restored one, found by its
        // tag.
        if (savedInstanceState == null) {
            fragment = app.getCurrentTemplate().getIndexListFragment(null);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_home_list, fragment, BaseIndexListFragment.class.getName()).addToBackStack(BaseIndexListFragment.class.getName());
            ft.commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(BaseIndexListFragment.class.getName());
        }

        initToolbar();
        // Styles the top bar at once if master data is already loaded; otherwise it does nothing
        // until a refresh completes.
        onMasterDataRetrieved();
        setupBackStackChangeListener();

        // Makes this activity the receiver of onRefreshBegin, onRefreshSuccess and
        // onRefreshFailure for refreshes started by onRefresh.
        setRefreshCallback(this);
        // Which setup runs depends on getShouldActivateVersion; onResume repeats only the first
        // branch.
        if (app.getShouldActivateVersion()) {
            lynxOptionsView.setupLynxOptions();
        } else {
            lynxOptionsView.setupWeeklyDigest();
        }

        CrashlyticsHelper.sendHomeScreenViewEvent(this);
        AnalyticsHelper.get().sendScreenView("Home Screen");

        //ads
        AdsManager.get().retrieveAds();

        Bundle bundle = getIntent().getExtras();
        // An intent extra with the key refresh, whatever its value, starts a master data refresh
        // as soon as the screen is created.
        if (bundle != null) {
            if (bundle.containsKey("refresh")) {
                onRefresh();
            }
        }

        // When offline, the categories are loaded from local storage instead of waiting for a
        // network refresh.
        if (!merlinsBeard.isConnected()) {
            CategoriesManager.get().initCategoriesFromLocalStorage();
        }

        // Enter and exit animations are set to zero here and in onPause, so restartActivity swaps
        // screens without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        topBarView.styleToolbar();

        if (app.getShouldActivateVersion()) {
            lynxOptionsView.setupLynxOptions();
        }
    }

    @Override
    public void onDestroy() {
        // The session stops whenever this activity is destroyed, including when restartActivity
        // finishes it to start a fresh one.
        SessionManager.get().stopSession(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * Hides the title and the search layout when a watched view leaves the window; the attach
     * callback above does nothing.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        topBarView.hideTitle();
        hideSearchLayout();
    }

    /**
     * Back first collapses the search action, the menu's first item, then closes the expanded
     * options panel, and only then goes back normally.
     */
    @Override
    public void onBackPressed() {
        if (isSearchVisible()) {
            MenuItemCompat.collapseActionView(menu.getItem(0));
        } else {
            if (lynxOptionsView.lynxOptionsExpanded) {
                lynxOptionsView.toggleLynxOptions(null);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All branches share one try block, so an exception from any of these handlers is printed
        // and that result is dropped.
        try {
            // A confirmed app change wipes the old app's bookmarks, subscription data and alert
            // preferences before the activity restarts.
            if (requestCode == CHANGE_APP_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    getDatabaseHelper().removeAllBookmarks();
                    Utils.resetSubscriptionData(this);
                    Utils.clearAlertPreferences(this);
                    if (app.getShouldActivateVersion()) {
                        lynxOptionsView.setupLynxOptions();
                    }
                    restartActivity();
                }
            } else if (requestCode == DETAILS_REQUEST_CODE) {
                // The detail screen returns the post list it paged through and the page it
                // reached, so the list fragment can continue from there; a missing page extra
                // reads as 0.
                if (data != null && data.getExtras() != null) {
                    PostsWrapper postsWrapper = (PostsWrapper) data.getExtras().getSerializable("posts_wrapper");
                    int currentPage = data.getExtras().getInt("current_page");

                    if (fragment != null) {
                        ((BaseIndexListFragment) fragment).updatePostsWrapper(postsWrapper, currentPage);
                    }
                }
            } else if (requestCode == WEBSITES_LIST_REQUEST_CODE) {
                if (data != null && data.getExtras() != null) {
                    // The chosen site starts the app change straight away; the result code is not
                    // checked in this branch.
                    String code = data.getExtras().getString("code");
                    String domain = data.getExtras().getString("domain");
                    changeApp(code, domain);
                }
            } else if (requestCode == CHANGE_TEMPLATE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The master refresh runs 250 ms later on the main thread rather than directly
                    // inside the result callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lynxOptionsView.masterRefresh();
                        }
                    }, 250);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base class shows the fragment, the options button is shown for the index list and
     * hidden for any other fragment, but only when activation is on.
     */
    @Override
    public void startFragment(Fragment fragment, String tag) {
        super.startFragment(fragment, tag);

        if (app.getShouldActivateVersion()) {
            if (fragment instanceof BaseIndexListFragment) {
                lynxOptionsView.showLynxButton();
            } else {
                lynxOptionsView.hideLynxButton();
            }
        }
    }

    /**
     * Uses the bound top bar's toolbar as the action bar and turns off the default title and home
     * button, so only the custom view shows.
     */
    private void initToolbar() {
        topBarView.init(this, app, menu);

        setSupportActionBar(topBarView.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    public void showToolbarImage() {
        topBarView.showToolbarImage();
    }

    public void showToolbarTitle(String text) {
        topBarView.showToolbarTitle(text);
    }

    /**
     * Sets the offset of the whole top bar container directly, in pixels.
     */
    public void translateTopBar(int translationY) {
        relTopBar.setTranslationY(translationY);
    }

    public void cancelTopBarAnimation() {
        relTopBar.animate().cancel();
    }

    /**
     * Template-specific top bar and pager motion; each subclass supplies the animation for its own
     * layout.
     */
    public abstract void topBarContainerAnimateHide();

    public abstract void topBarContainerAnimateShow(int top);

    public abstract void translatePager(int translationY);

    public abstract void resetTopBar();

    /**
     * May return null; onMasterDataRetrieved checks for that before recolouring the tabs.
     */
    public abstract PagerSlidingTabStrip getPagerTabs();

    public abstract void hidePagerTabStrip(boolean hidden);

    /**
     * Returning false leaves the SearchView to do its default submit handling after the query is
     * passed to searchTagsView.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        goSearch(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public void goSearch(String query) {
        searchTagsView.goSearch(query);
    }

    /**
     * Search counts as visible only while relSearch is VISIBLE; both INVISIBLE and GONE count as
     * hidden.
     */
    public boolean isSearchVisible() {
        return searchTagsView.relSearch.getVisibility() == View.VISIBLE;
    }

    public void hideSearchLayout() {
        searchTagsView.relSearch.setVisibility(View.GONE);
    }

    public void setupSearchTags() {
        searchTagsView.setupSearchTags();
    }

    /**
     * The search action is usable only while the index list fills the home frame; on other
     * fragments it gets a transparent icon and is disabled. Nothing changes when the menu or the
     * action is missing.
     */
    public void setupSearchIcon() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
        if (fragment instanceof BaseIndexListFragment) {
            if (menu != null && menu.findItem(R.id.action_search) != null) {
                menu.findItem(R.id.action_search).setIcon(R.drawable.btn_search);
                menu.findItem(R.id.action_search).setEnabled(true);
                topBarView.styleToolbar();
            }
        } else {
            if (menu != null && menu.findItem(R.id.action_search) != null) {
                menu.findItem(R.id.action_search).setIcon(R.drawable.transparent);
                menu.findItem(R.id.action_search).setEnabled(false);
            }
        }
    }

    /**
     * Shows one refresh dialog per refresh; repeated begins before hideLoadingDialog runs are
     * ignored.
     */
    @Override
    public void onRefreshBegin() {
        if (!dialogShown) {
            refreshDialog = new RefreshDialog();
            refreshDialog.show(getSupportFragmentManager(), "refresh_dialog");
            dialogShown = true;
        }
    }

    @Override
    public void onRefreshSuccess() {
        // The shown post lists reload with the new master data.
        MyApp.getBus().post(new RefreshPostsList());
        // RSS takes precedence when both the URL and the path are non-empty, and the API feed is
        // used otherwise. With neither configured, only the lists reload and the dialog goes.
        if (!TextUtils.isEmpty(app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
            CategoriesManager.get().retrieveRssCategories(new IAsyncCallback<String>() {
                @Override
                public void handlePreExecute() {

                }

                @Override
                public void handlePostExecute(String result, String error) {
                    // A null result skips the toolbar and menu update, but the dialog is still
                    // hidden and master data reapplied.
                    if (result != null) {
                        showToolbarImage();
                        setLogoFromMaster();
                        if (ddlController != null) {
                            ddlController.setupDropDownMenu();
                        }
                    }
                    hideLoadingDialog();

                    onMasterDataRetrieved();
                }
            });
        } else if (app.getApiFeed() != null) {
            // Retrofit runs the request asynchronously and calls back here; both outcomes end by
            // hiding the dialog and reapplying master data.
            app.getApiFeed().getCategories().enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        // The raw categories JSON is stored under the categories key before it is
                        // parsed, so it stays available after the response is gone.
                        SharedPreferencesHelper.putString(BaseNewsActivity.this, "categories", response.body().toString());
                        CategoriesWrapper wrapper = app.getGson().fromJson(response.body(), CategoriesWrapper.class);
                        CategoriesManager.get().initCategories(wrapper.getCategories());
                        setLogoFromMaster();
                        if (ddlController != null) {
                            ddlController.setupDropDownMenu();
                        }
                    }

                    hideLoadingDialog();

                    onMasterDataRetrieved();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoadingDialog();

                    onMasterDataRetrieved();
                }
            });
        } else {
            hideLoadingDialog();

            onMasterDataRetrieved();
        }
    }

    @Override
    public void onRefreshFailure() {
        hideLoadingDialog();
    }

    /**
     * onRefreshBegin runs first, so the refresh dialog is up before the reset starts; the same
     * callback is handed to resetMasterData.
     */
    public void onRefresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefreshBegin();
        }
        MasterDataManager.get().resetMasterData(refreshCallback);
    }

    /**
     * Sends an implicit broadcast with a fixed action and no extras; any receiver registered for
     * that action gets it.
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("press.lynx.lynx0vmnes.REFRESH");
        sendBroadcast(intent);
    }

    @Override
    public void handleAdClose() {
    }

    /**
     * Waits 5000 ms before picking an interstitial from the given ads; nothing shows when none is
     * chosen. The dialog cannot be cancelled by back or an outside tap, and a failure to show it,
     * such as after the activity state is saved, is only printed.
     */
    protected void showInterstitialAd(final List<NativeAd> nativeAds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    NativeAd ad = NativeAd.getInterstitialNativeAd(app, nativeAds);
                    if (ad != null) {
                        InterstitialDialog interstitialDialog = new InterstitialDialog();
                        interstitialDialog.setCancelable(false);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Ad", ad);
                        interstitialDialog.setArguments(bundle);
                        interstitialDialog.show(getSupportFragmentManager(), "interstitial_dialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    /**
     * Does nothing until master data exists; then refreshes the logo, toolbar style and, when a
     * tab strip exists, its colours and tabs. Called at creation and at the end of each branch of
     * onRefreshSuccess.
     */
    public void onMasterDataRetrieved() {
        if (app.getMasterData() != null) {
            setLogoFromMaster();
            topBarView.styleToolbar();
            if (getPagerTabs() != null) {
                try {
                    getPagerTabs().setColors();
                    getPagerTabs().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void setLogoFromMaster();

    /**
     * The post list goes through the app object rather than the intent; only the position, the
     * page and a from_list flag of 0 travel as extras, and the result returns to onActivityResult
     * under DETAILS_REQUEST_CODE.
     */
    public void gotoDetail(PostsWrapper postsWrapper, int current, int currentPage) {
        app.setPostsWrapper(postsWrapper);

        Intent intent = new Intent(this, DetailPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("current", current);
        bundle.putInt("current_page", currentPage);
        bundle.putInt("from_list", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, DETAILS_REQUEST_CODE);
    }

    public void setupBackStackChangeListener() {
        // Runs after every back-stack change and reads whatever fragment now fills the home frame.
        // The index list gets its categories, logo and menu back, while the popular, favorites,
        // about and alerts screens get localized titles when master data has them. Any fragment
        // other than the index list hides the options button.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
                if (fragment instanceof BaseIndexListFragment) {
                    ((BaseIndexListFragment) fragment).setCategories();
                    showToolbarImage();
                    invalidateOptionsMenu();
                    topBarView.styleToolbar();
                    if (app.getShouldActivateVersion()) {
                        lynxOptionsView.showLynxButton();
                    }
                } else if (fragment instanceof PopularPostsFragment) {
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
                        topBarView.setTitle(app.getMasterData().getLocalization().getPopular());
                    }
                } else if (fragment instanceof FavoritesFragment) {
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
                        topBarView.setTitle(app.getMasterData().getLocalization().getBookmarks());
                    }
                } else if (fragment instanceof AboutFragment) {
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
                        topBarView.setTitle(app.getMasterData().getLocalization().getAbout());
                    }
                } else if (fragment instanceof AlertsFragment) {
                    hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
                        topBarView.setTitle(app.getMasterData().getLocalization().getAlerts());
                    }
                } else {
                    lynxOptionsView.hideLynxButton();
                }

                topBarView.styleToolbar();
            }
        });
    }

    /**
     * Pops the back stack until isFragmentCurrent reports the stored fragment or the stack is
     * empty. If the stored fragment is an index list, its category changes in place; otherwise a
     * new index list is started and given the category.
     */
    public void setCategory(int categoryId) {
        while (!isFragmentCurrent(fragment) && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        if (fragment instanceof BaseIndexListFragment) {
            ((BaseIndexListFragment) fragment).setCategory(categoryId);
        } else {
            BaseIndexListFragment fragment = app.getCurrentTemplate().getIndexListFragment(null);
            startFragment(fragment, fragment.getClass().getName());
            fragment.setCategory(categoryId);
        }
    }

    /**
     * The loading dialog appears 50 ms later on the main thread, while the switch itself starts at
     * once through ViewerController with three callbacks: restart the activity, hide both dialogs,
     * or report an activation error.
     */
    public void changeApp(final String code, final String domain) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadingDialog = new RefreshDialog();
                    loadingDialog.show(getSupportFragmentManager(), "loading_dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);

        ViewerController.changeApp(app, BaseNewsActivity.this, code, domain, new IRestartActivityListener() {
                    @Override
                    public void onRestartActivity() {
                        restartActivity();
                    }
                }, new IHideDialogsListener() {
                    @Override
                    public void onHideDialog() {
                        hideProgressDialog();
                        hideLoadingDialog();
                    }
                }, new IActivationErrorListener() {
                    @Override
                    public void onActivationError(String message) {
                        activationError(message);
                    }
                }
        );
    }

    public void restartActivity() {
        startActivity(new Intent(BaseNewsActivity.this, app.getCurrentTemplate().getNewsActivity()));
        finish();
    }

    /**
     * Shows the message, hides the dialogs, clears the stored API URL and the app's feed, then
     * restarts the screen.
     */
    public void activationError(String message) {
        AlertUtils.longToast(BaseNewsActivity.this, message);
        hideProgressDialog();
        hideLoadingDialog();

        SharedPreferencesHelper.putString(BaseNewsActivity.this, "apiUrlKey", null);
        app.setApiFeed(null);
        restartActivity();
    }

    /**
     * Passes the touch-intercept request to the stored list fragment only; it does nothing when
     * that fragment is missing or of another type.
     */
    public void requestDisallowInterceptTouchEventForPager(boolean disallow) {
        if (fragment != null && (fragment instanceof BaseIndexListFragment)) {
            ((BaseIndexListFragment) fragment).requestDisallowInterceptTouchEventForPager(disallow);
        }
    }

    /**
     * Makes the content container visible and dismisses whichever of the two dialogs exists; only
     * dismissing the refresh dialog clears dialogShown, so a later refresh can show it again.
     * Errors while dismissing, such as after the state is saved, are printed and ignored.
     */
    public void hideLoadingDialog() {
        try {
            relContainer.setVisibility(View.VISIBLE);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (refreshDialog != null) {
                refreshDialog.dismiss();
                dialogShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This wrapper and the two after it do nothing when lynxOptionsView is null.
     */
    public void hideLynxButton() {
        if (lynxOptionsView != null) {
            lynxOptionsView.hideLynxButton();
        }
    }

    public void showPublishDialog() {
        if (lynxOptionsView != null) {
            lynxOptionsView.showPublishDialog();
        }
    }

    public void showLynxButton() {
        if (lynxOptionsView != null) {
            lynxOptionsView.showLynxButton();
        }
    }

    public Toolbar getToolbar() {
        return topBarView.toolbar;
    }

    public RelativeLayout getTopBarContainer() {
        return relTopBar;
    }

    public DropDownListController getDdlController() {
        return ddlController;
    }

    /**
     * Empty hooks that subclasses may override; calling them on this class has no effect.
     */
    public void closeMenu() {

    }

    public void selectMenuItem(int tag) {

    }
}
