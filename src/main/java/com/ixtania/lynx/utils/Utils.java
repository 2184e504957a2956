/*
 * Static helpers for a news app that work on posts and categories, build navigation drawer items,
 * reset stored preferences, launch store and mail intents, delete the cache and rewrite HTML. Many
 * methods read shared state from the MyApp application object, such as master data, news
 * categories and the subscription flag, or from keys kept through SharedPreferencesHelper.
 * getDrawerItems picks a template-specific list and then appends the category section built by
 * createDrawerCategories. In that section each item's tag is its position in the news category
 * list, which is the index findCategoryById looks up. getMasterData merges a user's layout flags
 * and colors into plugin master data.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.asynctasks.GetHtmlFromUrlAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * The 62 characters of lowercase a-z, uppercase A-Z and digits 0-9, in that order.
     */
    public static char[] CHARSET_AZ_09 = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        .toCharArray();

    /**
     * Accepts '#' followed by exactly 8, 6 or 3 hex digits, so "#FFF", "#1A2B3C" and "#801A2B3C"
     * pass, while "#1234" or a value without '#' fails.
     */
    private static final String HEX_COLOR_PATTERN = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";

    /**
     * Compares getPostId() values with == rather than comparing the objects and stops at the first
     * match; posts must not be null, since a for-each over null throws.
     */
    public static boolean checkPostInList(List<Post> posts, Post checkedPost) {
        boolean isContain = false;
        for (Post post : posts) {
            if (post.getPostId() == checkedPost.getPostId()) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Clears the unlocked posts and redeem periods by storing null, then sets the subscribed flag
     * to false both in preferences and on the running app object, so code reading either source
     * sees the same state.
     */
    public static void resetSubscriptionData(Context context) {
        MyApp app = (MyApp) context.getApplicationContext();
        SharedPreferencesHelper.putString(context, "unlocked_posts", null);
        SharedPreferencesHelper.putString(context, "redeem_periods", null);
        SharedPreferencesHelper.putBoolean(app, "user_subscribed", false);
        app.setUserSubscribed(false);
    }

    /**
     * Opens a blocking HTTP connection, so it must not run on Android's main thread. A malformed
     * URL raises MalformedURLException, a subclass of IOException, so it ends in the catch like a
     * network error and yields null; decodeStream also returns null when the data is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * Opens the store page for this app's own package name. The resolveActivity check avoids
     * starting an intent nothing can handle, and shows a toast instead; the catch shows the same
     * toast.
     */
    public static void rateApp(Context context) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        try {
            // Check if the Intent resolves to a valid activity
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
            } else {
                AlertUtils.shortToast(context, context.getString(R.string.application_not_installed));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            AlertUtils.shortToast(context, context.getString(R.string.application_not_installed));
        }
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email, and title is used as
     * the chooser heading; only the recipient and subject are filled, not a body.
     */
    public static void sendMail(Context context, String to, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("message/rfc822");
        try {
            // Check if the Intent resolves to a valid activity
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, title));
            } else {
                AlertUtils.shortToast(context, R.string.application_not_installed);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            AlertUtils.shortToast(context, R.string.application_not_installed);
        }
    }

    /**
     * Restores alert defaults: the rate-us cell is shown, breaking news alerts are on and every
     * per-category alert is off. A category with id 7 gets the key "alerts_by_cat_7". The loop
     * runs only once the categories are loaded.
     */
    public static void clearAlertPreferences(Context context) {
        SharedPreferencesHelper.putBoolean(context, "show_rate_us_cell", true);
        SharedPreferencesHelper.putBoolean(context, "alerts_breaking_news", true);
        MyApp app = (MyApp) context.getApplicationContext();
        if (app != null && app.getNewsCategories() != null) {
            for (int i = 0; i < app.getNewsCategories().size(); i++) {
                SharedPreferencesHelper.putBoolean(context,
                    "alerts_by_cat_" + app.getNewsCategories().get(i).getId(), false);
            }
        }
    }

    /**
     * The app looks up its own package, so NameNotFoundException is not expected; it is rethrown
     * unchecked so callers need no try block.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // The window token comes from the view, so nothing can be hidden without one.
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Avoids repeating the brand when the model already starts with it; the startsWith check is
     * case-sensitive. A model that begins with the manufacturer gives capitalize(model); otherwise
     * the result is capitalize(manufacturer) plus a space and the model.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * With shouldActivateVersion false the code is taken from the package name; with true it is
     * read from the "code" preference, default "".
     */
    public static String getAppCode(Context context, boolean shouldActivateVersion) {
        String code = "";
        if (!shouldActivateVersion) {
            // Takes the last dot segment and keeps what follows the last "lynx" in it. For
            // "press.lynx.lynxabc12" the segment "lynxabc12" splits into ["", "abc12"], giving
            // "abc12". A segment without "lynx" is kept whole.
            String[] myApp = context.getPackageName().split("\\.");
            String lastItem = myApp[myApp.length - 1];
            String[] splittedArray = lastItem.split("lynx");
            if (splittedArray != null && splittedArray.length > 1) {
                code = splittedArray[splittedArray.length - 1];
            } else {
                code = lastItem;
            }
            // A segment that is exactly "lynx" splits into an empty array, because split drops
            // trailing empty strings, so it falls to lastItem and is replaced here.
            if (code.equals("lynx")) {
                code = "404tff";
            }
        } else {
            String value = SharedPreferencesHelper.getString(context, "code", "");
            if (value != null) {
                code = value;
            }
        }
        return code;
    }

    /**
     * Null returns false without matching; the pattern is compiled anew on each call.
     */
    public static boolean isValidColor(String color) {
        boolean isValid = false;
        if (color != null) {
            Pattern colorPattern = Pattern.compile(HEX_COLOR_PATTERN);
            Matcher match = colorPattern.matcher(color);
            isValid = match.matches();
        }
        return isValid;
    }

    /**
     * Fills from mainList first, then from additionalList, returning as soon as maxSize items are
     * held; duplicates are not removed. With maxSize 5, three main posts and four additional ones,
     * the result is the three main posts plus the first two additional ones. If maxSize is 0 or
     * negative, the size after an add never equals it, so every post from both lists is returned.
     */
    public static List<Post> getFixedSizePostsList(List<Post> mainList, List<Post> additionalList, int maxSize) {
        List<Post> fixedSizeList = new ArrayList<>();
        if (mainList != null && mainList.size() > 0) {
            for (int i = 0; i < mainList.size(); i++) {
                fixedSizeList.add(mainList.get(i));
                if (fixedSizeList.size() == maxSize) {
                    return fixedSizeList;
                }
            }
        }
        if (additionalList != null && additionalList.size() > 0) {
            for (int i = 0; i < additionalList.size(); i++) {
                fixedSizeList.add(additionalList.get(i));
                if (fixedSizeList.size() == maxSize) {
                    return fixedSizeList;
                }
            }
        }
        return fixedSizeList;
    }

    /**
     * Never returns null. It gives the first category whose title equals title exactly, or else a
     * new Category whose title and slug are both title. That fallback also covers a null list or
     * an empty or null title.
     */
    public static Category findCategoryByTitle(List<Category> list, String title) {
        Category category;
        if (list == null || TextUtils.isEmpty(title)) {
            category = new Category();
            category.setTitle(title);
            category.setSlug(title);
            return category;
        }
        for (int i = 0; i < list.size(); i++) {
            if (title.equals(list.get(i).getTitle())) {
                category = list.get(i);
                return category;
            }
        }
        category = new Category();
        category.setTitle(title);
        category.setSlug(title);
        return category;
    }

    /**
     * The id is used as a list position, not compared with category ids; it must not be negative,
     * since get would throw. Null is returned for a null list or a position past the end.
     */
    public static Category findCategoryById(List<Category> list, int id) {
        if (list == null || list.size() <= id) {
            return null;
        }
        return list.get(id);
    }

    /**
     * The non-greedy "<.+?>" removes each tag separately. Since '.' does not match a line break, a
     * tag split across lines stays in the text. Example: "<b>Hi</b>&nbsp;there" becomes "Hithere".
     * Only "&nbsp;" is removed; other entities are left as they are.
     */
    public static String removeHtmlTags(String html) {
        String text;
        // Null and empty input both give "".
        if (TextUtils.isEmpty(html)) {
            text = "";
        } else {
            Pattern pattern = Pattern.compile("<.+?>");
            Matcher matcher = pattern.matcher(html);

            text = matcher.replaceAll("").replaceAll("&nbsp;", "");
        }

        return text;
    }

    /**
     * Joins URLs with commas and adds none before the first or after the last, so posts with URLs
     * a, b and c give "a,b,c". A null URL is written as the text "null" by string concatenation,
     * and a null or empty list gives "".
     */
    public static String getPostUrls(List<Post> posts) {
        String urls = "";
        if (posts != null && !posts.isEmpty()) {
            urls = posts.get(0).getUrl();
            for (int i = 1; i < posts.size(); i++) {
                urls += "," + posts.get(i).getUrl();
            }
        }
        return urls;
    }

    /**
     * Template 1, and also the case where master data is not loaded yet, use the template 1 list;
     * template 5 has its own list, and any other value gets the default list.
     */
    public static List<DrawerItem> getDrawerItems(Context context) {
        MyApp myApp = (MyApp) context.getApplicationContext();
        List<DrawerItem> items;
        if (myApp.getMasterData() != null) {
            if (myApp.getMasterData().getTemplate() == 1) {
                items = NavDrawerUtils.getDrawerItemsForTemplate1(context);
            } else if (myApp.getMasterData().getTemplate() == 5) {
                items = NavDrawerUtils.getDrawerItemsForTemplate5(context);
            } else {
                items = NavDrawerUtils.getDrawerItems(context);
            }
        } else {
            items = NavDrawerUtils.getDrawerItemsForTemplate1(context);
        }
        // Categories are appended only when master data exists and enables slide menu categories,
        // so the section always follows the template items.
        if (myApp.getMasterData() != null && myApp.getMasterData().getSlideMenuCategories()) {
            items.addAll(createDrawerCategories(context));
        }
        return items;

    }

    /**
     * Starts with a header item whose title comes from the server localization, or from a string
     * resource when none is loaded. One item follows for each news category from index 1 on, so
     * the first category is never listed. Categories [A, B, C] give the header, then B with tag 1
     * and C with tag 2; a list of one category gives only the header.
     */
    public static List<DrawerItem> createDrawerCategories(Context context) {
        List<DrawerItem> items = new ArrayList<>();
        String title;
        MyApp myApp = (MyApp) context.getApplicationContext();
        if (myApp.getMasterData() != null && myApp.getMasterData().getLocalization() != null) {
            title = myApp.getMasterData().getLocalization().getCategories();
        } else {
            title = context.getString(R.string.title_categories);
        }
        DrawerItem drawerItem = new DrawerItem();
        drawerItem.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_CATEGORY_TITLE);
        drawerItem.setTitle(title);
        items.add(drawerItem);
        List<Category> newsCategories = myApp.getNewsCategories();
        if (newsCategories != null && newsCategories.size() > 1) {
            for (int i = 1; i < newsCategories.size(); i++) {
                DrawerItem item = new DrawerItem();
                item.setItemType(BaseDrawerAdapter.ITEM_VIEW_TYPE_CATEGORY_ITEM);
                item.setTitle(newsCategories.get(i).getTitle());
                item.setResourceId(R.drawable.icn_bulletin);
                item.setTag(i);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Tints the query and hint text, the plate background and the close, voice and magnifier icons
     * with the icon color, and skips any view the layout lacks. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so the icon color must be a valid
     * color string.
     */
    public static void styleSearchView(SearchView searchView, MasterData masterData) {
        if (masterData != null && masterData.getColors() != null) {
            Colors colors = masterData.getColors();
            SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
            if (searchText != null) {
                searchText.setHintTextColor(Color.parseColor(colors.getIconColor()));
                searchText.setTextColor(Color.parseColor(colors.getIconColor()));
            }

            View searchPlate = searchView.findViewById(R.id.search_plate);
            if (searchPlate != null) {
                Drawable drawable = searchPlate.getBackground();
                drawable.setColorFilter(Color.parseColor(colors.getIconColor()), PorterDuff.Mode.SRC_ATOP);
            }

            ImageView imgSearchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
            if (imgSearchClose != null) {
                Drawable closeIcon = imgSearchClose.getDrawable();
                closeIcon.setColorFilter(Color.parseColor(colors.getIconColor()), PorterDuff.Mode.SRC_ATOP);
            }

            ImageView imgVoice = (ImageView) searchView.findViewById(R.id.search_voice_btn);
            if (imgVoice != null) {
                Drawable voiceIcon = imgVoice.getDrawable();
                voiceIcon.setColorFilter(Color.parseColor(colors.getIconColor()), PorterDuff.Mode.SRC_ATOP);
            }

            ImageView imgSearchMag = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            if (imgSearchMag != null) {
                Drawable magIcon = imgSearchMag.getDrawable();
                magIcon.setColorFilter(Color.parseColor(colors.getIconColor()), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Any exception while deleting is printed and reported as false.
     */
    public static boolean deleteCache(Context context) {
        boolean result = false;
        try {
            File dir = context.getCacheDir();
            result = deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes depth-first: children go before their directory because File.delete removes only
     * empty directories. It stops at the first failure and leaves the rest in place. A null or
     * nonexistent path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Replaces any existing localization on masterData with fixed English strings and returns the
     * same object. The "%@" markers in the counted phrases are stored as written.
     */
    public static MasterData addLocalization(MasterData masterData) {
        Localization localization = new Localization();
        localization.setYearsAgo("%@ years ago");
        localization.setYearAgo("a year ago");
        localization.setMonthsAgo("%@ months ago");
        localization.setMonthAgo("a month ago");
        localization.setWeeksAgo("%@ weeks ago");
        localization.setWeekAgo("a week ago");
        localization.setDaysAgo("%@ days ago");
        localization.setHoursAgo("%@ hours ago");
        localization.setHourAgo("an hour ago");
        localization.setMinutesAgo("%@ minutes ago");
        localization.setMinuteAgo("a minute ago");
        localization.setJustNow("Just now");
        localization.setPostAlreadyInBookmarks("Post already added in bookmarks");
        localization.setPostAddedInBookmarks("Post added in bookmarks");
        localization.setBookmarks("Bookmarks");
        localization.setSettings("Settings");
        localization.setRecent("Recent");
        localization.setAbout("About");
        localization.setRestorePurchases("Restore Purchases");
        localization.setSendFeedback("Send Feedback");
        localization.setRateThisApp("Rate This App");
        localization.setPremiumPost("Premium post");
        localization.setFreeArticlesLeft("Free articles left");
        localization.setReadThisArticle("Read this article");
        localization.setPayWallText("You need to pay subscription for this content.");
        localization.setMonth("Month");
        localization.setAboutText("About text");
        localization.setRedeemCode("Redeem code");
        localization.setHome("Home");
        localization.setShareThisArticle("Share this article");
        localization.setNewPosts("New posts");
        localization.setSponsored("Sponsored");
        localization.setReportInappropriateContent("Report inappropriate content");
        localization.setCategories("Categories");
        localization.setBookmarksIncard("Try bookmarking some news they will appear here for reading later.");
        localization.setRelatedPost("Related Posts");
        localization.setRestoreSuccess("Successful");
        localization.setAlerts("Alerts");
        localization.setPopular("Popular");
        localization.setBreakingNewsAlerts("Breaking news alerts");
        localization.setMoreAlertsTitle("More alerts");
        localization.setMoreAlertsText("If you like to get more frequent alerts from more categories please select them here:");
        localization.setAlertsIncard("Customize the app to alert you on the topics you want!");
        localization.setYesterday("yesterday");
        localization.setAttachingImage("Attaching image, please wait.");
        localization.setErrorNoNetwork("A network error has occurred.");
        localization.setErrorGeneric("Sorry something went wrong, please try again.");

        masterData.setLocalization(localization);
        return masterData;
    }

    /**
     * An empty stored "random_string" gives an empty token with no hashing; otherwise a fixed
     * suffix is appended before the value is passed to StringUtils.getHash.
     */
    public static String getToken(Context context) {
        String token;
        String tk = SharedPreferencesHelper.getString(context, "random_string", "");
        if (!TextUtils.isEmpty(tk)) {
            tk += "YOUR_TOKEN_SALT";
            token = StringUtils.getHash(tk);
        } else {
            token = "";
        }
        return token;
    }

    public static boolean isPostPremium(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        // When master data is loaded and disables payment restore, no post counts as premium.
        // Otherwise, including when master data is null, the post's own flag decides.
        if (app.getMasterData() != null && !app.getMasterData().getShowPaymentRestore()) {
            return false;
        }

        return post.isPremium();
    }

    /**
     * Mutates and returns pluginMaster; if either argument is null it comes back unchanged,
     * possibly null. Layout flags always come from userMaster, while colors are copied only when
     * both objects have a Colors instance; setColors stores the same instance it was already
     * holding.
     */
    public static MasterData getMasterData(MasterData userMaster, MasterData pluginMaster) {
        if (userMaster != null && pluginMaster != null) {
            pluginMaster.setTemplate(userMaster.getTemplate());
            pluginMaster.setStatusBarHidden(userMaster.isStatusBarHidden());
            pluginMaster.setShowAuthor(userMaster.getShowAuthor());
            pluginMaster.setShowRelated(userMaster.getShowRelated());
            pluginMaster.setShowSocial(userMaster.getShowSocial());
            pluginMaster.setShowLikesComments(userMaster.getShowLikesComments());
            pluginMaster.setShowCategoryPost(userMaster.getShowCategoryPost());
            pluginMaster.setHiddenDetailImage(userMaster.getHiddenDetailImage());
            pluginMaster.setSlideMenuCategories(userMaster.getSlideMenuCategories());
            Colors colors = pluginMaster.getColors();
            if (colors != null && userMaster.getColors() != null) {
                colors.setAuthorColor(userMaster.getColors().getAuthorColor());
                colors.setBackgroundColorCell(userMaster.getColors().getBackgroundColorCell());
                colors.setBackgroundColorDetails(userMaster.getColors().getBackgroundColorDetails());
                colors.setBackgroundColorHome(userMaster.getColors().getBackgroundColorHome());
                colors.setCategoryColor(userMaster.getColors().getCategoryColor());
                colors.setDatetimeColor(userMaster.getColors().getDatetimeColor());
                colors.setHeaderColor(userMaster.getColors().getHeaderColor());
                colors.setHeaderMenu(userMaster.getColors().getHeaderMenu());
                colors.setHeaderTabMenu(userMaster.getColors().getHeaderTabMenu());
                colors.setHeaderTextMenu(userMaster.getColors().getHeaderTextMenu());
                colors.setTextColor(userMaster.getColors().getTextColor());
                colors.setTitleColor(userMaster.getColors().getTitleColor());
                colors.setIconColor(userMaster.getColors().getIconColor());
                colors.setPaywallColor(userMaster.getColors().getPaywallColor());
                colors.setStatusBarColor(userMaster.getColors().getStatusBarColor());
                colors.setLeftMenuBackground(userMaster.getColors().getLeftMenuBackground());
                colors.setLeftMenuText(userMaster.getColors().getLeftMenuText());
                colors.setMobilePostLeftMenuLine(userMaster.getColors().getMobilePostLeftMenuLine());
                colors.setBrandColor(userMaster.getColors().getBrandColor());
                pluginMaster.setColors(colors);
            }

        }
        return pluginMaster;
    }

    /**
     * Appends the lowercased code to a fixed store URL prefix, so code must not be null. The page
     * is fetched asynchronously and counts as published only if its HTML contains "id-app-title".
     * Empty content and fetch errors both report false, and the error message passed on is always
     * "".
     */
    public static void isAppPublished(String code, final IAsyncCallback<Boolean> callback) {
        String gplayurl = "http://play.google.com/store/apps/details?id=press.lynx.lynx" + code
            .toLowerCase();
        GetHtmlFromUrlAsyncTask getHtml = new GetHtmlFromUrlAsyncTask(gplayurl, new IAsyncCallback<String>() {
            @Override
            public void handlePreExecute() {
                if (callback != null) {
                    callback.handlePreExecute();
                }
            }

            @Override
            public void handlePostExecute(String content, String errorMessage) {
                if (callback != null) {
                    if (!TextUtils.isEmpty(content) && content.contains("id-app-title")) {
                        callback.handlePostExecute(true, "");
                    } else {
                        callback.handlePostExecute(false, "");
                    }
                }

            }
        });
        getHtml.execute();
    }

    /**
     * A matching entry allows purchase when its status is anything other than "paid", or when it
     * is paid and userId owns it with owner "1". A paid entry owned by someone else does not end
     * the loop, so a later entry with the same code can still allow it.
     */
    public static boolean canBuyApp(String userId, String code, List<UserApp> apps) {
        if (apps != null && apps.size() > 0) {
            for (int i = 0; i < apps.size(); i++) {
                if (code.equals(apps.get(i).getCode())) {
                    if (!"paid".equals(apps.get(i).getStatus())) {
                        return true;
                    } else if (userId.equals(apps.get(i).getUserId()) && "1".equals(apps.get(i).getOwner())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry with a matching code decides, and the result is whether its status is
     * "paid"; later entries with the same code are never examined.
     */
    public static boolean isAppOwner(String userId, String code, List<UserApp> apps) {
        if (apps != null && apps.size() > 0) {
            for (int i = 0; i < apps.size(); i++) {
                if (code.equals(apps.get(i).getCode())) {
                    return "paid".equals(apps.get(i).getStatus());
                }
            }
        }
        return false;
    }

    /**
     * Copies the fields one by one, storing the category's id as categoryId; category must not be
     * null.
     */
    public static PostCategory convertToPostCategory(Category category) {
        PostCategory postCategory = new PostCategory();
        postCategory.setCategoryId(category.getId());
        postCategory.setSlug(category.getSlug());
        postCategory.setTitle(category.getTitle());
        postCategory.setDescription(category.getDescription());
        postCategory.setParent(category.getParent());
        postCategory.setPostCount(category.getPostCount());
        return postCategory;
    }

    /**
     * If style.css exists in the app's files directory, every stylesheet link is pointed at that
     * local file. Otherwise a download is started and the HTML is returned unchanged, so the local
     * file is used only on a later call. Because .* is greedy and does not cross line breaks, one
     * match runs from the link to the last "/>" on the same line.
     */
    public static String useLocalCss(String html, Context context) {
        String cssPattern = "<link rel='stylesheet'.*/>";

        if (StorageUtils.fileExists("style.css", context)) {
            html = html.replaceAll(cssPattern, "<link href=\"file://" + context.getFilesDir().getAbsolutePath()
                + "/style.css\" type=\"text/css\" rel=\"stylesheet\" />");
        } else {
            MyApp myApplication = (MyApp) context.getApplicationContext();
            StorageUtils.downloadCssFile(myApplication, true);
        }
        return html;
    }
}
