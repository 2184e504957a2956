package com.ixtania.lynx.utils;

import android.content.Context;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the navigation drawer entries for each layout template. Every list starts with one header
 * entry whose item type depends on the template (0, 4 or 6), followed by type 1 menu entries. List
 * order is display order.
 */
public class NavDrawerUtils
{

    /**
     * Template 1 list: header type 6, then home, popular (non-RSS only), bookmarks, alerts,
     * restore purchases (when enabled) and about.
     */
    public static List<DrawerItem> getDrawerItemsForTemplate1(Context context)
    {
        // Throws ClassCastException unless the application object is a MyApp.
        MyApp app = (MyApp) context.getApplicationContext();
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem addUserAccount = new DrawerItem();
        // The header entry carries only a type, with no title, icon or tag.
        addUserAccount.setItemType(6);
        drawerItems.add(addUserAccount);

        DrawerItem item1 = new DrawerItem();
        item1.setItemType(1);
        // Titles come from the server localization when master data and its localization are both
        // present, otherwise from the bundled string resources.
        item1.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        item1.setResourceId(R.drawable.icn_home);
        // Tags identify an entry regardless of its position. The optional entries shift positions,
        // so callers must match on tag: 1000 stays home even when popular is absent.
        item1.setTag(1000);
        drawerItems.add(item1);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            DrawerItem item2 = new DrawerItem();
            item2.setItemType(1);
            item2.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            item2.setResourceId(R.drawable.icn_popular);
            item2.setTag(1001);
            drawerItems.add(item2);
        }

        DrawerItem item4 = new DrawerItem();
        item4.setItemType(1);
        item4.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_bookmarks) : app.getMasterData()
                                                                                                        .getLocalization()
                                                                                                        .getBookmarks());
        item4.setResourceId(R.drawable.icn_bookmarks);
        item4.setTag(1003);
        drawerItems.add(item4);

        DrawerItem item6 = new DrawerItem();
        item6.setItemType(1);
        item6.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_alerts) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAlerts());
        item6.setResourceId(R.drawable.icn_alerts);
        item6.setTag(1004);
        drawerItems.add(item6);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            DrawerItem item7 = new DrawerItem();
            item7.setItemType(1);
            item7.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            item7.setResourceId(R.drawable.icn_restore_purchases);
            // Restore purchases sits before about in the list but has the higher tag (1006 vs
            // 1005), so tag order does not follow list order.
            item7.setTag(1006);
            drawerItems.add(item7);
        }

        DrawerItem item8 = new DrawerItem();
        item8.setItemType(1);
        item8.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        item8.setResourceId(R.drawable.icn_about);
        item8.setTag(1005);
        drawerItems.add(item8);

        return drawerItems;
    }

    /**
     * Template 5 list: header type 4, template-specific icons and no alerts entry. Tags are the
     * same as in the other lists for the entries it has.
     */
    public static List<DrawerItem> getDrawerItemsForTemplate5(Context context)
    {
        MyApp app = (MyApp) context.getApplicationContext();
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem addUserAccount = new DrawerItem();
        addUserAccount.setItemType(4);
        drawerItems.add(addUserAccount);

        DrawerItem item1 = new DrawerItem();
        item1.setItemType(1);
        item1.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        item1.setResourceId(R.drawable.icn_newspapper_t5);
        item1.setTag(1000);
        drawerItems.add(item1);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            DrawerItem item2 = new DrawerItem();
            item2.setItemType(1);
            item2.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            item2.setResourceId(R.drawable.icn_popular_t5);
            item2.setTag(1001);
            drawerItems.add(item2);
        }

        DrawerItem item4 = new DrawerItem();
        item4.setItemType(1);
        item4.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_bookmarks) : app.getMasterData()
                                                                                                        .getLocalization()
                                                                                                        .getBookmarks());
        item4.setResourceId(R.drawable.icn_bookmarks_t5);
        item4.setTag(1003);
        drawerItems.add(item4);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            DrawerItem item5 = new DrawerItem();
            item5.setItemType(1);
            item5.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            item5.setResourceId(R.drawable.icn_restore_purchases_t5);
            item5.setTag(1006);
            drawerItems.add(item5);
        }

        DrawerItem item6 = new DrawerItem();
        item6.setItemType(1);
        item6.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        item6.setResourceId(R.drawable.icn_about_us_t5);
        item6.setTag(1005);
        drawerItems.add(item6);

        return drawerItems;
    }

    /**
     * Default list: header type 0 and the same entries and tags as template 1.
     */
    public static List<DrawerItem> getDrawerItems(Context context)
    {
        MyApp app = (MyApp) context.getApplicationContext();
        List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        DrawerItem addUserAccount = new DrawerItem();
        addUserAccount.setItemType(0);
        drawerItems.add(addUserAccount);

        DrawerItem item1 = new DrawerItem();
        item1.setItemType(1);
        item1.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_home) : app.getMasterData()
                                                                                                   .getLocalization()
                                                                                                   .getHome());
        item1.setResourceId(R.drawable.icn_home);
        item1.setTag(1000);
        drawerItems.add(item1);

        // we do not show 'popular' menu item if this is rss site
        if (!app.isRssSite())
        {
            DrawerItem item2 = new DrawerItem();
            item2.setItemType(1);
            item2.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_popular) : app
                    .getMasterData().getLocalization().getPopular());
            item2.setResourceId(R.drawable.icn_popular);
            item2.setTag(1001);
            drawerItems.add(item2);
        }

        DrawerItem item3 = new DrawerItem();
        item3.setItemType(1);
        // The fallback title here is the favorites string, while the localized title is the
        // bookmarks text. Both are used for tag 1003.
        item3.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_favorites) : app
                .getMasterData().getLocalization().getBookmarks());
        item3.setResourceId(R.drawable.icn_bookmarks);
        item3.setTag(1003);
        drawerItems.add(item3);

        DrawerItem item6 = new DrawerItem();
        item6.setItemType(1);
        item6.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_alerts) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAlerts());
        item6.setResourceId(R.drawable.icn_alerts);
        item6.setTag(1004);
        drawerItems.add(item6);

        // show restore purchases only when in-app payment
        if (app.getMasterData() != null && app.getMasterData().getShowPaymentRestore())
        {
            DrawerItem item7 = new DrawerItem();
            item7.setItemType(1);
            item7.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_restore) : app.getMasterData()
                                                                                                          .getLocalization()
                                                                                                          .getRestorePurchases());
            item7.setResourceId(R.drawable.icn_restore_purchases);
            item7.setTag(1006);
            drawerItems.add(item7);
        }

        DrawerItem item8 = new DrawerItem();
        item8.setItemType(1);
        item8.setTitle(!isLocalizationValid(app) ? context.getString(R.string.menu_item_about) : app.getMasterData()
                                                                                                    .getLocalization()
                                                                                                    .getAbout());
        item8.setResourceId(R.drawable.icn_about);
        item8.setTag(1005);
        drawerItems.add(item8);

        return drawerItems;
    }

    /**
     * False when master data or its localization is null. Every title checks this first, so the
     * chained getters never run on a missing object.
     */
    private static boolean isLocalizationValid(MyApp app)
    {
        return app.getMasterData() != null && app.getMasterData().getLocalization() != null;
    }

}
