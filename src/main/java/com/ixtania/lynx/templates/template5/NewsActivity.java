/*
 * Runs this template's home screen on top of the drawer news activity, adding a pager tab strip
 * that moves with the top bar. The activity is registered on the shared bus only while resumed.
 * During that time, Otto events for master data, categories, logos, refresh completion and ads
 * restyle the tabs, update the drawer or logo, hide the loading dialog and set up native and
 * interstitial ads. The options menu is inflated, stored in menu and handed to the top bar.
 * setupSearchIcon enables the alerts item only when the home list frame holds an
 * IndexListFragment.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.InjectView;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.AlertsActivity;
import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.event.LogoLoaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.event.RefreshComplete;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity extends BaseDrawerNewsActivity {

    @InjectView(R.id.pager_tabs)
    protected PagerSlidingTabStrip pagerTabs;

    @Override
    public void onResume() {

        super.onResume();
        AppEventsLogger.activateApp(this);
        // A pending home refresh flag is consumed here. It is cleared first so the refresh runs
        // once per request, then the tabs are restyled and a MasterRefresh is posted on the bus.
        if (app.getShouldRefreshHome()) {
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            MyApp.getBus().post(new MasterRefresh());
        }

        // Registration is paired with unregister in onPause, so the @Subscribe handlers below run
        // only between onResume and onPause.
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
    public void onMasterDataRetrieved() {
        super.onMasterDataRetrieved();
        // Restyling needs both the master data and the injected tab strip. Without either, the
        // tabs keep their current font and colors.
        if (app.getMasterData() != null && pagerTabs != null) {
            pagerTabs.resetFont();
            pagerTabs.setColors();
        }
    }


    @Override
    public void topBarContainerAnimateShow(int verticalOffset) {
        // Slides the tabs back to their resting offset with a decelerating ease. The
        // verticalOffset argument is not used here.
        pagerTabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
    }

    @Override
    public void topBarContainerAnimateHide() {
        // Moves the tabs up by the top bar's current height so they leave the screen together with
        // it. The accelerating ease mirrors the decelerating one used on show.
        pagerTabs.animate().translationY(-topBarView.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f));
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
    public void translatePager(int yOffset) {
        pagerTabs.setTranslationY(yOffset);
    }

    @Override
    public void hidePagerTabStrip(boolean hide) {
        pagerTabs.setVisibility(View.GONE);
    }

    @Override
    public void showToolbarImage() {
        // Only category 0 gets the logo or title, and for any other category this method changes
        // nothing. The logo is shown only when master data names a non-empty logo; otherwise the
        // app name is shown as the title.
        if (app.getCurrentCategory() == 0) {
            if (app.getMasterData() != null && !TextUtils.isEmpty(app.getMasterData().getAppLogo())) {
                topBarView.showLogo();
                topBarView.hideTitle();
            } else {
                showToolbarTitle(app.getAppName());
            }
        }
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        updateDrawer();
    }

    @Override
    public void setLogoFromMaster() {
        // An exception while setting the logo or updating the drawer is printed and not rethrown
        // to the caller.
        try {
            if (app.getMasterData() != null) {
                topBarView.setLogo(app.getMasterData().getAppLogo());
                hidePagerTabStrip(false);
                updateDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a LogoLoaded event carries the image itself. Unlike the overload above, it has no
     * master data check and no exception guard.
     */
    public void setLogoFromMaster(Bitmap bitmap) {
        topBarView.setLogo(bitmap);
        hidePagerTabStrip(false);
        updateDrawer();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    @Subscribe
    public void logoLoaded(LogoLoaded event) {
        // Events without a bitmap are ignored, leaving the current logo in place.
        if (event.getLogo() != null) {
            setLogoFromMaster(event.getLogo());
        }

    }

    @Subscribe
    public void hideLoadingDialog(RefreshComplete refreshComplete) {
        hideLoadingDialog();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // The same ad list feeds both the native ad manager, with this activity as context, and
        // the interstitial shown next.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        showInterstitialAd(event.getAds());
    }

    @Override
    public void setupSearchIcon() {
        // Relies on the menu field stored by onCreateOptionsMenu. Outside the index list, the
        // alerts item stays in the menu but gets a transparent icon and cannot be selected.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
        if (f instanceof IndexListFragment) {
            if (menu.findItem(R.id.action_alerts) != null) {
                menu.findItem(R.id.action_alerts).setIcon(R.drawable.btn_alerts);
                menu.findItem(R.id.action_alerts).setEnabled(true);
            }
        } else {
            if (menu.findItem(R.id.action_alerts) != null) {
                menu.findItem(R.id.action_alerts).setIcon(R.drawable.transparent);
                menu.findItem(R.id.action_alerts).setEnabled(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_t5, menu);
        // setupSearchIcon reads this field, so it is stored before that call and before the top
        // bar styles the toolbar.
        this.menu = menu;

        topBarView.setMenu(menu);

        setupSearchIcon();

        topBarView.styleToolbar();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        // The alerts item opens AlertsActivity and reports the selection as handled. Every other
        // item is passed to the base activity.
        switch (item.getItemId()) {
            case R.id.action_alerts:
                handled = true;

                startActivity(new Intent(this, AlertsActivity.class));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
