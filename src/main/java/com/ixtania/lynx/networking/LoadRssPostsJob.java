/*
 * Loads a category's posts from an RSS feed, or uses the posts PostsHolder already holds.
 * Otherwise RetrieveRssAsyncTask fetches the feed, and its handler turns the items into posts
 * through RssPostUtils. A missing or empty feed falls back to the app's recent posts filtered by
 * category title. The resulting posts are wrapped, handed to GetFacebookStatsJob for stats and
 * delivery, and stored in PostsHolder under categoryId and the current page.
 */
package com.ixtania.lynx.networking;

import android.text.TextUtils;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.api.RetrieveRssAsyncTask;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.ILoadPostsCallback;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.Utils;

import java.util.ArrayList;

public class LoadRssPostsJob extends BaseJob {
    private static final String TAG = "LoadRssPostsJob";

    public LoadRssPostsJob(MyApp app, BaseActivity activity) {
        super(app, activity);
    }

    /**
     * currentCategory picks the fallback category and marks the recent-posts case with 0, while
     * categoryId is the PostsHolder key.
     */
    public void loadRssPosts(String rssUrl, final int currentCategory, final int categoryId, final int currentPage, final ILoadPostsCallback<PostsWrapper> callback) {
        ArrayList<Post> posts = PostsHolder.get().getPosts(categoryId);
        if (posts != null) {
            PostsWrapper postsWrapper = new PostsWrapper();
            postsWrapper.setPosts(posts);
            postsWrapper.setHeader(app.getCache().getHeader());
            postsWrapper.setFooter(app.getCache().getFooter());
            int lastPage = PostsHolder.get().getLastPage(categoryId);
            // Held posts are reported without a network check or request, along with the last page
            // PostsHolder recorded.
            callback.onLocalPostsLoaded(postsWrapper, lastPage);
        } else {
            new RetrieveRssAsyncTask(rssUrl, new IAsyncCallback<RssFeed>() {
                @Override
                public void handlePreExecute() {
                }

                @Override
                public void handlePostExecute(RssFeed rssFeed, String error) {
                    // The activity is cast to BaseNewsActivity here and in the failure branches,
                    // so this job must run from such an activity.
                    if (rssFeed != null) {
                        ((BaseNewsActivity) activity).showToolbarImage();
                    }

                    ArrayList<Post> postsList = null;

                    // With currentCategory 0 there is no fallback, so postsList stays null and the
                    // failure branch below runs.
                    if (rssFeed == null || rssFeed.getRssItems() == null || rssFeed.getRssItems().size() == 0) {
                        // No feed items: fall back to recent posts matching the category title
                        if (currentCategory > 0) {
                            Category cat = Utils.findCategoryById(app.getNewsCategories(), currentCategory);
                            if (cat != null && !TextUtils.isEmpty(cat.getTitle())) {
                                postsList = RssPostUtils.getRssPostsByCategory(app.getRecentPosts(), cat.getTitle());
                            } else {
                                ((BaseNewsActivity) activity).hideLoadingDialog();
                                callback.onLoadingFailed("");
                            }
                        }
                    } else {
                        postsList = RssPostUtils.getRssPostsList(activity, rssFeed.getRssItems());
                    }

                    // An empty or null list from either source hides the loading dialog and
                    // reports onLoadingFailed with an empty message.
                    if (postsList != null && postsList.size() > 0) {
                        // Only page 1 of the recent-posts category replaces the app's recent
                        // posts, which later fallbacks filter by title.
                        if (currentCategory == 0 && currentPage == 1) {
                            app.setRecentPosts(postsList);
                        }

                        final PostsWrapper postsWrapper = RssPostUtils.getRssPostsWrapper(activity, postsList, currentCategory == 0);
                        GetFacebookStatsJob job = new GetFacebookStatsJob(app, activity);
                        // update is false and loadedFromApi is true, so GetFacebookStatsJob
                        // reports these posts through onServerPostsLoaded.
                        job.getFacebookStats(postsWrapper, categoryId, currentPage, false, true, callback);
                        PostsHolder.get().insertPosts(categoryId, currentPage, postsWrapper.getPosts());
                    } else {
                        ((BaseNewsActivity) activity).hideLoadingDialog();
                        callback.onLoadingFailed("");
                    }
                }
            }).execute();
        }
    }
}
