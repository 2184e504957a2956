/*
 * Drives site activation from user input and keeps local state in line with the chosen site. URL
 * input is matched against the server's app list; code input, or a matched app whose status is not
 * "1", is posted to the activation endpoint. handlePostExecute reads the JSON it returns, stores
 * the RSS base and path or an API URL, reloads master data, then loads categories and sends the
 * listener to the news screen. A "#" result means a URL had no known app: getRssPath probes the
 * site for a feed. Shared state lives in SharedPreferences keys, MyApp fields and the manager
 * singletons. resetActivationData wipes all of these before or after a site change.
 */
package com.ixtania.lynx.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.api.RetrieveRssAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.ActivationInterface;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.models.ActivationCodeWrapper;
import com.ixtania.lynx.models.AppData;
import com.ixtania.lynx.models.RegIdWrapper;
import com.ixtania.lynx.models.darko.CategoriesWrapper;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.models.user.AppCodesWrapper;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.rss.RssUtils;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.StorageUtils;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivationUtils {


    /**
     * The token goes out only when the app is not flagged to activate a version and a feed client
     * exists. Retrofit calls onResponse for any HTTP status, so "activation_code" is saved even on
     * an error reply. A network failure leaves the old code stored.
     */
    public static void postRegistrationId(final Context context, final String token, final String code) {
        Log.i("RGID", "postRegId " + code + " " + token);
        final MyApp app = (MyApp) context.getApplicationContext();

        if (!app.getShouldActivateVersion() && app.getApiFeed() != null) {

            RegIdWrapper regIdWrapper = new RegIdWrapper();
            regIdWrapper.setToken(token);
            regIdWrapper.setSystemType("android");

            app.getApiFeed().postRegistrationId(regIdWrapper).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.i("RGID", "postRegId  onResponse " + String.valueOf(response.body()));

                    SharedPreferencesHelper.putString(context, "activation_code", code);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.i("RGID", "postRegId  onFailure " + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Resets and clears old data before fetching new
     */
    public static void resetActivationData(final BaseActivity activity, String rssUrl, String rssPath) {

        MyApp app = (MyApp) activity.getApplicationContext();
        // apiUrlKey is cleared here, so callers that store a new API URL must do it after this
        // call. Passing nulls, as the failure paths do, also wipes the stored RSS base and path.
        SharedPreferencesHelper.putString(activity, "apiUrlKey", null);
        SharedPreferencesHelper.putString(activity, "rssUrl", rssUrl);
        SharedPreferencesHelper.putString(activity, "rssPath", rssPath);
        SharedPreferencesHelper.putString(activity, "categories", null);
        SharedPreferencesHelper.putString(activity, "local_master_data", null);
        // With the feed client set to null, postRegistrationId and the API category branch in
        // handlePostExecute skip their requests until a new client is set.
        app.setApiFeed(null);
        app.setRssUrl(rssUrl);
        app.setRssPath(rssPath);
        app.setRecentPosts(null);
        app.getCache().clearCache();
        AdsManager.get().setAdsWrapper(null);
        AdsManager.get().setLynxAdsWrapper(null);
        CategoriesManager.get().setNewsCategories(null);
        MasterDataManager.get().resetLocalMasterData();
        StorageUtils.deleteCssFile(activity);
        Utils.clearAlertPreferences(activity);
        // Bookmarks, cached posts, ads, categories and alert settings of the previous activation
        // are all dropped, so none of them carry over to the new site.
        activity.getDatabaseHelper().removeAllBookmarks();
        PostsHolder.get().clear();
    }


    /**
     * Sends list of app codes to the server. Also adds them locally when no user id is known.
     */
    public static void sendApps(Context context, String userId, List<String> domains, final IAsyncCallback<List<UserApp>> callback) {

        // A null or empty list does nothing at all; the callback is not called either.
        if (domains != null && domains.size() != 0) {

            // An empty user id is sent as "0", and the same value selects the local add at the
            // end.
            if (TextUtils.isEmpty(userId)) userId = "0";
            try {
                // Blank entries are removed from the caller's list in place, walking backwards so
                // the indices stay valid. On a fixed-size list, such as one from Arrays.asList,
                // remove throws UnsupportedOperationException. The catch then continues with the
                // list as it is.
                for (int i = domains.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(domains.get(i))) {
                        domains.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final MyApp app = (MyApp) context.getApplicationContext();
            AppCodesWrapper appCodesWrapper = new AppCodesWrapper();
            appCodesWrapper.setUserId(userId);
            appCodesWrapper.setApps(domains);
            app.getApiLynxPress().sendApps(appCodesWrapper).enqueue(new Callback<List<UserApp>>() {
                @Override
                public void onResponse(Call<List<UserApp>> call, Response<List<UserApp>> response) {
                    // Entries without a domain are removed from the response list before the
                    // callback sees it. A null body is passed on unchanged.
                    if (response.body() != null && response.body().size() > 0)
                        for (int i = response.body().size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(response.body().get(i).getDomain()))
                                response.body().remove(i);
                        }

                    if (callback != null)
                        callback.handlePostExecute(response.body(), "");
                }

                @Override
                public void onFailure(Call<List<UserApp>> call, Throwable t) {
                    // On a network failure the callback gets an empty list rather than null.
                    if (callback != null)
                        callback.handlePostExecute(new ArrayList<UserApp>(), "");
                }

            });

            // This runs right after the request is queued, without waiting for the server.
            // Anonymous users therefore get the codes added locally even when the request later
            // fails.
            if ("0".equals(userId)) app.addNewApp(domains);
        }
    }

    /**
     * Reads the stored user id (default "0") and sends a single code with no callback. An empty
     * code sends nothing.
     */
    public static void callSendApps(MyApp app, String code) {
        String userId = SharedPreferencesHelper.getString(app, "user_id", "0");
        if (!TextUtils.isEmpty(code)) {
            sendApps(app, userId, Arrays.asList(code), null);
        }
    }

    /**
     * Input that passes the URL check is looked up in the server's app list, and code-shaped input
     * goes straight to activateCode. Any other text shows a format error, and empty input does
     * nothing.
     */
    public static void activate(final MyApp app, final BaseActivity activity, final Boolean sRssDataFetched, final String input, final ActivationInterface iActivateListener) {
        if (!TextUtils.isEmpty(input)) {

            if (StringUtils.isValidUrl(input)) {
                // text is the completed URL, used only for the feed probe. The domain match below
                // uses the raw input.
                final String text = StringUtils.getFullUrl(input);
                app.getApiLynxPress().getApps().enqueue(new Callback<List<AppData>>() {
                    @Override
                    public void onResponse(Call<List<AppData>> call, Response<List<AppData>> response) {
                        try {
                            for (AppData appData : response.body()) {
                                // The first app whose domain contains the raw input as a substring
                                // wins, so a short input can match a longer domain.
                                if (!TextUtils.isEmpty(appData.getDomain()) && appData.getDomain().contains(input)) {
                                    SharedPreferencesHelper.putString(app, "code", appData.getCode());
                                    SharedPreferencesHelper.putString(app, "appId", appData.getAppId());
                                    SharedPreferencesHelper.putString(app, "status", appData.getStatus().getStatusCode());
                                    // Code, appId and status are stored before this check. Any
                                    // status other than "1" continues through the normal code
                                    // activation with the app's code. Status "1" sets up the site
                                    // locally here, without calling activateCode.
                                    if (!"1".equals(appData.getStatus().getStatusCode())) {
                                        activateCode(app, activity, sRssDataFetched, appData.getCode().toUpperCase(), iActivateListener);
                                        return;
                                    }

                                    // Two parts mean the domain splits into an RSS base and path.
                                    // Otherwise the whole domain is stored as the RSS URL with no
                                    // path.
                                    String[] rssUrlParts = RssUtils.getRssUrlParts(appData.getDomain());
                                    if (rssUrlParts != null && rssUrlParts.length == 2) {
                                        resetActivationData(activity, rssUrlParts[0], rssUrlParts[1]);
                                    } else {
                                        resetActivationData(activity, appData.getDomain(), null);
                                    }


                                    iActivateListener.onHideDialog();
                                    iActivateListener.onShowPreparingScreen();
                                    callSendApps(app, appData.getCode());
                                    return;
                                }
                            }

                            // No match, a null body (the for-each then throws) or any other
                            // exception all fall back to probing the completed URL for a feed
                            // through the "#" marker.
                            handlePostExecute(app, activity, sRssDataFetched, "#", text, iActivateListener);
                        } catch (Exception e) {
                            handlePostExecute(app, activity, sRssDataFetched, "#", text, iActivateListener);
                        }

                    }

                    @Override
                    public void onFailure(Call<List<AppData>> call, Throwable t) {
                        handlePostExecute(app, activity, sRssDataFetched, "#", text, iActivateListener);
                    }
                });
            } else if (StringUtils.isValidCodeFormat(input)) {
                activateCode(app, activity, sRssDataFetched, input.toUpperCase(), iActivateListener);
            } else {
                iActivateListener.onShowError(app.getString(R.string.invalid_url_format));
            }
        }
    }

    public static void activateCode(final MyApp app, final BaseActivity activity, final Boolean sRssDataFetched, final String code, final ActivationInterface iActivateListener) {
        // The dialog opens before the request. A network failure reports an invalid code and
        // restarts the activity. Any HTTP response, even one with a null body, goes to
        // handlePostExecute, which treats a null result as an invalid code.
        iActivateListener.onShowDialog();

        app.getApiLynxPress().activateCode(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                handlePostExecute(app, activity, sRssDataFetched, response.body() == null ? null : response.body().toString(), code.toUpperCase(), iActivateListener);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                iActivateListener.onActivationError(app.getString(R.string.err_invalid_code));
                iActivateListener.onRestartActivity();
            }
        });
    }

    public static void handlePostExecute(final MyApp app, final BaseActivity activity, final Boolean sRssDataFetched, String result, String param, final ActivationInterface iActivateListener) {

        if (result != null) {

            // "#" is the marker activate uses to mean "find a feed on this site", and param then
            // holds the URL. An empty URL just closes the dialog.
            if ("#".equals(result)) {
                if (!TextUtils.isEmpty(param)) {
                    getRssPath(app, activity, param, iActivateListener);
                } else {
                    iActivateListener.onHideDialog();
                }
            } else {

                // In every other case, result is the activation endpoint's JSON and param is the
                // upper-cased code.
                final ActivationCodeWrapper rssFeedUrl = app.getGson().fromJson(result, ActivationCodeWrapper.class);

                if (rssFeedUrl != null && !TextUtils.isEmpty(rssFeedUrl.getDomain())) {
                    final String code = param.trim();
                    String rssUrl = rssFeedUrl.getDomain();

                    String[] rssUrlParts = RssUtils.getRssUrlParts(rssUrl);
                    // A domain that splits into base and path is stored as the RSS location. Any
                    // other domain is treated as an API URL. The reset has to run first because it
                    // clears apiUrlKey, which is written right after.
                    if (rssUrlParts != null && rssUrlParts.length == 2) {
                        SharedPreferencesHelper.putString(app, "rssUrl", rssUrlParts[0]);
                        SharedPreferencesHelper.putString(app, "rssPath", rssUrlParts[1]);
                        app.setRssUrl(rssUrlParts[0]);
                        app.setRssPath(rssUrlParts[1]);
                    } else if (!TextUtils.isEmpty(rssUrl)) {
                        resetActivationData(activity, null, null);
                        SharedPreferencesHelper.putString(app, "apiUrlKey", rssUrl);
                    }

                    if (!TextUtils.isEmpty(code)) {
                        SharedPreferencesHelper.putString(app, "code", code);
                    }

                    // The code is attached to crash reports as the last UI action, but only when
                    // the crash reporting resource flag is on.
                    if (app.getResources().getBoolean(R.bool.crashlytics_enabled)) {
                        Crashlytics.getInstance().core.setString("last_UI_action", code);
                    }

                    app.resetApiFeed();
                    // The app sends the codes only after master data reloads successfully. A
                    // failed reload reports a backend error and leaves the dialog state to the
                    // listener.
                    MasterDataManager.get().resetMasterData(new IRefreshCallback() {
                        @Override
                        public void onRefreshBegin() {
                        }

                        @Override
                        public void onRefreshSuccess() {
                            callSendApps(app, code);

                            // Categories come from the RSS feed when both RSS parts are known,
                            // otherwise from the API feed. With neither available, nothing further
                            // happens and the listener gets no call.
                            if (!TextUtils.isEmpty(app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
                                CategoriesManager.get().retrieveRssCategories(new IAsyncCallback<String>() {
                                    @Override
                                    public void handlePreExecute() {

                                    }

                                    @Override
                                    public void handlePostExecute(String result, String param) {

                                        // Bookmarks, subscriptions and alert settings are cleared
                                        // once categories have arrived, whatever the category
                                        // result was.
                                        activity.getDatabaseHelper().removeAllBookmarks();
                                        Utils.resetSubscriptionData(app);
                                        Utils.clearAlertPreferences(app);

                                        // When sRssDataFetched is true the current screen stays.
                                        // Only when it is false does the listener open the
                                        // template's news activity, or restart when no template is
                                        // set.
                                        if (!sRssDataFetched) {
                                            if (app.getCurrentTemplate() != null)
                                                iActivateListener.onStartActivity(app.getCurrentTemplate().getNewsActivity());
                                            else
                                                iActivateListener.onRestartActivity();
                                        }

                                    }
                                });

                            } else if (app.getApiFeed() != null) {

                                app.getApiFeed().getCategories().enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                        try {
                                            // The raw JSON is cached under "categories" before
                                            // parsing. A null body or a parse failure lands in the
                                            // catch, which shows a backend error, hides the dialog
                                            // and restarts.
                                            SharedPreferencesHelper.putString(app, "categories", response.body().toString());
                                            CategoriesWrapper categoriesWrapper = app.getGson().fromJson(response.body(), CategoriesWrapper.class);
                                            CategoriesManager.get().initCategories(categoriesWrapper.getCategories());

                                            activity.getDatabaseHelper().removeAllBookmarks();
                                            Utils.resetSubscriptionData(app);
                                            Utils.clearAlertPreferences(app);

                                            if (app.getCurrentTemplate() != null)
                                                iActivateListener.onStartActivity(app.getCurrentTemplate().getNewsActivity());
                                            else
                                                iActivateListener.onRestartActivity();

                                        } catch (Exception e) {
                                            AlertUtils.longToast(app, R.string.err_backend);
                                            iActivateListener.onHideDialog();
                                            iActivateListener.onRestartActivity();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        AlertUtils.showErrorToast(app, t);
                                        iActivateListener.onHideDialog();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onRefreshFailure() {
                            iActivateListener.onActivationError(app.getString(R.string.err_backend));

                        }
                    });
                } else {
                    iActivateListener.onActivationError(app.getString(R.string.err_invalid_code));
                }

                // The push token is registered with the code from the response whenever one is
                // present. This happens whether or not the domain check above passed, and without
                // waiting for the master data reload.
                if (rssFeedUrl != null && !TextUtils.isEmpty(rssFeedUrl.getCode()))
                    postRegistrationId(app, activity.getRegistrationId(), rssFeedUrl.getCode());
            }
        } else {
            iActivateListener.onActivationError(app.getString(R.string.err_invalid_code));
        }
    }


    /**
     * Gets rssPath (another part of rss url) after entering base url of website
     */
    public static void getRssPath(final MyApp app, final BaseActivity activity, String baseUrl, final ActivationInterface iActivateListener) {

        // An empty base URL only closes the dialog.
        if (!TextUtils.isEmpty(baseUrl)) {
            final String url = baseUrl;
            StringUtils.getRssUrl(url, 0, new IAsyncCallback<String>() {
                @Override
                public void handlePreExecute() {
                }

                @Override
                public void handlePostExecute(String result, final String param) {

                    // Only result "1" with a non-empty path goes on. The path is appended to the
                    // base URL, and the whole URL is fetched and parsed as a feed.
                    if ("1".equals(result)) {
                        if (!TextUtils.isEmpty(param)) {

                            new RetrieveRssAsyncTask(url + param, new IAsyncCallback<RssFeed>() {
                                @Override
                                public void handlePreExecute() {

                                }

                                @Override
                                public void handlePostExecute(RssFeed feed, String input) {

                                    if (feed != null) {
                                        // Local data is reset to the new site only after the feed
                                        // loads, so a URL without a usable feed leaves the
                                        // previous activation in place.
                                        resetActivationData(activity, url, param);
                                        MasterDataManager.get().verifyDevice(new IRefreshCallback() {
                                            @Override
                                            public void onRefreshBegin() {

                                            }

                                            @Override
                                            public void onRefreshSuccess() {
                                                iActivateListener.onHideDialog();
                                                iActivateListener.onShowPreparingScreen();
                                                // This path has no code of its own, so the stored
                                                // one is read back. If it is empty, callSendApps
                                                // sends nothing.
                                                String code = SharedPreferencesHelper.getString(app, "code", "");
                                                callSendApps(app, code);
                                            }

                                            @Override
                                            public void onRefreshFailure() {
                                                iActivateListener.onHideDialog();
                                                iActivateListener.onShowError(app.getString(R.string.err_generic));
                                                // A failed device check wipes the RSS base and path
                                                // that were just stored, by resetting with nulls.
                                                resetActivationData(activity, null, null);
                                            }
                                        });
                                    } else {
                                        iActivateListener.onHideDialog();
                                        iActivateListener.onShowError(app.getString(R.string.err_no_rss_feed));
                                    }
                                }
                            }).execute();
                        } else {
                            iActivateListener.onHideDialog();
                        }

                    } else {
                        iActivateListener.onShowError(app.getString(R.string.err_no_rss_feed));
                        iActivateListener.onHideDialog();
                    }
                }
            });
        } else {
            iActivateListener.onHideDialog();
        }
    }
}
