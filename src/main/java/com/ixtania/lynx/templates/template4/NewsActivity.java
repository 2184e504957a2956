/*
 * Runs the drawer news screen for this template, showing a toolbar dropdown of news categories in
 * place of pager tabs. A DropDownListController created in onCreate owns the list's open or closed
 * state; the toolbar row, back key and drawer all collapse or toggle it through that controller.
 * The activity joins the shared Otto bus only between onResume and onPause, and reacts to
 * category, master-data, refresh and ad events by updating the drawer, toolbar and ads. Category
 * data and colours are read from app's master data, and most toolbar setup swallows its
 * exceptions.
 */
package com.ixtania.lynx.templates.template4;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.event.RefreshComplete;
import com.ixtania.lynx.templates.base.BaseDrawerNewsActivity;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

public class NewsActivity extends BaseDrawerNewsActivity implements IDropDownListener {

    @InjectView(R.id.rel_toolbar_dropdown)
    protected RelativeLayout relToolbarDropdown;

    @InjectView(R.id.txt_dropdown_title)
    protected TextView lblCategoryTitle;

    @InjectView(R.id.img_dropdown_arrow)
    protected ImageView imgDropDown;

    @InjectView(R.id.dropdown_list)
    protected View dropdownList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is handed dropdownList as it stands after super.onCreate, with this
        // activity acting as both its host and its listener.
        ddlController = new DropDownListController(this, dropdownList, this);
        ddlController.setupDropDownMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // The flag is cleared before the refresh runs, so one request causes one refresh even if
        // onResume runs again.
        if (app.getShouldRefreshHome()) {
            app.setShouldRefreshHome(false);
            onMasterDataRetrieved();
            // The refresh event is posted before this activity registers below, so this instance's
            // own subscribers do not receive it.
            MyApp.getBus().post(new MasterRefresh());
        }
        bus = MyApp.getBus();
        // Registering here and unregistering in onPause limits event delivery to the time the
        // screen is in the foreground.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        bus.unregister(this);
    }

    @OnClick(R.id.rel_toolbar_dropdown)
    public void onClick() {
        // Tapping the toolbar row toggles the list: closed opens, open closes.
        if (!ddlController.isExpanded()) {
            ddlController.expandDropDownMenu();
        } else {
            ddlController.collapseDropDownMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown; only a second press reaches the base handler.
        if (ddlController.isExpanded()) {
            ddlController.collapseDropDownMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // When the search view leaves the window, the tag bar is hidden and the toolbar title
        // stays hidden.
        searchTagsView.relSearch.setVisibility(View.GONE);
        topBarView.hideTitle();
    }

    @Override
    public void setLogoFromMaster() {
        try {
            // Without master data nothing is rebuilt; any exception in the rebuild is printed and
            // dropped.
            if (app.getMasterData() != null) {
                updateDrawer();
                ddlController.setupDropDownMenu();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void resetTopBar() {
        relTopBar.setTranslationY(0f);
        topBarView.setTranslationY(0f);
    }

    /**
     * Left empty, so scrolling neither shows nor hides the top bar in this template.
     */
    @Override
    public void topBarContainerAnimateShow(int verticalOffset) {

    }

    @Override
    public void topBarContainerAnimateHide() {

    }

    @Override
    public void setupSearchIcon() {
        super.setupSearchIcon();
    }

    @Override
    public void showToolbarTitle(String title) {
        super.showToolbarTitle(title);
        // A plain title replaces the category dropdown in the toolbar.
        relToolbarDropdown.setVisibility(View.GONE);
    }

    @Override
    public void setDropDownTitle(int position) {
        if (app.getNewsCategories() != null) {
            // position must be a valid index into the category list, otherwise get throws.
            lblCategoryTitle.setText(app.getNewsCategories().get(position).getTitle());
        }
        topBarView.hideTitle();
    }

    @Override
    public void hideDropDownMenu() {
        if (app.getMasterData() != null && app.getMasterData().getAppLogo() != null) {
            topBarView.setLogo(app.getMasterData().getAppLogo());
        }
        // The dropdown stays visible only while the current fragment is an index list, or while no
        // fragment is set.
        if (fragment!=null && !(fragment instanceof BaseIndexListFragment)) {
            relToolbarDropdown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDrawerOpened() {
        super.onDrawerOpened();
        // Opening the drawer closes the dropdown so the two never overlap.
        if (ddlController.isExpanded()) {
            ddlController.collapseDropDownMenu();
        }
    }

    @Override
    public void setupDropDownMenu() {
    }

    @Override
    public PagerSlidingTabStrip getPagerTabs() {
        // This template has no pager tabs, so callers receive null.
        return null;
    }

    @Override
    public void hidePagerTabStrip(boolean hide) {
    }

    @Override
    public void translatePager(int translationY) {
    }

    @Override
    public void setupDropDownList() {
        try {
            hidePagerTabStrip(true);
            // With fewer than two categories there is nothing to choose between. For example, a
            // list of one category shows the logo instead of the dropdown, while a null list falls
            // through to the dropdown with the home title.
            if (app.getNewsCategories() != null && app.getNewsCategories().size() < 2) {
                //hide dropdown title
                relToolbarDropdown.setVisibility(View.GONE);
                //set logo
                topBarView.setLogo(app.getMasterData().getAppLogo());
            } else {
                // Parsing the header colour throws if master data or its colours are missing; the
                // catch below then leaves the toolbar partly styled.
                int categoryTextColor = Color.parseColor(app.getMasterData().getColors().getHeaderTextMenu());
                lblCategoryTitle.setTextColor(categoryTextColor);
                lblCategoryTitle.setTypeface(FontManager.get().light);

                // The first category's title is shown until the user picks another; an empty list
                // falls back to the home string.
                if (app.getNewsCategories() != null && app.getNewsCategories().size() > 0) {
                    lblCategoryTitle.setText(app.getNewsCategories().get(0).getTitle());
                } else {
                    lblCategoryTitle.setText(getString(R.string.category_home));
                }

                topBarView.hideLogo();
                relToolbarDropdown.setVisibility(View.VISIBLE);
                Drawable dropDownDrawable = getResources().getDrawable(R.drawable.abc_spinner_mtrl_am_alpha);
                int iconColor;
                // The arrow is tinted with the configured icon colour, or black when any part of
                // that chain is null.
                if (app.getMasterData() != null && app.getMasterData().getColors() != null && app.getMasterData().getColors().getIconColor() != null) {
                    iconColor = Color.parseColor(app.getMasterData().getColors().getIconColor());
                } else {
                    iconColor = getResources().getColor(R.color.black);
                }
                dropDownDrawable = UIUtils.applyColorFilterToDrawable(dropDownDrawable, iconColor);
                imgDropDown.setImageDrawable(dropDownDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDropDownItemClicked(int position) {
        // A position past the end of the list throws here before the fragment is told.
        if ((app.getNewsCategories() != null) && (app.getNewsCategories().get(position) != null)) {
            lblCategoryTitle.setText(app.getNewsCategories().get(position).getTitle());
        }

        if (fragment != null) {
            ((BaseIndexListFragment) fragment).setCategory(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is kept on the activity and handed to the top bar so later styling can reach
        // its items.
        this.menu = menu;
        topBarView.setMenu(menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        android.support.v7.widget.SearchView searchView =
                (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        //update search view
        searchView.addOnAttachStateChangeListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search field also brings up the search tag bar.
                setupSearchTags();
            }
        });
        Utils.styleSearchView(searchView, app.getMasterData());
        setupSearchIcon();
        topBarView.styleToolbar();
        // Returning true makes the inflated menu show.
        return true;
    }


    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        // Newly loaded categories only refresh the drawer; the dropdown title is set elsewhere.
        updateDrawer();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        onMasterDataRetrieved();
    }

    @Subscribe
    public void hideLoadingDialog(RefreshComplete event) {
        // A finished refresh closes the loading dialog opened for it.
        hideLoadingDialog();
    }

    @Override
    public void showToolbarImage() {
        topBarView.hideLogo();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // The same ad list feeds the Facebook native ad manager and then the interstitial.
        FBNativeAdManager.get().initAds(event.getAds(), this);
        this.showInterstitialAd(event.getAds());
    }
}
