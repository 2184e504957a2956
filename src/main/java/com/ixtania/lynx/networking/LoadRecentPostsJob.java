/*
 * Loads recent posts, which are kept in PostsHolder under category id 0. A plain load shows cached
 * posts first and then, when connected, refreshes page 1, using the update field to flag it. Each
 * API response also updates shared app state: its ads go to AdsManager, its header and footer
 * replace those in the app cache, and page 1 replaces the app's recent posts list. Delivery goes
 * through GetFacebookStatsJob or straight to the callback, depending on master data.
 */
package com.ixtania.lynx.networking;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.interfaces.ILoadPostsCallback;
import com.ixtania.lynx.models.ads.NativeAdsWrapper;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.PostsHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadRecentPostsJob extends BaseJob {
    private static final String TAG = "LoadRecentPostsJob";

    /**
     * Set by updateRecentPostsFromApi and read in onResponse to choose onServerPostsUpdated. Only
     * the branch without stats resets it.
     */
    private boolean update = false;

    public LoadRecentPostsJob(MyApp app, BaseActivity activity) {
        super(app, activity);
    }

    public void loadRecentPosts(final int postCount, final int page,
                                boolean loadMore, boolean fromRefresh, final ILoadPostsCallback<PostsWrapper> callback) {
        if (callback != null) {
            callback.onLoadingStarted();
        } else {
            return;
        }

        if (!loadMore && !fromRefresh) {
            // Category id 0 is the same key used when API results are stored below.
            ArrayList<Post> posts = PostsHolder.get().getPosts(0);
            if (posts != null) {
                PostsWrapper postsWrapper = new PostsWrapper();
                postsWrapper.setPosts(posts);
                postsWrapper.setHeader(app.getCache().getHeader());
                // Header and footer come from the app cache, which onResponse refreshes from each
                // API response.
                postsWrapper.setFooter(app.getCache().getFooter());
                int lastPage = PostsHolder.get().getLastPage(0);
                callback.onLocalPostsLoaded(postsWrapper, lastPage);

                // When connected, page 1 is refreshed from the API after the cached posts are
                // shown. The method returns either way, so no second plain load follows.
                if (activity.getMerlinsBeard().isConnected()) {
                    updateRecentPostsFromApi(postCount, page, loadMore, fromRefresh, callback);
                }
                return;
            }
        } else if (!activity.getMerlinsBeard().isConnected()) {
        }

        loadRecentPostsFromApi(postCount, page, loadMore, fromRefresh, callback);
    }

    private void loadRecentPostsFromApi(final int postCount, final int page, boolean loadMore,
                                        boolean fromRefresh, final ILoadPostsCallback<PostsWrapper> callback) {
        app.getApiFeed().getRecentPosts(postCount, page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    PostsWrapper postsWrapper = app.getGson().fromJson(response.body(), PostsWrapper.class);
                    // Ads
                    NativeAdsWrapper adsWrapper = new NativeAdsWrapper();
                    adsWrapper.setAds(postsWrapper.getAds());
                    AdsManager.get().setAdsWrapper(adsWrapper);

                    // Header/footer
                    app.getCache().setHeader(postsWrapper.getHeader());
                    app.getCache().setFooter(postsWrapper.getFooter());

                    // When likes and comments are on, storing and delivery move to
                    // GetFacebookStatsJob, which may finish only after its own request returns.
                    if (app.getMasterData().getShowLikesComments()) {
                        GetFacebookStatsJob job = new GetFacebookStatsJob(app, activity);
                        job.getFacebookStats(postsWrapper, 0, page, update, true, callback);
                    } else {
                        PostsHolder.get().insertPosts(0, page, postsWrapper.getPosts());

                        if (update) {
                            callback.onServerPostsUpdated(postsWrapper);
                        } else {
                            callback.onServerPostsLoaded(postsWrapper);
                        }
                        update = false;
                    }
                    // Only page 1 replaces the app's recent posts. The RSS fallback filters those
                    // by category title.
                    if (page == 1 && postsWrapper.getPosts() != null) {
                        app.setRecentPosts(postsWrapper.getPosts());
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onLoadingFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (callback != null && t != null) {
                    callback.onLoadingFailed(t.getMessage());
                }
            }
        });
    }

    private void updateRecentPostsFromApi(final int postCount, final int page, boolean loadMore,
                                          boolean fromRefresh, final ILoadPostsCallback<PostsWrapper> callback) {
        update = true;
        // loadMore and fromRefresh are passed through, but the request itself uses only postCount
        // and page 1.
        loadRecentPostsFromApi(postCount, 1, loadMore, fromRefresh, callback);
    }
}
