/*
 * Lazily created singleton that holds the app's category list and announces it with a
 * CategoriesLoaded bus event. Categories come from the feed API, from the RSS backend by the
 * stored rssCode, or from parsing the RSS feed itself, and cached JSON in preferences is the
 * fallback. Each successful path goes through initCategories. It drops hidden and "uncategorized"
 * entries, puts the home category with id 0 first, prepares view counts, and posts the event.
 */
package com.ixtania.lynx.singletons;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.api.RetrieveRssAsyncTask;
import com.ixtania.lynx.data.PostViewsLogger;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.darko.CategoriesWrapper;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesManager {
    private static CategoriesManager instance;

    private MyApp app;

    private List<Category> categories;

    public static CategoriesManager get() {
        if(instance == null) {
            instance = new CategoriesManager();
        }

        return instance;
    }

    private CategoriesManager(){
        this.app = MyApp.getInstance();
    }

    public void setNewsCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getNewsCategories(){
        return categories;
    }

    /**
     * Keeps the caller's list by reference and normalizes it in place, so that list is modified.
     */
    public void initCategories(List<Category> categories) {
        this.categories = categories;
        initCategories();
    }

    public void initCategories() {
        // A null list becomes empty, so the result holds only the home category.
        if(categories == null) {
            categories = new ArrayList<>();
        }

        // Iterating backwards lets removal by index skip no element.
        for (int i = categories.size() - 1; i >= 0; i--) {
            if(categories.get(i).isHidden()) {
                categories.remove(i);
            }
        }

        // The loop stops after the first match from the end, so only one "uncategorized" entry is
        // removed.
        for (int i = categories.size() - 1; i >= 0; i--) {
            if("uncategorized".equals(categories.get(i).getSlug())){
                categories.remove(i);
                break;
            }
        }

        Category catHome = new Category();
        catHome.setId(0);
        // The title comes from the localized "recent" text when master data supplies it, otherwise
        // from the string resource.
        if(app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            catHome.setSlug(app.getMasterData().getLocalization().getRecent());
            catHome.setTitle(app.getMasterData().getLocalization().getRecent());
        } else {
            catHome.setSlug(app.getResources().getString(R.string.category_home));
            catHome.setTitle(app.getResources().getString(R.string.category_home));
        }

        // Inserted at index 0, so it is first. Calling initCategories() again on the same list
        // adds a second home entry.
        categories.add(0, catHome);

        //update views map for all categories so it's not null
        PostViewsLogger.get().initializeViewsMap(app.getApplicationContext(), categories);
        sendCategoriesLoadedEvent(categories);
    }

    public void initCategoriesFromLocalStorage(){
        try {
            // Reads the JSON cached by the retrieve methods. Any parse failure or missing data
            // falls into the catch, which shows a toast and posts no event.
            String data = SharedPreferencesHelper.getString(app, "categories", "");
            CategoriesWrapper wrapper = app.getGson().fromJson(data, CategoriesWrapper.class);
            initCategories(wrapper.getCategories());
        } catch (Exception e) {
            AlertUtils.shortToast(app, R.string.err_master_data_not_loaded);
            e.printStackTrace();
        }
    }

    public void retrieveCategoriesFromPlugin() {
        if (app.getApiFeed() != null) {
            app.getApiFeed().getCategories().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-empty body is cached raw and then used. An empty body or a network
                    // failure falls back to the cached copy.
                    if(response.body() != null && !response.body().toString().isEmpty()){
                        CategoriesWrapper categoriesWrapper = app.getGson().fromJson(response.body(), CategoriesWrapper.class);
                        SharedPreferencesHelper.putString(app, "categories", response.body().toString());
                        initCategories(categoriesWrapper.getCategories());
                    } else {
                        initCategoriesFromLocalStorage();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    initCategoriesFromLocalStorage();
                }
            });
        }
    }

    public void retrieveRssCategories(final IAsyncCallback<String> callback) {
        // Without a stored rssCode nothing happens, and the callback is not invoked.
        final String rssCode = SharedPreferencesHelper.getString(app, "rssCode", null);

        if (!TextUtils.isEmpty(rssCode)) {
            MyApp.getInstance().getApiLynxPress().getCategory(rssCode).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any error while parsing or initializing the backend response, including a
                    // missing body, falls back to parsing the feed directly.
                    try {
                        CategoriesWrapper categoriesWrapper = app.getGson().fromJson(response.body(), CategoriesWrapper.class);
                        SharedPreferencesHelper.putString(app, "categories", response.body().toString());
                        initCategories(categoriesWrapper.getCategories());
                        if (callback != null) {
                            callback.handlePostExecute(response.body().toString(), rssCode);
                        }
                    } catch (Exception e) {
                        retrieveRssCategoriesFromFeed(callback);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    retrieveRssCategoriesFromFeed(callback);
                }
            });
        }
    }

    private void retrieveRssCategoriesFromFeed(final IAsyncCallback<String> callback) {
        if(!TextUtils.isEmpty( app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
            // The feed comes from rssUrl + rssPath. Its title becomes the app name, and categories
            // derived from its items are sent to the backend before initialization.
            RetrieveRssAsyncTask retrieveRssAsyncTask = new RetrieveRssAsyncTask(app.getRssUrl()+ app.getRssPath(), new IAsyncCallback<RssFeed>() {
                @Override
                public void handlePreExecute() {}

                @Override
                public void handlePostExecute(RssFeed rssFeed, String error) {
                    if(rssFeed!= null) {
                        app.setAppName(rssFeed.getTitle());
                        List<Category> categories = RssPostUtils.getRssCategories(app, rssFeed.getRssItems());
                        RssPostUtils.insertCategories(app, categories);
                        initCategories(categories);
                    } else {
                        // A failed feed posts an empty list without the home category.
                        sendCategoriesLoadedEvent(new ArrayList<Category>());
                    }
                    if (callback != null) {
                        // This path hands the callback empty strings, whereas the backend path
                        // passes the body and rssCode.
                        callback.handlePostExecute("", "");
                    }
                }
            });
            retrieveRssAsyncTask.execute();
        } else if (callback != null) {
            // Without a feed URL and path, only the callback runs, and no event is posted.
            callback.handlePostExecute("", "");
        }
    }

    private void sendCategoriesLoadedEvent(List<Category> categories){
        CategoriesLoaded event = new CategoriesLoaded();
        event.setCategories(categories);
        MyApp.getBus().post(event);
    }
}
