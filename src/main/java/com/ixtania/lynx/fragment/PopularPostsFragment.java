/*
 * Shows the popular posts in a swipe-to-refresh RecyclerView. A non-empty PostsHolder slot -10 is
 * used first. Otherwise posts come from the API feed's recent posts, or from the RSS URL's "/feed"
 * when there is no API feed. Fetched posts are paired with Facebook stats and stored in slot -10,
 * then sorted by like count and handed to the adapter. A pull-to-refresh or a RefreshPostsList bus
 * event clears the cache and reloads. The bus is registered from onResume to onPause. goDetails
 * hands the adapter's posts, with the cached header and footer, to DetailPostActivity.
 */
package com.ixtania.lynx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.api.RetrieveRssAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.ImageFirstPostDownloaded;
import com.ixtania.lynx.event.RefreshPostsList;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.facebook.FacebookStats;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.widgets.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularPostsFragment extends BaseFragment {
    /**
     * These views are assigned by ButterKnife.inject in onCreateView and are null before it runs.
     */
    @InjectView(R.id.srl_root)         CustomSwipeRefreshLayout srlRoot;
    @InjectView(R.id.rv_posts)         RecyclerView             rvPosts;
    @InjectView(R.id.pb_loading)       ProgressBar              pbLoading;
    @InjectView(R.id.img_blurred_background)
    ImageView imgBlurredBackground;

    private Bus             bus;
    private BaseNewsAdapter adapter;
    /**
     * Replaced on every insertNewData call, it holds the sorted posts together with the latest
     * batch's header, footer and pages.
     */
    private PostsWrapper    postsWrapper;
    /**
     * header and footer are read from the cache once in onCreateView and are used only by
     * getPostsWrapper. New data does not update them.
     */
    private String          header;
    private String          footer;

    public PopularPostsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_popular_posts, container, false);
        ButterKnife.inject(this, v);

        // The localized title from master data is used when present. Without master data or
        // localization, the string resource is used instead.
        if (app.getMasterData() != null &&
            app.getMasterData().getLocalization() != null) {
            String title = app.getMasterData().getLocalization().getPopular();
            ((BaseNewsActivity) activity).showToolbarTitle(title);
        } else {
            ((BaseNewsActivity) activity).showToolbarTitle(getString(R.string.menu_item_popular));
        }

        // The list's top padding in pixels also places the refresh spinner. For example, 200 px
        // gives spinner offsets from 50 to 350.
        int padding = UIUtils.dpToPxPrecise(app.getCurrentTemplate().getListTopPaddingNoTabs(), activity);

        header = app.getCache().getHeader();
        footer = app.getCache().getFooter();

        srlRoot.setProgressViewOffset(false, padding - 150, padding + 150);

        srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This listener only fires after onCreateView returns, and postsWrapper is
                // assigned further down before that.
                postsWrapper.setPosts(new ArrayList<Post>());

                app.getCache().clearCache();

                loadData();
            }
        });

        // Color.parseColor throws on a malformed color string from master data.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            String color = app.getMasterData().getColors().getNonWhiteBrandColor();
            srlRoot.setColorSchemeColors(Color.parseColor(color));

            // Template 4 with a known first-post image gets a blurred background. Every other case
            // gets the home background color.
            if (app.getMasterData().getTemplate() == 4
                    && !TextUtils.isEmpty(app.getFirstPostImage())) {
                UIUtils.setBlurredBackground(activity, imgBlurredBackground, app.getFirstPostImage());
            } else {
                srlRoot.setBackgroundColor(Color.parseColor(app.getMasterData().getColors().getBackgroundColorHome()));
            }
        }

        postsWrapper = new PostsWrapper();
        postsWrapper.setPosts(new ArrayList<Post>());

        RecyclerView.LayoutManager layoutManager = app.getCurrentTemplate().getHomeListLayoutManager(activity);
        rvPosts.setLayoutManager(layoutManager);
        rvPosts.setItemAnimator(new DefaultItemAnimator());
        rvPosts.setHasFixedSize(false);

        rvPosts.setClipToPadding(false);
        rvPosts.setPadding(0, padding, 0, 0);

        // The adapter comes from the current template with a null second argument. Its posts
        // arrive later through setData in insertNewData.
        adapter = app.getCurrentTemplate().getNewsAdapter(activity, null);
        rvPosts.setAdapter(adapter);

        UIUtils.colorProgressBar(activity, pbLoading);

        // When slot -10 already holds posts, the list is filled synchronously before this view is
        // returned.
        loadData();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        bus = MyApp.getBus();
        bus.register(this);

        // A stored position inside the adapter's range is scrolled to once, mapped through
        // calibratePostPosition. It is then cleared to -1, so later resumes do not scroll again.
        int position = app.getCurrentPostPositionPopular();

        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            rvPosts.scrollToPosition(adapter.calibratePostPosition(position));
            ((BaseNewsActivity) activity).resetTopBar();
            app.setCurrentPostPositionPopular(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Subscribe
    public void receiveImageFirstPostDownloadedEvent(ImageFirstPostDownloaded event) {
        // Empty or null URLs are ignored, which leaves the current background in place.
        if (!TextUtils.isEmpty(event.getImageUrl())) {
            UIUtils.setBlurredBackground(activity, imgBlurredBackground, event.getImageUrl());
        }
    }

    @Subscribe
    public void refreshPostsList(RefreshPostsList event) {
        postsWrapper.setPosts(new ArrayList<Post>());

        app.getCache().clearCache();

        loadData();
    }

    private void loadData() {
        // The API feed takes precedence. Without it, an RSS URL is required, and if both are
        // missing nothing is requested.
        if (app.getApiFeed() == null) {
            if (!TextUtils.isEmpty(app.getRssUrl()))
                loadRecentPostsFromRss(app.getRssUrl() + "/feed");
        } else {
            loadRecentPostsFromApi();
        }
    }

    private void loadRecentPostsFromApi() {
        // A non-empty slot -10 skips both the network and the Facebook stats, and its posts go
        // straight to insertNewData.
        ArrayList<Post> posts = PostsHolder.get().getPosts(-10);

        if (posts != null && posts.size() > 0) {
            adapter.hideSpinningCell();

            PostsWrapper recentPosts = new PostsWrapper();
            recentPosts.setPosts(posts);
            recentPosts.setHeader(app.getCache().getHeader());
            recentPosts.setFooter(app.getCache().getFooter());

            insertNewData(recentPosts);
        } else {
            app.getApiFeed().getRecentPosts(30, 1).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    adapter.hideSpinningCell();

                    if (response.body() != null) {
                        try {
                            // Parse errors are printed and the list is left unchanged. A null
                            // result is skipped. Either way, as with no body, loading stops.
                            PostsWrapper recentPosts = app.getGson().fromJson(response.body(), PostsWrapper.class);
                            if (recentPosts != null) {
                                // On success, loading ends later in insertNewData, so this return
                                // skips stopping the spinner here.
                                getFacebookStats(recentPosts);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pbLoading.setVisibility(View.GONE);
                    srlRoot.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AlertUtils.showErrorToast(activity, t);
                    adapter.hideSpinningCell();
                    pbLoading.setVisibility(View.GONE);
                    srlRoot.setRefreshing(false);
                }
            });
        }
    }

    private void loadRecentPostsFromRss(String url) {
        new RetrieveRssAsyncTask(url, new IAsyncCallback<RssFeed>() {
            @Override
            public void handlePreExecute() {
            }

            @Override
            public void handlePostExecute(RssFeed rssFeed, String url) {
                // A null feed or item list just stops the spinner and leaves the list as it was.
                if (rssFeed != null && rssFeed.getRssItems() != null) {
                    PostsWrapper rssPosts = RssPostUtils.convertRssToPostsWrapper(activity, rssFeed.getRssItems(), false);
                    getFacebookStats(rssPosts);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    srlRoot.setRefreshing(false);
                }
            }
        }).execute();
    }

    /**
     * Requests stats for all post URLs in one call. Stats are matched to posts purely by index. If
     * the request fails, the stats saved under "facebook_stats" are used instead. If either path
     * throws, the posts are still stored and shown without stats.
     */
    private void getFacebookStats(final PostsWrapper postWrapper) {
        String postsUrls = postWrapper.getPostsUrls();

        final ArrayList<Post> posts = postWrapper.getPosts();

        app.getApiFacebook().getFacebookStats(postsUrls).enqueue(new Callback<List<FacebookStats>>() {
            @Override
            public void onResponse(Call<List<FacebookStats>> call, Response<List<FacebookStats>>
                    response) {
                try {
                    // Saving first means a later failed request can fall back to this response.
                    SharedPreferencesHelper.saveJson(app, response.body(), "facebook_stats");
                    List<FacebookStats> stats = response.body();
                    setFacebookStats(stats, postWrapper);
                } catch (Exception e) {
                    e.printStackTrace();
                    PostsHolder.get().insertPosts(-10, 1, posts);
                    postWrapper.setPosts(posts);
                    insertNewData(postWrapper);
                }
            }

            @Override
            public void onFailure(Call<List<FacebookStats>> call, Throwable t) {
                try {
                    List<FacebookStats> stats = SharedPreferencesHelper.getFacebookStats(getContext());
                    setFacebookStats(stats, postWrapper);
                } catch (Exception e) {
                    e.printStackTrace();
                    PostsHolder.get().insertPosts(-10, 1, posts);
                    postWrapper.setPosts(posts);
                    insertNewData(postWrapper);
                }
            }
        });
    }

    private void setFacebookStats(List<FacebookStats> stats, PostsWrapper postWrapper) {
        ArrayList<Post> posts = postWrapper.getPosts();
        if (stats != null) {
            try {
                // The loop runs over stats, not posts. With 3 stats and 5 posts, posts 0 to 2 get
                // stats. With 5 stats and 3 posts, index 3 throws, which is caught here, and the
                // first three assignments stay.
                for (int i = 0; i < stats.size(); i++) {
                    if (posts.get(i) != null) {
                        posts.get(i).setFacebookStats(stats.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Posts are stored in slot -10 even when no stats were applied.
        PostsHolder.get().insertPosts(-10, 1, posts);
        postWrapper.setPosts(posts);
        insertNewData(postWrapper);
    }

    private void insertNewData(PostsWrapper newPosts) {
        // A fresh wrapper replaces the old one, so each load replaces the list rather than
        // appending to it.
        postsWrapper = new PostsWrapper();
        postsWrapper.setPosts(new ArrayList<Post>());

        if (newPosts.getPosts() != null) {
            // Sorts in place, so newPosts.getPosts() handed to the adapter is already sorted.
            List<Post> posts = sortPostsList(newPosts.getPosts());
            postsWrapper.getPosts().addAll(posts);

            postsWrapper.setHeader(newPosts.getHeader());
            postsWrapper.setFooter(newPosts.getFooter());
            postsWrapper.setPages(newPosts.getPages());

            // The adapter receives the newPosts list itself, which the sort above has already
            // reordered.
            adapter.setData(newPosts.getPosts(), 11000);
            adapter.notifyDataSetChanged();
        }

        // This step only ever makes the list visible. It never hides it.
        if (rvPosts.getVisibility() == View.GONE
                && postsWrapper.getPosts().size() > 0) {
            rvPosts.setVisibility(View.VISIBLE);
        }

        pbLoading.setVisibility(View.GONE);
        srlRoot.setRefreshing(false);
    }

    /**
     * Orders posts by like count, highest first, when both posts have stats. For example, 10 and
     * 40 likes put the 40-like post first. Any pair missing stats compares as equal. The list is
     * sorted in place and the same list is returned.
     */
    public List<Post> sortPostsList(List<Post> posts) {
        Collections.sort(posts, new Comparator<Post>() {
            @Override
            public int compare(Post p1, Post p2) {
                if (p1.getFacebookStats() != null && p2.getFacebookStats() != null) {
                    return (p2.getFacebookStats().getLikeCount() - p1.getFacebookStats().getLikeCount());
                }
                return 0;
            }
        });

        return posts;
    }

    public void goDetails(int position) {
        // Puts a snapshot of the shown posts on the app object for the detail screen. position is
        // passed both as "current" and as "current_page".
        app.setPostsWrapper(getPostsWrapper());

        Intent intent = new Intent(activity, DetailPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("current", position);
        bundle.putInt("current_page", position);
        bundle.putInt("from_list", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public PostsWrapper getPostsWrapper() {
        // Builds a new wrapper from the adapter's current posts plus the header and footer read in
        // onCreateView, so pages are not carried over.
        PostsWrapper postsWrapper = new PostsWrapper();
        postsWrapper.setPosts(adapter.getPosts());
        postsWrapper.setHeader(header);
        postsWrapper.setFooter(footer);
        return postsWrapper;
    }
}
