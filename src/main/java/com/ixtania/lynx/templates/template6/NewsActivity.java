/*
 * Runs the template6 news screen on top of the drawer-based base activity. Between onResume and
 * onPause it is registered on the app-wide Otto bus, and its Subscribe methods react to loaded
 * categories, master data, logo, refresh completion and ads by updating the drawer, the top bar
 * logo, the loading dialog and the ads. The top bar and pager never animate or translate here, and
 * the tab strip is always hidden. onResume can run one home refresh when the app flag asks for it,
 * and onCreateOptionsMenu wires up the search view in the toolbar.
 */
package com.ixtania.lynx.templates.template6;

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

public class NewsActivity extends BaseDrawerNewsActivity {

    @InjectView(R.id.pager_tabs)
    protected PagerSlidingTabStrip pagerTabs;

    @Override
    public void onResume() {
        super.onResume();
        // activateApp here and deactivateApp in onPause pair the Facebook app-event session with
        // the activity's foreground time.
        AppEventsLogger.activateApp(this);
        if (app.getShouldRefreshHome()) {
            // The flag is cleared before refreshing, so the refresh runs once for each time the
            // flag is set.
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            MyApp.getBus().post(new MasterRefresh());
        }
        // Registering in onResume and unregistering in onPause means events are delivered only
        // while the screen is in the foreground.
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
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    /**
     * Empty on purpose for this template: the top bar is not animated on scroll.
     */
    @Override
    public void topBarContainerAnimateShow(int verticalOffset) {

    }

    @Override
    public void topBarContainerAnimateHide() {

    }

    @Override
    public void resetTopBar() {
        // Both the top bar container and the top bar view are moved back to translation 0.
        relTopBar.setTranslationY(0);
        topBarView.setTranslationY(0);
    }

    @Override
    public PagerSlidingTabStrip getPagerTabs() {
        return pagerTabs;
    }

    /**
     * The pager is not translated in this template.
     */
    @Override
    public void translatePager(int translation) {
    }

    /**
     * The argument is ignored, and the strip is gone at once.
     */
    @Override
    public void hidePagerTabStrip(boolean hide) {
        // This template never shows the tab strip
        pagerTabs.setVisibility(View.GONE);
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        updateDrawer();
    }

    /**
     * When master data is null nothing happens, and any exception while applying it is printed
     * instead of being thrown.
     */
    @Override
    public void setLogoFromMaster() {
        try {
            if (app.getMasterData() != null) {
                topBarView.setLogo(app.getMasterData().getAppLogo());
                // Although false is passed, hidePagerTabStrip always hides the strip.
                hidePagerTabStrip(false);
                updateDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload takes the logo bitmap from LogoLoaded and does no null check itself, because
     * logoLoaded skips a null logo.
     */
    public void setLogoFromMaster(Bitmap logo) {
        topBarView.setLogo(logo);
        hidePagerTabStrip(false);
        updateDrawer();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    @Subscribe
    public void logoLoaded(LogoLoaded event) {
        if (event.getLogo() != null) setLogoFromMaster(event.getLogo());
    }

    /**
     * The event's content is ignored, and its arrival simply closes the loading dialog through the
     * base method of the same name.
     */
    @Subscribe
    public void hideLoadingDialog(RefreshComplete refreshComplete) {
        hideLoadingDialog();
    }

    /**
     * Event bus call-back when ads are loaded
     */
    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // The native ad manager gets the ads before the interstitial is shown from the same list.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is kept on the activity and handed to the top bar view so that both refer to
        // the same items.
        this.menu = menu;
        topBarView.setMenu(menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The action_search item's action view is cast to the support SearchView and given this
        // activity's searchable info from the system SearchManager.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);
        // The search tags are set up each time the search view is opened.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupSearchTags();
            }
        });
        Utils.styleSearchView(searchView, app.getMasterData());
        setupSearchIcon();

        topBarView.styleToolbar();

        // Returning true makes the menu display.
        return true;
    }
}
