/*
 * Adds the left navigation drawer to the news activity. onCreate sets up the drawer adapter,
 * toggle and colours, and locks the drawer while Lynx options are showing. The base menu hooks
 * closeMenu, selectMenuItem and setCategory are routed to closing or highlighting the drawer. A
 * back-stack listener syncs the drawer highlight, toolbar title and Lynx button with the fragment
 * in frame_home_list, so the selection follows both taps and back navigation.
 */
package com.ixtania.lynx.templates.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.fragment.AboutFragment;
import com.ixtania.lynx.fragment.AlertsFragment;
import com.ixtania.lynx.fragment.FavoritesFragment;
import com.ixtania.lynx.fragment.PopularPostsFragment;
import com.ixtania.lynx.interfaces.ILynxOptionsListener;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.Utils;

public abstract class BaseDrawerNewsActivity extends BaseNewsActivity {

    @InjectView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    @InjectView(R.id.rel_left_drawer)
    protected RelativeLayout relLeftDrawer;

    @InjectView(R.id.rv_left_drawer)
    protected RecyclerView rvLeftDrawer;

    // empty area at the bottom of the left drawer; its touch listener consumes all touches
    @InjectView(R.id.rel_drawer_bottom)
    protected RelativeLayout relDrawerBottom;

    protected ActionBarDrawerToggle drawerToggle;
    protected BaseDrawerAdapter drawerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lynxOptionsView.setLynxOptionListener(new ILynxOptionsListener() {
            @Override
            public void onLynxOptionsShow() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // disable left drawer when Lynx options are shown
            }

            @Override
            public void onLynxOptionsHide() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED); // re-enable left drawer when Lynx options are hidden
            }
        });

        initLeftMenu();
        styleLeftMenu();

        relDrawerBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeated on resume so a colour change in the master data appears when the activity
        // returns.
        styleLeftMenu();
    }

    @Override
    public void onBackPressed() {
        // Each back press does exactly one thing, in this order: collapse search, close the
        // drawer, collapse Lynx options, otherwise default back handling.
        if (isSearchVisible()) {
            MenuItemCompat.collapseActionView(menu.getItem(0));
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else if (lynxOptionsView.lynxOptionsExpanded)  {
            lynxOptionsView.toggleLynxOptions(null);
        } else {
            super.onBackPressed();
        }
    }

    public void initLeftMenu() {

        // The adapter comes from the current template, so row layouts depend on the active
        // template; items are rebuilt from Utils.getDrawerItems.
        drawerAdapter = app.getCurrentTemplate().getDrawerAdapter(this, Utils.getDrawerItems(this));
        rvLeftDrawer.setAdapter(drawerAdapter);
        rvLeftDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvLeftDrawer.setHasFixedSize(false);

        // Ties the drawer to the toolbar's navigation button; app_name serves as both the open and
        // close accessibility description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, topBarView.toolbar, R.string.app_name, R.string.app_name) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Raises the opened drawer above the content before the activity's own hook runs.
                drawerView.bringToFront();
                BaseDrawerNewsActivity.this.onDrawerOpened();
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawerLayout.setScrimColor(getResources().getColor(R.color.drawer_scrim_color));

        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match whether the drawer is currently open.
        drawerToggle.syncState();
    }

    public void styleLeftMenu() {
        // Without master data, colours or a valid background colour, the drawer keeps its layout
        // background.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {

            Colors colors = app.getMasterData().getColors();

            // Style background
            if (Utils.isValidColor(colors.getLeftMenuBackground())) {
                relLeftDrawer.setBackgroundColor(Color.parseColor(colors.getLeftMenuBackground()));
            }

        }
    }

    protected void onDrawerOpened() {
        resetTopBar();
        rvLeftDrawer.bringToFront();
        // bringToFront only reorders children; requesting layout makes the new order take effect,
        // and the menu is then rebuilt for the open drawer.
        drawerLayout.requestLayout();
        invalidateOptionsMenu();
    }

    public void selectDrawerOption(int tag) {
        drawerAdapter.selectOption(tag);
    }

    public void updateDrawer() {
        // A fresh adapter starts its highlight at position 1 again, so callers that need another
        // row must call selectDrawerOption afterwards; the existing layout manager is kept.
        drawerAdapter = app.getCurrentTemplate().getDrawerAdapter(this, Utils.getDrawerItems(this));
        rvLeftDrawer.setAdapter(drawerAdapter);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void closeMenu() {
        // Maps the base activity hook onto the drawer; this is how adapter actions close it.
        closeDrawer();
    }

    @Override
    public void selectMenuItem(int tag) {
        selectDrawerOption(tag);
    }

    @Override
    public void onMasterDataRetrieved() {
        super.onMasterDataRetrieved();

        if (app.getMasterData() != null) {
            styleLeftMenu();
        }
    }

    @Override
    public void setupBackStackChangeListener() {
        // Runs on every back-stack change, so pressing back also moves the drawer highlight; the
        // fragment now in frame_home_list decides the row, Lynx button and title.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.frame_home_list);
                if (fragment instanceof BaseIndexListFragment) {
                    // Returning home reselects the home row, resets categories, and restores the
                    // toolbar image and menu; the Lynx button appears only when the app's
                    // activation flag is set.
                    drawerAdapter.selectOption(BaseDrawerAdapter.TAG_HOME);

                    // reset category values
                    BaseIndexListFragment indexListFragment = (BaseIndexListFragment) fragment;
                    indexListFragment.setCategories();

                    showToolbarImage();
                    invalidateOptionsMenu();
                    topBarView.styleToolbar();

                    // show Lynx button on the home fragment
                    if (app.getShouldActivateVersion())
                        lynxOptionsView.showLynxButton();
                } else if (fragment instanceof PopularPostsFragment) {
                    // Titles are set only once localization has loaded.
                    drawerAdapter.selectOption(BaseDrawerAdapter.TAG_POPULAR);
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
                        topBarView.setTitle(app.getMasterData().getLocalization().getPopular());
                } else if (fragment instanceof FavoritesFragment) {
                    drawerAdapter.selectOption(BaseDrawerAdapter.TAG_BOOKMARKS);
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
                        topBarView.setTitle(app.getMasterData().getLocalization().getBookmarks());
                } else if (fragment instanceof AboutFragment) {
                    drawerAdapter.selectOption(BaseDrawerAdapter.TAG_ABOUT);
                    lynxOptionsView.hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
                        topBarView.setTitle(app.getMasterData().getLocalization().getAbout());
                } else if (fragment instanceof AlertsFragment) {
                    drawerAdapter.selectOption(BaseDrawerAdapter.TAG_ALERTS);
                    hideLynxButton();
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
                        topBarView.setTitle(app.getMasterData().getLocalization().getAlerts());
                } else lynxOptionsView.hideLynxButton();
                // Restyles the toolbar after every change, including fragments no branch matches,
                // which only hide the Lynx button and leave the highlight unchanged.
                topBarView.styleToolbar();
            }
        });
    }

    @Override
    public void setCategory(int selectedPosition) {
        super.setCategory(selectedPosition);
        // Every category change, whether from a drawer tap or showHomeFragment's setCategory(0),
        // closes the drawer afterwards.
        closeDrawer();
    }
}
