/*
 * Loads one category's posts. A plain load is served from PostsHolder when it has them; otherwise
 * a page is fetched from the feed API. When cached posts are shown and a connection exists, a
 * refresh of page 1 follows, and the update flag makes it report through onServerPostsUpdated. API
 * results pass through GetFacebookStatsJob when master data enables likes and comments. Otherwise
 * they are stored in PostsHolder and delivered directly.
 */
package com.ixtania.lynx.networking;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.interfaces.ILoadPostsCallback;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.singletons.PostsHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadCategoryPostsJob extends BaseJob{
    private static final String TAG = "LoadCategoryPostsJob";

    /**
     * Shared state: the refresh path sets it and the response handler reads it. Only the
     * direct-delivery branch clears it after reporting.
     */
    private boolean update = false;

    public LoadCategoryPostsJob(MyApp app, BaseActivity activity) {
        super(app, activity);
    }

    public void loadCategoryPosts(final PostCategory postCategory, final int postCount, final int page,
                                  boolean loadMore, boolean fromRefresh, final ILoadPostsCallback<PostsWrapper> callback) {
        // A null callback ends the call before any loading, since every result is reported through
        // it.
        if (callback != null) {
            callback.onLoadingStarted();
        } else {
            return;
        }

        // The cache is checked only on a plain load, so load-more and refresh requests always
        // reach the API call at the end.
        if (!loadMore && !fromRefresh) {
            ArrayList<Post> posts = PostsHolder.get().getPosts(postCategory.getCategoryId());
            if (posts != null) {
                PostsWrapper postsWrapper = new PostsWrapper();
                postsWrapper.setPosts(posts);
                postsWrapper.setHeader(app.getCache().getHeader());
                postsWrapper.setFooter(app.getCache().getFooter());
                int lastPage = PostsHolder.get().getLastPage(postCategory.getCategoryId());
                // Cached posts are reported with the last page PostsHolder recorded for the
                // category, not the requested page.
                callback.onLocalPostsLoaded(postsWrapper, lastPage);

                if (activity.getMerlinsBeard().isConnected()) {
                    updateCategoryPostsFromApi(postCategory, postCount, page, callback);
                }
                return;
            }
        } else if (!activity.getMerlinsBeard().isConnected()) {
        }

        loadCategoryPostsFromApi(postCategory, postCount, page, callback);
    }

    private void loadCategoryPostsFromApi(final PostCategory postCategory, final int postCount, final int page,
                                          final ILoadPostsCallback<PostsWrapper> callback) {
        app.getApiFeed().getPostsByCategory(postCategory.getCategoryId(), postCount, page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null or malformed body can make Gson or the lines after it throw; the
                    // catch turns this into onLoadingFailed with the exception message.
                    PostsWrapper postsWrapper = app.getGson().fromJson(response.body(), PostsWrapper.class);
                    if (app.getMasterData().getShowLikesComments()) {
                        GetFacebookStatsJob job = new GetFacebookStatsJob(app, activity);
                        // The category id and page are passed on, so GetFacebookStatsJob stores
                        // the posts under the same key this class reads. The value true marks them
                        // as loaded from the API.
                        job.getFacebookStats(postsWrapper, postCategory.getCategoryId(), page, update, true, callback);
                    } else {
                        PostsHolder.get().insertPosts(postCategory.getCategoryId(), page, postsWrapper.getPosts());

                        if (update) {
                            callback.onServerPostsUpdated(postsWrapper);
                        } else {
                            callback.onServerPostsLoaded(postsWrapper);
                        }
                        update = false;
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

    private void updateCategoryPostsFromApi(final PostCategory postCategory, final int postCount, final int page,
                                            final ILoadPostsCallback<PostsWrapper> callback) {
        update = true;
        // A refresh always asks for page 1, whatever page was requested.
        loadCategoryPostsFromApi(postCategory, postCount, 1, callback);
    }
}
