/*
 * Attaches per-post stats to a page of posts, then hands the posts on through the callback.
 * getFacebookStats sends the posts' URLs to the stats API. A good reply is saved to
 * SharedPreferences under facebook_stats, and a failed call falls back to the stats saved earlier.
 * setFacebookStats copies stats onto posts by list position. onPostsLoaded stores API-loaded posts
 * in PostsHolder and picks the callback method. The offline path, both responses and their
 * exception handlers all reach onPostsLoaded.
 */
package com.ixtania.lynx.networking;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.ILoadPostsCallback;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.facebook.FacebookStats;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFacebookStatsJob extends BaseJob {
    private static final String TAG = "GetFacebookStatsJob";

    /**
     * Set on each getFacebookStats call and read later in onPostsLoaded to choose between the
     * updated and the loaded callback.
     */
    private boolean update;

    public GetFacebookStatsJob(MyApp app, BaseActivity activity) {
        super(app, activity);
    }

    public void getFacebookStats(final PostsWrapper postsWrapper, final int categoryId, final int page,
                                 boolean update, final boolean loadedFromApi, final ILoadPostsCallback<PostsWrapper> callback) {
        this.update = update;
        // Without a connection, the posts are passed on unchanged and get no stats.
        if (!activity.getMerlinsBeard().isConnected()) {
            onPostsLoaded(postsWrapper, categoryId, page, loadedFromApi, callback);
            return;
        }
        String urls = Utils.getPostUrls(postsWrapper.getPosts());
        app.getApiFacebook().getFacebookStats(urls).enqueue(new Callback<List<FacebookStats>>() {
            @Override
            public void onResponse(Call<List<FacebookStats>> call, Response<List<FacebookStats>> response) {
                try {
                    // The body is cached before it is applied, so a later failed request can reuse
                    // it through SharedPreferencesHelper.getFacebookStats.
                    SharedPreferencesHelper.saveJson(activity, response.body(), "facebook_stats");
                    List<FacebookStats> facebookStats = response.body();
                    setFacebookStats(facebookStats, postsWrapper, categoryId, page, loadedFromApi, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    onPostsLoaded(postsWrapper, categoryId, page, loadedFromApi, callback);
                }
            }

            @Override
            public void onFailure(Call<List<FacebookStats>> call, Throwable t) {
                try {
                    List<FacebookStats> facebookStats = SharedPreferencesHelper.getFacebookStats(activity);
                    setFacebookStats(facebookStats, postsWrapper, categoryId, page, loadedFromApi, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    onPostsLoaded(postsWrapper, categoryId, page, loadedFromApi, callback);
                }
            }
        });
    }

    private void setFacebookStats(List<FacebookStats> facebookStats, PostsWrapper postsWrapper, int categoryId, int page,
                                  boolean loadedFromApi, ILoadPostsCallback<PostsWrapper> callback) {
        if (facebookStats != null) {
            try {
                // Stats are matched to posts only by index, so the reply must keep the order of
                // the URLs sent. If there are more stats than posts, get(i) throws and the catch
                // ends the loop; posts already matched keep their stats.
                for (int i = 0; i < facebookStats.size(); i++) {
                    if (postsWrapper.getPosts().get(i) != null) {
                        postsWrapper.getPosts().get(i).setFacebookStats(facebookStats.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onPostsLoaded(postsWrapper, categoryId, page, loadedFromApi, callback);
    }

    private void onPostsLoaded(PostsWrapper postsWrapper, int categoryId, int page, boolean loadedFromApi,
                               ILoadPostsCallback<PostsWrapper> callback) {
        // Only API-loaded posts are written to PostsHolder under this category and page. Local
        // ones go to onLocalPostsLoaded along with the page number.
        if (loadedFromApi) {
            PostsHolder.get().insertPosts(categoryId, page, postsWrapper.getPosts());
            if (update) {
                callback.onServerPostsUpdated(postsWrapper);
            } else {
                callback.onServerPostsLoaded(postsWrapper);
            }
        } else {
            callback.onLocalPostsLoaded(postsWrapper, page);
        }
    }
}
