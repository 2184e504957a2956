/*
 * Builds the ordered lists of rows that fill the navigation drawer, with one static method per
 * layout variant. Each call returns a new ArrayList, and the only outside state a method reads is
 * the application object taken from the context. Every list starts with a top row that has only a
 * view type set (empty header, search view or logo). Regular rows follow in a fixed order, each
 * with a view type, title, drawable and BaseDrawerAdapter tag. Titles come from the master data's
 * localization when isLocalizationValid passes, and from string resources otherwise. The popular
 * and restore-purchases rows depend on the app's RSS flag and the master data's payment-restore
 * flag.
 */
package com.ixtania.lynx.utils;

import android.content.Context;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerUtils
{

    /**
     * Layout with an empty header, then home, popular, bookmarks, alerts, restore purchases and
     * about. An RSS site without payment restore gets five items (header, home, bookmarks, alerts,
     * about). A non-RSS site with payment restore gets seven, so no row after home has a fixed
     * index.
     */
    public static List<DrawerItem> getDrawerItemsForTemplate1(Context context)
    {
        // The cast assumes the application object is a MyApp; any other application class throws
        // ClassCastException here.
        MyApp app = (MyApp) context.getApplicationContext();
        // The list is built fresh on each call, so callers own it and changes to it do not leak
        // into later calls.
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem headerItem = new DrawerItem();
        // This row carries only its view type; title, icon and tag stay unset.
        headerItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_EMPTY);
        drawerItems.add(headerItem);

        DrawerItem homeItem = new DrawerItem();
        homeItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        // isLocalizationValid is rechecked for every title. When master data or its localization
        // is null, the bundled string resource is used, and the chained getters are never reached
        // on a null object.
        homeItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        homeItem.setResourceId(R.drawable.icn_home);
        // The tag is the one field that stays tied to a row whatever its position, because
        // positions shift when optional rows are left out.
        homeItem.setTag(BaseDrawerAdapter.TAG_HOME);
        drawerItems.add(homeItem);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            // Built only when isRssSite() is false; leaving it out moves every later row up by
            // one.
            DrawerItem popularItem = new DrawerItem();
            popularItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            popularItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            popularItem.setResourceId(R.drawable.icn_popular);
            popularItem.setTag(BaseDrawerAdapter.TAG_POPULAR);
            drawerItems.add(popularItem);
        }

        // Bookmarks is always added, directly after home or popular.
        DrawerItem bookmarksItem = new DrawerItem();
        bookmarksItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        bookmarksItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_bookmarks) : app.getMasterData()
                                                                                                        .getLocalization()
                                                                                                        .getBookmarks());
        bookmarksItem.setResourceId(R.drawable.icn_bookmarks);
        bookmarksItem.setTag(BaseDrawerAdapter.TAG_BOOKMARKS);
        drawerItems.add(bookmarksItem);

        // Alerts always follows bookmarks in this variant.
        DrawerItem alertsItem = new DrawerItem();
        alertsItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        alertsItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_alerts) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAlerts());
        alertsItem.setResourceId(R.drawable.icn_alerts);
        alertsItem.setTag(BaseDrawerAdapter.TAG_ALERTS);
        drawerItems.add(alertsItem);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            // Reached only when master data is non-null and getShowPaymentRestore is true. The
            // null check runs first, so the flag is never read from absent master data.
            DrawerItem restoreItem = new DrawerItem();
            restoreItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            restoreItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            restoreItem.setResourceId(R.drawable.icn_restore_purchases);
            restoreItem.setTag(BaseDrawerAdapter.TAG_RESTORE_PURCHASES);
            drawerItems.add(restoreItem);
        }

        // About is always the last row, whichever optional rows were added.
        DrawerItem aboutItem = new DrawerItem();
        aboutItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        aboutItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        aboutItem.setResourceId(R.drawable.icn_about);
        aboutItem.setTag(BaseDrawerAdapter.TAG_ABOUT);
        drawerItems.add(aboutItem);

        return drawerItems;
    }

    /**
     * Variant whose top row is a search view and whose icons are the _t5 drawables. It has no
     * alerts row, so it yields four to six items: search, home, optional popular, bookmarks,
     * optional restore purchases, about.
     */
    public static List<DrawerItem> getDrawerItemsForTemplate5(Context context)
    {
        MyApp app = (MyApp) context.getApplicationContext();
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem searchItem = new DrawerItem();
        // Like the header in the first variant, the search row carries only its view type.
        searchItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_SEARCH_VIEW);
        drawerItems.add(searchItem);

        DrawerItem homeItem = new DrawerItem();
        homeItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        homeItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        homeItem.setResourceId(R.drawable.icn_newspapper_t5);
        homeItem.setTag(BaseDrawerAdapter.TAG_HOME);
        drawerItems.add(homeItem);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            // Same RSS rule as the first variant, but with the _t5 icon.
            DrawerItem popularItem = new DrawerItem();
            popularItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            popularItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            popularItem.setResourceId(R.drawable.icn_popular_t5);
            popularItem.setTag(BaseDrawerAdapter.TAG_POPULAR);
            drawerItems.add(popularItem);
        }

        DrawerItem bookmarksItem = new DrawerItem();
        bookmarksItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        bookmarksItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_bookmarks) : app.getMasterData()
                                                                                                        .getLocalization()
                                                                                                        .getBookmarks());
        bookmarksItem.setResourceId(R.drawable.icn_bookmarks_t5);
        bookmarksItem.setTag(BaseDrawerAdapter.TAG_BOOKMARKS);
        drawerItems.add(bookmarksItem);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            // Same payment-restore condition as the first variant.
            DrawerItem restoreItem = new DrawerItem();
            restoreItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            restoreItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            restoreItem.setResourceId(R.drawable.icn_restore_purchases_t5);
            restoreItem.setTag(BaseDrawerAdapter.TAG_RESTORE_PURCHASES);
            drawerItems.add(restoreItem);
        }

        // About closes the list here too.
        DrawerItem aboutItem = new DrawerItem();
        aboutItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        aboutItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        aboutItem.setResourceId(R.drawable.icn_about_us_t5);
        aboutItem.setTag(BaseDrawerAdapter.TAG_ABOUT);
        drawerItems.add(aboutItem);

        return drawerItems;
    }

    /**
     * Default variant with a logo row on top. It follows the first variant's order and conditions
     * with the same unsuffixed drawables, giving five to seven items.
     */
    public static List<DrawerItem> getDrawerItems(Context context)
    {
        MyApp app = (MyApp) context.getApplicationContext();
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem logoItem = new DrawerItem();
        // The logo row has only its view type set.
        logoItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_LOGO);
        drawerItems.add(logoItem);

        DrawerItem homeItem = new DrawerItem();
        homeItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        homeItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        homeItem.setResourceId(R.drawable.icn_home);
        homeItem.setTag(BaseDrawerAdapter.TAG_HOME);
        drawerItems.add(homeItem);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            // Omitted for RSS sites, as in the other variants.
            DrawerItem popularItem = new DrawerItem();
            popularItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            popularItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            popularItem.setResourceId(R.drawable.icn_popular);
            popularItem.setTag(BaseDrawerAdapter.TAG_POPULAR);
            drawerItems.add(popularItem);
        }

        DrawerItem bookmarksItem = new DrawerItem();
        bookmarksItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        // Here the resource fallback is menu_item_favorites, while the localized title still comes
        // from getBookmarks, so the label text depends on which source is used.
        bookmarksItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_favorites) : app
                .getMasterData().getLocalization().getBookmarks());
        bookmarksItem.setResourceId(R.drawable.icn_bookmarks);
        bookmarksItem.setTag(BaseDrawerAdapter.TAG_BOOKMARKS);
        drawerItems.add(bookmarksItem);

        DrawerItem alertsItem = new DrawerItem();
        alertsItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        alertsItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_alerts) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAlerts());
        alertsItem.setResourceId(R.drawable.icn_alerts);
        alertsItem.setTag(BaseDrawerAdapter.TAG_ALERTS);
        drawerItems.add(alertsItem);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            // Added only when master data exists and asks for payment restore.
            DrawerItem restoreItem = new DrawerItem();
            restoreItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
            restoreItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            restoreItem.setResourceId(R.drawable.icn_restore_purchases);
            restoreItem.setTag(BaseDrawerAdapter.TAG_RESTORE_PURCHASES);
            drawerItems.add(restoreItem);
        }

        DrawerItem aboutItem = new DrawerItem();
        aboutItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_REGULAR);
        aboutItem.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        aboutItem.setResourceId(R.drawable.icn_about);
        aboutItem.setTag(BaseDrawerAdapter.TAG_ABOUT);
        drawerItems.add(aboutItem);

        return drawerItems;
    }

    /**
     * True only when both master data and its localization object are non-null. Nothing inside the
     * localization is checked, so each localized title is passed to setTitle exactly as returned.
     */
    private static boolean isLocalizationValid(MyApp app)
    {
        return app.getMasterData() != null && app.getMasterData().getLocalization() != null;
    }

}
