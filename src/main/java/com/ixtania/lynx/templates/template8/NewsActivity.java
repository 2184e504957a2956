package com.ixtania.lynx.templates.template8;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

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
import com.ixtania.lynx.event.RefreshComplete;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

/**
 * Drawer-based news screen for template 8. It has no tab strip and listens on the app bus only
 * while resumed.
 */
public class NewsActivity extends BaseDrawerNewsActivity {

    @InjectView(R.id.pager_tabs)
    protected PagerSlidingTabStrip pagerTabs;

    @Override
    public void onResume() {
        super.onResume();

        // Paired with deactivateApp in onPause so Facebook app events see one session per
        // foreground stay.
        AppEventsLogger.activateApp(this);

        // refresh home list if it was changed
        if (app.getShouldRefreshHome()) {
            // reset the flag
            app.setShouldRefreshHome(false);
            // notify home list fragment for pull to refresh indicator
            onMasterDataRetrieved();
            // Posted before this activity registers below, so only subscribers already on the bus
            // receive it. The flag was cleared first, so the next resume does not post it again.
            MyApp.getBus().post(new MasterRefresh());
        }

        // register the bus
        bus = MyApp.getBus();
        // Paired with unregister in onPause. Events reach the subscribers below only between
        // onResume and onPause.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        AppEventsLogger.deactivateApp(this);

        // Relies on the bus field set in onResume, which always runs before onPause.
        bus.unregister(this);
    }

    @Override
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    /**
     * Left empty: this template keeps the top bar fixed while scrolling.
     */
    @Override
    public void topBarContainerAnimateShow(int verticalOffset) {

    }

    @Override
    public void topBarContainerAnimateHide() {

    }

    @Override
    public void resetTopBar() {
        // Both bars go back to zero offset, so anything the base class moved is undone.
        relTopBar.setTranslationY(0);
        topBarView.setTranslationY(0);
    }

    @Override
    public PagerSlidingTabStrip getPagerTabs() {

        return pagerTabs;
    }

    @Override
    public void translatePager(int y) {

    }

    @Override
    public void hidePagerTabStrip(boolean hide) {
        pagerTabs.setVisibility(View.GONE);
    }

    /**
     * Called when categories are retrieved
     */
    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        // update drawer
        updateDrawer();
    }


    /**
     * Sets the logo for the top bar from the master data
     */
    @Override
    public void setLogoFromMaster() {
        try {
            // Without master data nothing changes. Any exception from the logo or drawer update is
            // only logged.
            if (app.getMasterData() != null) {
                // set the logo
                topBarView.setLogo(app.getMasterData().getAppLogo());

                // hide the pager tab strip (none for this template)
                hidePagerTabStrip(false);

                // update the drawer
                updateDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the logo for the top bar from the given bitmap
     */
    public void setLogoFromMaster(Bitmap logo) {
        // set the logo
        topBarView.setLogo(logo);

        // hide the pager tab strip (none for this template)
        hidePagerTabStrip(false);

        // update the drawer
        updateDrawer();
    }


    /**
     * Called when master data is retrieved
     */
    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    /**
     * Called when logo is retrieved
     */
    @Subscribe
    public void logoLoaded(LogoLoaded event) {
        // A null logo is ignored so the current one stays.
        if (event.getLogo() != null) {
            // set the logo
            setLogoFromMaster(event.getLogo());
        }
    }


    /**
     * Called when a refresh is complete
     */
    @Subscribe
    public void hideLoadingDialog(RefreshComplete refreshComplete) {
        hideLoadingDialog();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // The same ad list first sets up native ads with this activity, then drives the
        // interstitial.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }



    // override menu options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // set the global menu variable for later reference
        this.menu = menu;

        // set the menu for the toolbar
        topBarView.setMenu(menu);

        // setup the search icon
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The main menu must define action_search with a SearchView action view. Otherwise this
        // cast or the next call fails.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // This activity handles both attach-state changes and query text.
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setup search tags
                setupSearchTags();
            }
        });

        // style the search icon
        Utils.styleSearchView(searchView, app.getMasterData());

        // setup the search bar
        setupSearchIcon();

        // style the toolbar
        topBarView.styleToolbar();

        // Returning true makes the inflated menu show.
        return true;
    }
}
