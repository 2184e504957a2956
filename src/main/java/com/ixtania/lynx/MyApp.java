/*
 * Sets up process-wide services when the app starts and then holds state that screens share.
 * onCreate stores the static instance and creates the main-thread event bus. It reads preferences
 * and resources to choose the API URL and decide whether a feed service is built. It then starts
 * master data, analytics, fonts, storage, ads and the Picasso image loader, in that order. After
 * that the class mostly keeps mutable fields (template, list positions, recent posts) that other
 * code reads and writes through getters and setters. getInstance, getBus and hasNetwork depend on
 * onCreate having run first.
 */
package com.ixtania.lynx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.api.ApiFacebook;
import com.ixtania.lynx.api.ApiFeed;
import com.ixtania.lynx.api.LynxPressApi;
import com.ixtania.lynx.data.CacheManager;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.templates.base.BaseTemplate;
import com.ixtania.lynx.templates.template1.Template1;
import com.ixtania.lynx.templates.template2.Template2;
import com.ixtania.lynx.templates.template3.Template3;
import com.ixtania.lynx.templates.template4.Template4;
import com.ixtania.lynx.templates.template5.Template5;
import com.ixtania.lynx.templates.template6.Template6;
import com.ixtania.lynx.templates.template7.Template7;
import com.ixtania.lynx.templates.template8.Template8;
import com.ixtania.lynx.templates.template9.Template9;
import com.ixtania.lynx.utils.CrashlyticsHelper;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApp extends MultiDexApplication {




    /**
     * Created in onCreate with ThreadEnforcer.MAIN, so Otto rejects register and post calls made
     * off the main thread; it is null before onCreate runs.
     */
    private static Bus bus;
    /**
     * Comes from the "apiUrlKey" preference when version activation is on, otherwise from the
     * api_url string resource; it can be null, and resetApiFeed can replace it later.
     */
    private String apiUrl;
    private boolean shouldActivateVersion;
    private CacheManager cacheManager;
    /**
     * Holds a private copy made by setRecentPosts; getRecentPosts reorders this same list on every
     * call.
     */
    private ArrayList<Post> recentPosts;
    private String firstPostImage;

    // Singleton instance
    private static MyApp instance;

    private int currentCategory;

    /**
     * One saved position per list, so moving in one list does not change the others; each starts
     * at 0 until set.
     */
    private int currentPostPosition;
    private int currentPostPositionBookmarks;
    private int currentPostPositionPopular;
    private int currentPostPositionSearch;





    /**
     * Loaded once from the "user_subscribed" preference; setUserSubscribed changes only this field
     * and does not write the preference.
     */
    private boolean isUserSubscribed;

    private String appName;
    private PostsWrapper postsWrapper;
    private ApiFeed apiFeed;
    private LynxPressApi apiLynxPress;
    private ApiFacebook apiFacebook;

    /**
     * Starts as Template1 in onCreate and is replaced through either setCurrentTemplate overload.
     */
    private BaseTemplate currentTemplate;

    private Gson gson;
    private String rssUrl;
    private String rssPath;
    private boolean shouldRefreshHome;
    private List<UserApp> userApps;


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Created before the managers below are started, so any of them that registers with or
        // posts to the bus during startup finds it ready.
        bus = new Bus(ThreadEnforcer.MAIN);
        gson = new Gson();


        // init Stetho for debugging
        initializeStetho();


        // init base template as template 1
        currentTemplate = new Template1();

        cacheManager = CacheManager.get();
        // Runs only after CacheManager.get() has returned the instance that getCache later
        // exposes.
        cacheManager.initRedeemedPeriods(this);
        isUserSubscribed = SharedPreferencesHelper.getBoolean(this, "user_subscribed", false);


        // This resource flag decides where apiUrl comes from: true reads the stored preference,
        // which may be missing, and false uses the built-in resource.
        shouldActivateVersion = getResources().getBoolean(R.bool.should_activate_version);
        rssUrl = SharedPreferencesHelper.getString(this, "rssUrl", null);
        rssPath = SharedPreferencesHelper.getString(this, "rssPath", null);
        apiUrl = shouldActivateVersion ? SharedPreferencesHelper.getString(this, "apiUrlKey", null) : getString(R.string.api_url);

        // The feed service is built only when an API URL exists and both RSS values are empty. For
        // example, if rssUrl is set, apiFeed stays null until resetApiFeed or setApiFeed is
        // called. If exactly one RSS value is set, apiFeed is not built and isRssSite also returns
        // false.
        if(apiUrl != null
                && TextUtils.isEmpty(rssUrl)
                && TextUtils.isEmpty(rssPath)) {

            apiFeed = Injector.provideApiFeedService(apiUrl);
        }

        apiLynxPress = Injector.provideLynxPressApiService(getString(R.string.lynx_api_url));

        apiFacebook = Injector.provideApiFacebookService();

        // Local master data is set up first, so code reading getMasterData during startup has
        // something before the remote copy arrives.
        MasterDataManager.get().initLocalMasterData();



        MasterDataManager.get().initMasterData();
        MasterDataManager.get().retrieveMasterData(null);

        CrashlyticsHelper.init(this);


        // Analytics receives whatever master data the manager holds at this moment, which comes
        // from the local and init steps above.
        AnalyticsHelper.get().init(getApplicationContext(), MasterDataManager.get().getMasterData());


        FontManager.get().initFonts(getApplicationContext(), "");

        StorageUtils.initStorageDirectory();
        StorageUtils.createNoMediaFile();
        AdsManager.get().retrieveAds();
        AdsManager.get().sendAdInfo();

        // Runs last; Picasso.setSingletonInstance throws if a Picasso singleton already exists, so
        // this must run before any code calls Picasso.with and must not be called twice.
        initPicasso();
    }

    /**
     * Both the OkHttp disk cache and the in-memory LRU cache are capped at 10 * 1024 * 1024 =
     * 10,485,760 bytes.
     */
    public void initPicasso() {
        // custom disk cache
        Downloader downloader = new OkHttpDownloader(
                getApplicationContext(), 10 * 1024 * 1024);

        // Create the singleton instance of Picasso
        Picasso picasso = new Picasso.Builder(this)
                .downloader(downloader)
                .memoryCache(new LruCache(10 * 1024 * 1024))
                .build();
        Picasso.setSingletonInstance(picasso);
    }

    public void initializeStetho() {
        Stetho.Initializer initializer = Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build();
        Stetho.initialize(initializer);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(new StethoInterceptor());
    }

    /**
     * Rereads "apiUrlKey" whatever the version flag is. apiUrl is overwritten even when the value
     * is empty or null, but apiFeed is rebuilt only for a non-empty URL. Otherwise the previous
     * service is kept.
     */
    public void resetApiFeed() {
        apiUrl = SharedPreferencesHelper.getString(this, "apiUrlKey", null);

        if(!TextUtils.isEmpty(apiUrl)) {
            apiFeed = Injector.provideApiFeedService(apiUrl);
        }
    }

    /**
     * Returns a new template for ids 1 to 9. Any other id, including 0 or a negative number, falls
     * back to Template1, so the result is never null.
     */
    public BaseTemplate instantiateTemplate(int templateId) {
       BaseTemplate template =  null;
        switch(templateId) {
            case 1:
                template = new Template1();
                break;

            case 2:
                template = new Template2();
                break;
            case 3:
                template = new Template3();
                break;
            case 4:
                template = new Template4();
                break;
            case 5:
                template = new Template5();
                break;

            case 6:
                template = new Template6();
                break;

            case 7:
                template = new Template7();
                break;

            case 8:
                template = new Template8();
                break;

            case 9:
                template = new Template9();
                break;
            default:
                template = new Template1();
                break;
        }

        return template;
    }

    /**
     * True only when both RSS values are non-empty; a null or empty string counts as missing.
     */
    public boolean isRssSite() {
        return !TextUtils.isEmpty(rssUrl)  && !TextUtils.isEmpty(rssPath);
    }

    /**
     * Appends the codes to the space-separated "user_apps" preference without removing duplicates.
     * Example: stored "" plus ["a","b"] gives " a b", which trim turns into "a b". A null or empty
     * list leaves the preference unchanged.
     */
    public void addNewApp(List<String> codes) {
        if(codes != null && codes.size() > 0) {
            String existingCodes = SharedPreferencesHelper.getString(this, "user_apps", "");
            for (int i = 0; i < codes.size(); ++i) {
                existingCodes += " " + codes.get(i);
            }
            SharedPreferencesHelper.putString(this, "user_apps", existingCodes.trim());
        }
    }


    /**
     * Splits the stored string on single spaces and removes duplicates through a HashSet, so the
     * stored order is lost. When nothing is stored, split yields [""] and the result is a
     * one-element list holding an empty string. Arrays.asList returns a fixed-size list, so add
     * and remove throw.
     */
    public List<String> getNewApps() {
        String codes = SharedPreferencesHelper.getString(this, "user_apps", "");

        String[] codesSplit = codes.split(" ");
        Set<String> uniqueCodes = new HashSet<>(Arrays.asList(codesSplit));

        return Arrays.asList(uniqueCodes.toArray(new String[uniqueCodes.size()]));
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }


    public String getRssUrl() {
        return rssUrl;
    }

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }

    public String getRssPath() {
        return rssPath;
    }

    public void setRssPath(String rssPath) {
        this.rssPath = rssPath;
    }

    public String getApiUrl() {
        return apiUrl;
    }


    public ApiFeed getApiFeed() {
        return apiFeed;
    }

    public void setApiFeed(ApiFeed apiFeed) {
        this.apiFeed = apiFeed;
    }

    public static Bus getBus() {
        return bus;
    }

    public Gson getGson() {
        return this.gson;
    }

    public MasterData getMasterData() {
        return MasterDataManager.get().getMasterData();
    }



    public BaseTemplate getCurrentTemplate() {
        return this.currentTemplate;
    }

    public void setCurrentTemplate(BaseTemplate currentTemplate) {
        this.currentTemplate = currentTemplate;
    }

    /**
     * Builds the template through instantiateTemplate, so unknown ids fall back to Template1.
     */
    public void setCurrentTemplate(int currentTemplate) {
        this.currentTemplate = instantiateTemplate(currentTemplate);

    }

    public CacheManager getCache() {
        return cacheManager;
    }

    public List<Category> getNewsCategories() {
        return CategoriesManager.get().getNewsCategories();
    }

    /**
     * Shuffles the stored list in place on each call and returns that same list, so earlier
     * callers see its order change too; returns null if nothing was set.
     */
    public ArrayList<Post> getRecentPosts() {
        if (this.recentPosts != null) {
            Collections.shuffle(this.recentPosts);
        }
        return this.recentPosts;
    }

    /**
     * Copies the argument, so later changes to the caller's list do not affect the stored posts.
     */
    public void setRecentPosts(ArrayList<Post> postsRecent) {
        if (postsRecent == null) {
            this.recentPosts = null;
        } else {
            this.recentPosts = new ArrayList<>(postsRecent);
        }
    }

    public String getFirstPostImage() {
        return firstPostImage;
    }

    public void setFirstPostImage(String firstPostImage) {
        this.firstPostImage = firstPostImage;
    }

    public int getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(int currentCategory) {
        this.currentCategory = currentCategory;
    }


    public int getCurrentPostPosition() {
        return currentPostPosition;
    }

    public void setCurrentPostPosition(int currentPostPosition) {
        this.currentPostPosition = currentPostPosition;
    }

    public int getCurrentPostPositionBookmarks() {
        return currentPostPositionBookmarks;
    }

    public void setCurrentPostPositionBookmarks(int currentPostPositionBookmarks) {
        this.currentPostPositionBookmarks = currentPostPositionBookmarks;
    }

    public int getCurrentPostPositionPopular() {
        return currentPostPositionPopular;
    }

    public void setCurrentPostPositionPopular(int currentPostPositionPopular) {
        this.currentPostPositionPopular = currentPostPositionPopular;
    }

    public int getCurrentPostPositionSearch() {
        return currentPostPositionSearch;
    }

    public void setCurrentPostPositionSearch(int currentPostPositionSearch) {
        this.currentPostPositionSearch = currentPostPositionSearch;
    }

    public boolean getUserSubscribed() {
        return isUserSubscribed;
    }

    public void setUserSubscribed(boolean isUserSubscribed) {
        this.isUserSubscribed = isUserSubscribed;
    }

    public boolean getShouldActivateVersion() {
        return shouldActivateVersion;
    }

    public boolean getShouldRefreshHome() {
        return shouldRefreshHome;
    }

    public void setShouldRefreshHome(boolean shouldRefreshHome) {
        this.shouldRefreshHome = shouldRefreshHome;
    }

    /**
     * Picks the first non-empty value in this order: the master data app name, then the appName
     * field, then rssUrl, else "". Example: master data is null, appName is empty and rssUrl is
     * "x", so the result is "x".
     */
    public String getAppName() {
        return MasterDataManager.get().getMasterData() != null &&
                !TextUtils.isEmpty(MasterDataManager.get().getMasterData().getAppName())
                ? MasterDataManager.get().getMasterData().getAppName()
                : !TextUtils.isEmpty(appName)
                ? appName
                : !TextUtils.isEmpty(rssUrl)
                ? rssUrl
                : "";
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public PostsWrapper getPostsWrapper() {
        return postsWrapper;
    }

    public void setPostsWrapper(PostsWrapper postsWrapper) {
        this.postsWrapper = postsWrapper;
    }

    public LynxPressApi getApiLynxPress() {
        return apiLynxPress;
    }

    /**
     * Falls back to "active" when either the master data or its status is null.
     */
    public String getAppStatus() {
        return MasterDataManager.get().getMasterData() != null &&
                MasterDataManager.get().getMasterData().getStatus() != null
                ? MasterDataManager.get().getMasterData().getStatus().getStatusDescription()
                : "active";
    }

    public List<UserApp> getUserApps() {
        return userApps;
    }

    public void setUserApps(List<UserApp> userApps) {
        this.userApps = userApps;
    }

    // convenience method for checking whether device is connected to a network
    public static boolean hasNetwork() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.checkIfHasNetwork();
    }

    // checks whether the active network is connected
    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below turns into false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    public ApiFacebook getApiFacebook() {
        return apiFacebook;
    }

}
