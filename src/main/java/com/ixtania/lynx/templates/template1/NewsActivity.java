/*
 * Runs the home news screen for this template on top of the drawer news activity, adding a pager
 * tab strip below the top bar. While resumed, it is registered on the app event bus. Its
 * @Subscribe handlers restyle the tabs on master data, set the logo, update the drawer on
 * categories, hide the loading dialog and set up ads. The strip moves with the top bar through
 * show, hide and reset, and is visible only with two or more categories and an index list fragment
 * in the home frame.
 */
package com.ixtania.lynx.templates.template1;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.InjectView;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.event.LogoLoaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.event.PagerTabsVisibility;
import com.ixtania.lynx.event.RefreshComplete;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity extends BaseDrawerNewsActivity {

    /*Overriden*/

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // The flag is cleared before the refresh so it runs once per request; master data is
        // reapplied here, and a MasterRefresh tells other bus listeners.
        if (app.getShouldRefreshHome()) {
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            MyApp.getBus().post(new MasterRefresh());
        }
        // Registered on resume and unregistered in onPause, so the @Subscribe handlers below run
        // only while the activity is resumed; the MasterRefresh above is posted before this
        // registration.
        bus = MyApp.getBus();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        bus.unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        topBarView.setMenu(menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // The activity itself serves as the search view's attach-state and query-text listener.
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupSearchTags();
            }
        });

        //styling
        Utils.styleSearchView(searchView, app.getMasterData());
        this.setupSearchIcon();
        topBarView.styleToolbar();
        return true;
    }

    @Override
    public void onMasterDataRetrieved() {
        super.onMasterDataRetrieved();
        // Both checks matter: without master data there is nothing to restyle, and pagerTabs is
        // null until view binding has run.
        if (app.getMasterData() != null && pagerTabs!=null) {
            pagerTabs.resetFont();
            pagerTabs.setColors();
        }
    }

    @Override
    public void setLogoFromMaster() {
        if (app.getMasterData() != null && !TextUtils.isEmpty(app.getMasterData().getAppLogo())) {
            topBarView.setLogo(app.getMasterData().getAppLogo());
            // Asks for the tab strip to be shown, but hidePagerTabStrip can still hide it when the
            // categories or the current fragment do not qualify.
            hidePagerTabStrip(false);
            updateDrawer();
        }
    }

    public void setLogoFromMaster(Bitmap logo) {
        // The condition checks that master data names a logo, not the bitmap itself; logoLoaded
        // already filters out a null bitmap.
        if (app.getMasterData() != null && !TextUtils.isEmpty(app.getMasterData().getAppLogo())) {
            topBarView.setLogo(logo);
            hidePagerTabStrip(false);
            updateDrawer();
        }
    }

    @Override
    public void topBarContainerAnimateShow(int y) {
        pagerTabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void topBarContainerAnimateHide() {
        // Shifts the strip up by the top bar's height so it slides away with the bar, e.g. a 168
        // px bar gives translationY -168.
        pagerTabs.animate().translationY(-topBarView.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    @Override
    public void resetTopBar() {
        relTopBar.setTranslationY(0);
        topBarView.setTranslationY(0);
        pagerTabs.setTranslationY(0);
    }

    @Override
    public PagerSlidingTabStrip getPagerTabs() {
        return pagerTabs;
    }

    @Override
    public void hidePagerTabStrip(boolean hide) {
        // Hidden when categories are missing or fewer than two, e.g. a single category hides the
        // tabs even if false was passed.
        if (app.getNewsCategories() == null || app.getNewsCategories().size() < 2) {
            hide = true;
        }
        // Also hidden unless the home frame currently holds an index list fragment.
        if (!(getSupportFragmentManager().findFragmentById(R.id.frame_home_list) instanceof BaseIndexListFragment)) {
            hide = true;
        }
        pagerTabs.setVisibility(hide ? View.GONE : View.VISIBLE);
        MyApp.getBus().post(new PagerTabsVisibility(hide));
    }

    @Override
    public void translatePager(int transY) {
        pagerTabs.setTranslationY(transY);
    }

    /*Events*/

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    @Subscribe
    public void logoLoaded(LogoLoaded event) {
        if (event.getLogo() != null) {
            setLogoFromMaster(event.getLogo());
        }
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        updateDrawer();
    }

    @Subscribe
    public void hideLoadingDialog(RefreshComplete event) {
        hideLoadingDialog();
    }

    /**
     * ads loaded
     */
    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // Native ads are initialized before the interstitial is shown from the same ad list.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }

    //methods

    @Override
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    //views

    @InjectView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;

}
