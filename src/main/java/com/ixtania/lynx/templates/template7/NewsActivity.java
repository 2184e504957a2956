/*
 * Drives the template-7 home screen. While resumed, it listens on the shared Otto bus for master
 * data, logo, category, refresh and ad events, and updates the top bar logo, the drawer and the
 * ads in response. On resume it also replays a home refresh when the app object flags one. The
 * options menu wires the search view to this activity's searchable configuration and listeners.
 */
package com.ixtania.lynx.templates.template7;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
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

    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // The flag is cleared before reloading, so a later resume does not refresh again. The
        // posted MasterRefresh tells other bus subscribers to reload too.
        if (app.getShouldRefreshHome()) {
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            MyApp.getBus().post(new MasterRefresh());
        }
        bus = MyApp.getBus();
        // Registration here is paired with the unregister in onPause, so bus events reach this
        // activity only while it is in the foreground. Otto rejects unregistering an object that
        // was never registered.
        bus.register(this);
    }

    @Override
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        bus.unregister(this);
    }

    @Override
    public void topBarContainerAnimateShow(int scrolledDistance) {
    }

    @Override
    public void topBarContainerAnimateHide() {
    }

    /**
     * Returns both the top bar container and the toolbar view to their untranslated position.
     */
    @Override
    public void resetTopBar(){
        relTopBar.setTranslationY(0);
        topBarView.setTranslationY(0);
    }

    @Override
    public PagerSlidingTabStrip getPagerTabs() {
        return pagerTabs;
    }

    @Override
    public void translatePager(int dY) {
    }

    @Override
    public void hidePagerTabStrip(boolean hide) {
        pagerTabs.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        //setup searchView
        this.menu = menu;
        topBarView.setMenu(menu);
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
        // Searches resolve through the searchable info declared for this component. Query text and
        // attach/detach events come back to this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupSearchTags();
            }
        });

        Utils.styleSearchView(searchView, app.getMasterData());
        setupSearchIcon();

        // The toolbar is styled first, and its background is then forced to transparent.
        topBarView.styleToolbar();
        topBarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return true;
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event){
        updateDrawer();
    }

    @Override
    public void setLogoFromMaster() {
        // The logo is applied only once master data exists. Any exception is printed and
        // swallowed, which leaves the current logo in place.
        try {
            if (app.getMasterData() != null) {
                topBarView.setLogo(app.getMasterData().getAppLogo());
                hidePagerTabStrip(false);
                updateDrawer();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Takes the bitmap carried by a LogoLoaded event instead of reading it from master data.
     */
    public void setLogoFromMaster(final Bitmap logo) {
        topBarView.setLogo(logo);
        hidePagerTabStrip(false);
        updateDrawer();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event){
        onMasterDataRetrieved();
    }

    @Subscribe
    public void logoLoaded(LogoLoaded event){
       if(event.getLogo() != null){
            setLogoFromMaster(event.getLogo());
       }
    }

    @Subscribe
    public void hideLoadingDialog(RefreshComplete refreshComplete){
        hideLoadingDialog();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event){
        // Ads go to the native ad manager before the interstitial is shown from the same ad list.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }
}
