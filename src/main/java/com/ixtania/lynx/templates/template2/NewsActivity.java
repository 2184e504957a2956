/*
 * Template-2 news activity: the drawer-based news screen with a tab strip under the toolbar. It
 * subscribes to the app event bus only between onResume and onPause and reacts to master data,
 * logo, category, refresh and ad events by restyling tabs, setting the logo, rebuilding the
 * drawer, hiding the loading dialog or showing ads. The tab strip's visibility is settled in
 * hidePagerTabStrip, which also broadcasts the result; the toolbar show, hide and reset methods
 * move the strip in step with the top bar.
 */
package com.ixtania.lynx.templates.template2;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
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

    @InjectView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

        // The flag is cleared before refreshing so a pending home refresh runs only once.
        // MasterRefresh is posted before this activity registers, so this activity is not among
        // its receivers.
        if (app.getShouldRefreshHome()) {
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            MyApp.getBus().post(new MasterRefresh());
        }

        // Registration here and unregistration in onPause keep the subscribers below active only
        // while the activity is in the foreground.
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
        // The menu is kept and passed to the top bar so the toolbar can work with its items later.
        this.menu = menu;
        topBarView.setMenu(menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);
        // Search tags are prepared each time the search icon is clicked, before the query is
        // entered.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupSearchTags();
            }
        });

        Utils.styleSearchView(searchView, app.getMasterData());

        setupSearchIcon();

        topBarView.styleToolbar();

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onMasterDataRetrieved() {
        super.onMasterDataRetrieved();
        // The tab strip's font and colours come from master data, so they are only reset once
        // master data exists.
        if (app.getMasterData() != null &&
                pagerTabs != null) {
            pagerTabs.resetFont();
            pagerTabs.setColors();
        }
    }

    @Override
    public void setLogoFromMaster() {
        // Requires a non-empty app logo in master data; only then is the logo set, the tab strip
        // allowed to show, subject to the forced-hide rules, and the drawer refreshed.
        if (app.getMasterData() != null &&
                !TextUtils.isEmpty(app.getMasterData().getAppLogo())) {
            topBarView.setLogo(app.getMasterData().getAppLogo());
            hidePagerTabStrip(false);
            updateDrawer();
        }
    }

    /**
     * Same checks as the URL version, but sets an already loaded bitmap; the logoLoaded subscriber
     * uses this path.
     */
    public void setLogoFromMaster(Bitmap logo) {
        if (app.getMasterData() != null &&
                !TextUtils.isEmpty(app.getMasterData().getAppLogo())) {
            topBarView.setLogo(logo);
            hidePagerTabStrip(false);
            updateDrawer();
        }
    }

    @Override
    public void topBarContainerAnimateShow(int offset) {
        // The offset is ignored; the tabs always slide back to their resting position with a
        // decelerating curve.
        pagerTabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void topBarContainerAnimateHide() {
        // The tabs move up by the toolbar's current height so they leave together with the top
        // bar.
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
        // hide can only hide the strip. It is forced hidden with fewer than two categories or
        // when the home frame holds anything but an index list.
        boolean hidePagerTabStrip = hide;
        if (app.getNewsCategories() == null ||
                app.getNewsCategories().size() < 2) {
            hidePagerTabStrip = true;
        }

        final Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
        if (!(currentFrag instanceof BaseIndexListFragment)) {
            hidePagerTabStrip = true;
        }

        pagerTabs.setVisibility(hidePagerTabStrip ? View.GONE : View.VISIBLE);
        // Listeners receive the final visibility after the forced rules, not the requested one.
        // For example, hide=false with one category posts true.
        MyApp.getBus().post(new PagerTabsVisibility(hidePagerTabStrip));
    }

    @Override
    public void translatePager(int offset) {
        pagerTabs.setTranslationY(offset);
    }

    @Override
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    @Subscribe
    public void logoLoaded(LogoLoaded event) {
        // A null logo is ignored so the current logo stays in place.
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

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // The ads are handed to the native ad manager before the interstitial is shown, so native
        // cells can find their loaded ads.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }

}
