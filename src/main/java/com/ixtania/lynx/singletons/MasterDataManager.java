/*
 * Holds the app's master data in memory and keeps it in step with shared preferences and the
 * backend. Two copies exist: the server copy in masterData and an optional local override in
 * localMasterData, and getMasterData returns the override whenever one is set. Loading takes one
 * of two routes. When an RSS URL and path are configured, the RSS route first registers a random
 * device string and then asks the backend to build master data from the feed; otherwise the plugin
 * route fetches it from the feed API. After a load the template, fonts, CSS file, categories and
 * logo are refreshed, and results are posted on the app bus.
 */
package com.ixtania.lynx.singletons;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.asynctasks.AsyncDownloadImage;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.LogoLoaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.interfaces.IRestartActivityListener;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.models.darko.MasterWrapper;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StorageUtils;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MasterDataManager {

    private MyApp app;
    /**
     * Last master data received from the backend or restored from the "master_data" preference.
     * The RSS callbacks read this field directly, so a local override has no effect on their
     * checks.
     */
    private MasterData masterData;
    private static MasterDataManager instance;

    /**
     * Local override set through updateMaster or restored by initLocalMasterData. When it is
     * non-null it shadows masterData in getMasterData, and its raw form is persisted under
     * "local_master_data".
     */
    private MasterData localMasterData;

    /**
     * Private, so get() is the only way to obtain the manager. The app reference is taken once, at
     * construction.
     */
    private MasterDataManager() {
        app = MyApp.getInstance();
    }

    /**
     * Creates the single instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static MasterDataManager get() {
        if (instance == null)
            instance = new MasterDataManager();

        return instance;
    }

    /**
     * Prefers the local override, so callers see locally edited values whenever one is set.
     * Otherwise it falls back to the server copy, which is null before any load has succeeded.
     */
    public MasterData getMasterData() {
        if (localMasterData != null) {
            return localMasterData;
        }
        return masterData;
    }

    /**
     * Replacing the server copy also recomputes an existing override: the previous override and
     * the new server data are passed through Utils.getMasterData. A null argument is stored as it
     * is.
     */
    public void setMasterData(MasterData masterData) {
        this.masterData = masterData;
        if(localMasterData != null) {
            localMasterData = Utils.getMasterData(localMasterData, this.masterData);
        }
    }

    /**
     * Dropping the override makes getMasterData return the server copy again. The persisted
     * "local_master_data" entry stays in preferences, so initLocalMasterData would bring it back.
     */
    public void resetLocalMasterData() {
        localMasterData = null;
    }

    /**
     * Null input is ignored. The in-memory override is the result of Utils.getMasterData on the
     * argument and the current server copy, but it is the raw argument, not that result, that gets
     * serialised to preferences.
     */
    public void setLocalMasterData(MasterData masterData) {
        if (masterData != null) {
            localMasterData = Utils.getMasterData(masterData, this.masterData);
            String masterDataString = app.getGson().toJson(masterData);
            SharedPreferencesHelper.putString(app,
                    "local_master_data", masterDataString);
        }
    }

    /**
     * Restores the server copy from the "master_data" preference without any network call. When
     * nothing is stored, Gson yields null for the empty default, so the else branch falls back to
     * the Roboto font. Any exception, such as malformed stored JSON, is printed and otherwise
     * swallowed.
     */
    public void initMasterData() {
        try {
            String masterDataString = SharedPreferencesHelper.getString(app,
                    "master_data", "");

            MasterWrapper masterWrapper = app.getGson().fromJson(
                    masterDataString, MasterWrapper.class
            );

            // Goes through setMasterData, so an override that is already loaded is recomputed
            // against the stored data.
            setMasterData(masterWrapper != null ? masterWrapper.getData() : null);

            // Checks getMasterData, so a local override, if present, decides the template and the
            // fonts.
            if (getMasterData() != null) {
                app.setCurrentTemplate(app.instantiateTemplate(
                        getMasterData().getTemplate()
                ));

                //init fonts
                FontManager.get().initFonts(app, getMasterData().getFontFamilyText());

                StorageUtils.downloadCssFile(app, false);
            } else {
                FontManager.get().initFonts(app, "Roboto");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the override from "local_master_data". If nothing was stored, Gson returns null and
     * the override is left null. Unlike setLocalMasterData, this does not pass the value through
     * Utils.getMasterData.
     */
    public void initLocalMasterData() {
        try {
            String masterDataString = SharedPreferencesHelper.getString(app,
                    "local_master_data", "");
            this.localMasterData = app.getGson().fromJson(masterDataString, MasterData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies locally edited master data and sends it to the backend, together with the "appId"
     * and "code" stored by an earlier RSS load. The argument must be non-null: setLocalMasterData
     * skips null, but the template line then dereferences it. Retrofit calls onResponse for any
     * server reply, whatever its status, so the restart listener runs even when the backend
     * rejects the update. Only a transport failure shows the update_failed toast.
     */
    public void updateMaster(final MyApp mApp, MasterData masterData,
                             final IRestartActivityListener iRestartActivityListener) {

        String appId = SharedPreferencesHelper.getString(mApp, "appId",
                "");

        String code = SharedPreferencesHelper.getString(mApp, "code",
                "");

        get().setLocalMasterData(masterData);

        mApp.setCurrentTemplate(masterData.getTemplate());

        MasterWrapper masterWrapper = new MasterWrapper();
        masterWrapper.setData(masterData);
        masterWrapper.setAppId(appId);
        masterWrapper.setCode(code);

        mApp.getApiLynxPress().updateMaster(masterWrapper).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                iRestartActivityListener.onRestartActivity();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AlertUtils.shortToast(mApp, R.string.update_failed);
            }
        });
    }

    /**
     * Entry point for a first load. Non-empty RSS URL and path select the RSS route through device
     * verification; otherwise the plugin feed is used if its API exists. With neither configured,
     * nothing is requested. The callback is used only on the RSS route, while the plugin route
     * reports through MasterDataEvent alone.
     */
    public void retrieveMasterData(final IAsyncCallback<String> iAsyncCallback) {

        if (!TextUtils.isEmpty(app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
            verifyDevice(iAsyncCallback);
        } else if (app.getApiFeed() != null) {
            retrieveMasterDataFromPlugin();
        }
    }

    /**
     * Second step of the RSS route, reached after verifyDevice got a reply. The feed address is
     * the RSS URL followed directly by the path, with no separator added, and it is sent with the
     * token from Utils.getToken.
     */
    private void retrieveRssMasterData(final IAsyncCallback<String> asyncCallback) {

        String url = app.getRssUrl() + app.getRssPath();
        String token = Utils.getToken(app);

        app.getApiLynxPress().createMaster(url, token, "production")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            MasterWrapper masterWrapper = app.getGson().fromJson(response.body(),
                                    MasterWrapper.class);

                            // The raw body is persisted under "master_data" before the data is
                            // applied, so initMasterData can restore it on a later start. A null
                            // body, which Retrofit gives for error statuses, makes this block
                            // throw and lands in the catch.
                            SharedPreferencesHelper.putString(app,
                                    "master_data",
                                    response.body().toString());

                            MasterDataManager.this.setMasterData(masterWrapper.getData());

                            // save the code and appId returned with the master data
                            SharedPreferencesHelper.putString(app, "code",
                                    masterWrapper.getCode());

                            // The returned code is stored under both "code" and "rssCode".
                            // updateMaster later reads "code" and "appId" to build its request.
                            SharedPreferencesHelper.putString(app,
                                    "rssCode", masterWrapper.getCode());

                            SharedPreferencesHelper.putString(app,
                                    "appId", masterWrapper.getAppId());

                            // Tests the server copy field rather than getMasterData, so the
                            // follow-up steps depend only on what the backend returned.
                            // asyncDownloadLogo, by contrast, reads getMasterData for the logo
                            // URL.
                            if (masterData != null) {
                                app.setCurrentTemplate(app.instantiateTemplate(masterData.getTemplate()));

                                sendMasterDataEvent(masterData);

                                StorageUtils.downloadCssFile(app, false);

                                FontManager.get().initFonts(app, masterData.getFontFamily());

                                // retrieve rss categories
                                CategoriesManager.get().retrieveRssCategories(asyncCallback);

                                // The logo is downloaded only when write-external-storage
                                // permission is already granted. Without it, no LogoLoaded event
                                // is posted.
                                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(
                                        app.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE );

                                if ( hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED ) {
                                    asyncDownloadLogo();
                                }
                            } else {
                                // A response that parses but carries no data counts as a failure
                                // for subscribers, which receive a null MasterDataEvent.
                                sendMasterDataEvent(null);
                            }
                        } catch (Exception e) {
                            // Any exception after the request returned is reported like a network
                            // failure: a backend error toast, a null event, and an empty result to
                            // the callback so that a waiting caller can finish.
                            AlertUtils.shortToast(app, R.string.err_backend);
                            sendMasterDataEvent(null);
                            if (asyncCallback != null) {
                                asyncCallback.handlePostExecute("", "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AlertUtils.shortToast(app, R.string.err_backend);
                        sendMasterDataEvent(null);
                        if (asyncCallback != null) {
                            asyncCallback.handlePostExecute("", "");
                        }
                    }
                });
    }

    /**
     * Plugin route of the first load. A successful response is handled like the RSS route, except
     * that no code or appId is stored and categories come from the plugin. On a transport failure
     * the last stored "master_data" is used instead, so the app can start with cached settings
     * when offline.
     */
    private void retrieveMasterDataFromPlugin() {
        app.getApiFeed().getMaster().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    MasterWrapper masterWrapper = app.getGson().fromJson(response.body(),
                            MasterWrapper.class);

                    SharedPreferencesHelper.putString(app,
                            "master_data",
                            response.body().toString());

                    MasterDataManager.this.setMasterData(masterWrapper.getData());

                    // Unlike the RSS route, this uses getMasterData, so a local override that is
                    // present drives the event, template, fonts and logo.
                    if (getMasterData() != null) {
                        sendMasterDataEvent(getMasterData());

                        app.setCurrentTemplate(app.instantiateTemplate(getMasterData().getTemplate()));

                        //init fonts
                        FontManager.get().initFonts(app, getMasterData().getFontFamily());

                        CategoriesManager.get().retrieveCategoriesFromPlugin();

                        StorageUtils.downloadCssFile(app, false);

                        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(
                                app.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE );
                        if ( hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED ) {
                            asyncDownloadLogo();
                        }

                    } else {
                        sendMasterDataEvent(null);
                    }
                } catch (Exception e) {
                    // Parsing or setup errors show err_master_data_not_loaded and post a null
                    // event. The stored "master_data" is consulted only in onFailure, not on this
                    // path.
                    AlertUtils.shortToast(app, R.string.err_master_data_not_loaded);
                    sendMasterDataEvent(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Offline fallback. It uses the same restore logic as initMasterData but also
                // posts a MasterDataEvent, so subscribers go on with either the cached data or
                // null.
                try {
                    String masterDataString = SharedPreferencesHelper.getString(app,
                            "master_data", "");

                    MasterWrapper masterWrapper = app.getGson().fromJson(masterDataString,
                            MasterWrapper.class);
                    setMasterData(masterWrapper != null ? masterWrapper.getData() : null);

                    if (getMasterData() != null) {
                        //init fonts
                        FontManager.get().initFonts(app, getMasterData().getFontFamilyText());
                        sendMasterDataEvent(getMasterData());
                        StorageUtils.downloadCssFile(app, false);
                    } else {
                        FontManager.get().initFonts(app, "Roboto");
                        sendMasterDataEvent(null);
                    }
                } catch (Exception e) {
                    AlertUtils.shortToast(app, R.string.err_master_data_not_loaded);
                    sendMasterDataEvent(null);
                }
            }
        });
    }

    /**
     * Refresh entry point. It clears the app cache first, then reloads along the same route choice
     * as retrieveMasterData, reporting through the refresh callback instead of events. With
     * neither route available, the callback is never called.
     */
    public void resetMasterData(final IRefreshCallback callback) {

        app.getCache().clearCache();

        if (!TextUtils.isEmpty(app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
            verifyDevice(callback);
        } else if (app.getApiFeed() != null) {
            resetMasterDataFromPlugin(callback);
        }
    }

    /**
     * Refetches plugin master data and reports only through the callback. It posts no events and
     * reloads neither categories nor the logo. A response without data throws at the template step
     * unless a local override is set, and then ends in onRefreshFailure with a backend error
     * toast.
     */
    private void resetMasterDataFromPlugin(final IRefreshCallback callback) {
        app.getApiFeed().getMaster().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    MasterWrapper masterWrapper = app.getGson().fromJson(response.body(),
                            MasterWrapper.class);

                    SharedPreferencesHelper.putString(app,
                            "master_data",
                            response.body().toString());

                    MasterDataManager.this.setMasterData(masterWrapper.getData());

                    app.setCurrentTemplate(app.instantiateTemplate(getMasterData().getTemplate()));

                    //init fonts
                    FontManager.get().initFonts(app, getMasterData().getFontFamilyText());
                    //refresh css file
                    StorageUtils.downloadCssFile(app, false);

                    if (callback != null) {
                        callback.onRefreshSuccess();
                    }

                } catch (Exception e) {
                    AlertUtils.shortToast(app, R.string.err_backend);
                    if (callback != null) {
                        callback.onRefreshFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure reports failure without touching stored or in-memory data,
                // so the previous master data stays in use.
                if (callback != null) {
                    callback.onRefreshFailure();
                }
            }
        });
    }

    /**
     * Refresh counterpart of retrieveRssMasterData. It stores the body, code, rssCode and appId in
     * the same way, then rebuilds the template, fonts and CSS from the masterData field and calls
     * onRefreshSuccess. It is the only path here that passes true to downloadCssFile. Any
     * exception, including missing data, ends in onRefreshFailure without a toast.
     */
    public void resetRssMasterData(final IRefreshCallback callback) {
        String url = app.getRssUrl() + app.getRssPath();
        String token = Utils.getToken(app);

        app.getApiLynxPress().createMaster(url, token, "production").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    MasterWrapper masterWrapper = app.getGson().fromJson(response.body(), MasterWrapper.class);

                    SharedPreferencesHelper.putString(app,
                            "master_data",
                            response.body().toString());

                    MasterDataManager.this.setMasterData(masterWrapper.getData());

                    // save the code and appId returned with the master data
                    SharedPreferencesHelper.putString(app, "code",
                            masterWrapper.getCode());

                    SharedPreferencesHelper.putString(app,
                            "rssCode", masterWrapper.getCode());

                    SharedPreferencesHelper.putString(app, "appId",
                            masterWrapper.getAppId());

                    app.setCurrentTemplate(app.instantiateTemplate(masterData.getTemplate()));

                    //init fonts
                    FontManager.get().initFonts(app, masterData.getFontFamilyText());
                    //refresh css file
                    StorageUtils.downloadCssFile(app, true);

                    if (callback != null) {
                        callback.onRefreshSuccess();
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onRefreshFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (callback != null) {
                    callback.onRefreshFailure();
                }
            }
        });
    }

    /**
     * The random string is stored only after the server replied, and any reply counts. On failure,
     * a toast is shown and the callback gets an empty result.
     */
    private void verifyDevice(final IAsyncCallback<String> callback) {
        // Each call draws a fresh 200-character string from Utils.CHARSET_AZ_09 and registers it
        // with the device type "android".
        final String newRandomString = StringUtils.randomString(Utils.CHARSET_AZ_09, 200);

        app.getApiLynxPress().createVerifedDevice(newRandomString, "android").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                SharedPreferencesHelper.putString(app, "random_string",
                        newRandomString);

                // The master data request starts only after the new string has been written to
                // preferences.
                retrieveRssMasterData(callback);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AlertUtils.shortToast(app, R.string.err_verification_failed);
                if (callback != null) {
                    callback.handlePostExecute("", "");
                }
            }
        });
    }

    /**
     * Refresh overload of device verification; the compiler picks between the two overloads by
     * callback type. Registration works as in the private overload, but a reply leads to
     * resetRssMasterData, and a transport failure ends in a toast and onRefreshFailure.
     */
    public void verifyDevice(final IRefreshCallback callback) {
//get random string
        final String newRandomString = StringUtils.randomString(Utils.CHARSET_AZ_09, 200);

        app.getApiLynxPress().createVerifedDevice(newRandomString, "android").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //in case of success we save the new random string
                //and reset the rss master data
                SharedPreferencesHelper.putString(app, "random_string",
                        newRandomString);

                resetRssMasterData(callback);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AlertUtils.shortToast(app, R.string.err_verification_failed);
                if (callback != null) {
                    callback.onRefreshFailure();
                }
            }
        });
    }

    /**
     * Downloads the image at getMasterData().getAppLogo() on an AsyncDownloadImage task named
     * "logo.png", then posts the bitmap as a LogoLoaded event. Because the URL comes from
     * getMasterData, the logo of a local override wins over the server one. Both callers run it
     * only after the master data is set.
     */
    private void asyncDownloadLogo() {
        AsyncDownloadImage downloadImage = new AsyncDownloadImage("logo.png");
        downloadImage.setCallback(new IAsyncCallback<Bitmap>() {
            @Override
            public void handlePreExecute() {
            }

            @Override
            public void handlePostExecute(Bitmap result, String extra) {
                sendLogoLoadedEvent(result);
            }
        });
        downloadImage.execute(getMasterData().getAppLogo());
    }

    /**
     * The load paths post null here to signal failure or missing data, so subscribers on MyApp's
     * bus must handle a null payload.
     */
    private void sendMasterDataEvent(MasterData masterData) {
        MasterDataEvent event = new MasterDataEvent();
        event.setMasterData(masterData);
        MyApp.getBus().post(event);
    }

    /**
     * Passes on whatever bitmap the download task hands back, without checking it.
     */
    private void sendLogoLoadedEvent(Bitmap bitmap) {
        LogoLoaded event = new LogoLoaded();
        event.setLogo(bitmap);
        MyApp.getBus().post(event);
    }
}
