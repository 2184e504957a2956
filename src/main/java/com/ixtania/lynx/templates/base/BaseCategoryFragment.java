/*
 * Shows one news category as a paged, pull-to-refresh list of posts loaded from an API or an RSS
 * feed. onCreateView binds the views, sets up the adapter and the refresh and endless-scroll
 * listeners, then calls loadData, which picks the RSS or API path. The load jobs answer through
 * callbacks that end in insertNewData or insertNewDataOnTop. The flags loadMore, fromRefresh and
 * dataLoading plus currentPage are shared state: callers set loadMore or fromRefresh before
 * loadData, and insertNewData or a failure callback clears dataLoading and fromRefresh. Subclasses
 * supply the tab-strip toggle and the reaction to the first post's image.
 */
package com.ixtania.lynx.templates.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Bus;
import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.TxtNewPostsController;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.fragment.BaseFragment;
import com.ixtania.lynx.interfaces.IEndlessScrollListener;
import com.ixtania.lynx.interfaces.ILoadPostsCallback;
import com.ixtania.lynx.models.darko.CategoriesWrapper;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.networking.LoadCategoryPostsJob;
import com.ixtania.lynx.networking.LoadRecentPostsJob;
import com.ixtania.lynx.networking.LoadRssPostsJob;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.CustomSwipeRefreshLayout;
import com.ixtania.lynx.widgets.EndlessScrollListener;

import java.util.ArrayList;

/**
 * This fragment is passed to its EndlessScrollListener as the IEndlessScrollListener and to the
 * template's news adapter.
 */
public abstract class BaseCategoryFragment extends BaseFragment implements IEndlessScrollListener {

    @InjectView(R.id.rv_posts)
    protected RecyclerView rvPosts;
    @InjectView(R.id.srl_root)
    protected CustomSwipeRefreshLayout srlRoot;
    @InjectView(R.id.pb_loading)
    protected ProgressBar pbLoading;
    @InjectView(R.id.txt_no_connection)
    protected TextView txtNoConnection;
    @InjectView(R.id.txt_new_posts)
    protected TextView txtNewPosts;

    /**
     * Built by the current template with this fragment as an argument. Rows and post indexes are
     * converted through calibratePostPosition and getIndexOfStandardPost, so adapter positions are
     * not used directly as post indexes.
     */
    protected BaseNewsAdapter newsAdapter;
    protected EndlessScrollListener scrollListener;
    protected ProgressDialog progressDialog;
    /**
     * True while the pending load is for the next page: loadDataFromApi then advances currentPage
     * and appends, and loadDataFromRss fetches nothing.
     */
    protected boolean loadMore;
    /**
     * When true, the next insertNewData replaces the list instead of appending. It is reset after
     * every insert and after a failed load.
     */
    protected boolean fromRefresh;
    /**
     * Set when a request starts and cleared by insertNewData or a failure callback; onLoadMore
     * ignores scrolling while it is true.
     */
    protected boolean dataLoading;
    /**
     * Tab position read from the arguments; 0 selects recent posts, and higher values index
     * app.getNewsCategories() or, in the stored fallback, the stored list at currentCategory - 1.
     */
    protected int currentCategory;
    /**
     * 1-based number of the last page asked for; loadDataFromApi compares it with
     * postsWrapper.getPages() to stop load more.
     */
    protected int currentPage;
    /**
     * Accumulates every post loaded so far with the header, footer and page count of the latest
     * response; it is handed whole to the detail screen.
     */
    protected PostsWrapper postsWrapper;
    protected Bus bus;
    private TxtNewPostsController txtNewPostsController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container,
                false);
        ButterKnife.inject(this, view);

        // The controller gets the new-posts label and the list; onScrolled and showNewPostsMsg
        // feed it later.
        txtNewPostsController = new TxtNewPostsController(txtNewPosts, rvPosts, getActivity());

        // Bundle.getInt gives 0 for a missing key, which would make this the recent-posts tab.
        currentCategory = getArguments().getInt("position");
        newsAdapter = app.getCurrentTemplate().getNewsAdapter(activity, BaseCategoryFragment.this);
        postsWrapper = new PostsWrapper();
        // Starting with an empty list lets insertNewDataOnTop and onItemClicked iterate the posts
        // before the first response arrives.
        postsWrapper.setPosts(new ArrayList<Post>());

        currentPage = 1;
        loadMore = false;
        fromRefresh = false;
        dataLoading = false;

        int topPaddingNormal = UIUtils.dpToPxPrecise(app.getCurrentTemplate().getListTopPaddingNoTabs(), activity);

        // The refresh spinner runs from 150 px above to 150 px below the list's top padding; with
        // topPaddingNormal of 112 px it starts at -38 px and ends at 262 px.
        srlRoot.setProgressViewOffset(false, topPaddingNormal - 150, topPaddingNormal + 150);

        srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once and nothing is cleared, so the
                // shown posts stay.
                if (!app.checkIfHasNetwork()) {
                    srlRoot.setRefreshing(false);
                    return;
                }

                // Only the fragment of the app's current category reloads; the posts and cache are
                // emptied first, and fromRefresh makes the next insert replace the adapter content
                // instead of appending to it.
                if (app.getCurrentCategory() == currentCategory) {
                    postsWrapper.setPosts(new ArrayList<Post>());
                    app.getCache().clearCache();

                    fromRefresh = true;
                    loadMore = false;

                    loadData();
                }
            }
        });

        RecyclerView.LayoutManager layoutManager = app.getCurrentTemplate().getHomeListLayoutManager(activity);
        rvPosts.setLayoutManager(layoutManager);
        // The scroll listener gets the activity, the same layout manager and this fragment; its
        // overrides toggle the action bar and forward scrolling.
        scrollListener = new EndlessScrollListener((BaseNewsActivity) activity,
                layoutManager, BaseCategoryFragment.this) {

            @Override
            public void onHide() {
                // While returning from the detail screen, scrolling leaves the action bar as it
                // is.
                if (!scrollListener.getBackFromDetails()) {
                    activity.hideActionBar();
                }
            }

            @Override
            public void onShow() {
                if (!scrollListener.getBackFromDetails()) {
                    activity.showActionBar();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Forwards the vertical scroll distance so the new-posts message controller can
                // react to scrolling.
                txtNewPostsController.onScrolled(dy);
            }

        };

        rvPosts.setAdapter(newsAdapter);
        rvPosts.setOnScrollListener(scrollListener);
        rvPosts.setItemAnimator(new DefaultItemAnimator());
        rvPosts.setHasFixedSize(false);

        UIUtils.colorProgressBar(activity, pbLoading);

        // initView can be overridden; it runs after every view and listener is set and before the
        // first load starts.
        initView();

        this.loadData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        int postPosition = app.getCurrentPostPosition();
        if (app.getCurrentCategory() == currentCategory && postPosition >= 0) {
            // Position 0 scrolls straight to the top; any other post position is first converted
            // by newsAdapter.calibratePostPosition.
            rvPosts.scrollToPosition(postPosition == 0 ? 0 : newsAdapter.calibratePostPosition(postPosition));

            ((BaseNewsActivity) activity).resetTopBar();
            // Marks the return from details, so onHide and onShow leave the action bar alone after
            // this jump.
            scrollListener.setBackFromDetails(true);

            // Resetting to -1 makes the restore happen only once per return from details.
            app.setCurrentPostPosition(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // Scroll-triggered requests are dropped while a load runs, so currentPage advances once
        // per finished load.
        if (!dataLoading) {
            loadMore = true;
            loadData();
        }
    }

    /**
     * Re-creates the adapter's ads, then hands it the same posts again so the list is rebuilt with
     * the new ads.
     */
    public void refreshAds() {
        if (newsAdapter != null && postsWrapper != null) {
            newsAdapter.initAds();
            newsAdapter.setData(postsWrapper.getPosts(), currentCategory);
        }
    }

    protected void initView() {
        // Toggle the tab strip depending on the number of categories
        showHideTabStrip(app.getNewsCategories() == null || app.getNewsCategories().size() < 2);

        // Set the color of the progress bar on pull-to-refresh
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            // The value must be text Color.parseColor accepts, such as "#RRGGBB"; anything else
            // makes it throw IllegalArgumentException.
            String color = app.getMasterData().getColors().getNonWhiteBrandColor();
            srlRoot.setColorSchemeColors(Color.parseColor(color));
        }
    }

    /**
     * Called with true when there is at most one category, or none known, so a subclass can hide
     * its tab strip.
     */
    protected abstract void showHideTabStrip(boolean hidePagerTabStrip);

    /**
     * Opens the detail screen only when currentCategory indexes a known category; otherwise a
     * toast says the post could not be opened. The detail screen gets the whole wrapper, the
     * adapter position converted to a post index, and currentPage.
     */
    public void onItemClicked(int position) {
        if (app != null && app.getNewsCategories() != null
                && app.getNewsCategories().size() > currentCategory && postsWrapper != null) {

            // Send "Details view" analytics event
            AnalyticsHelper.get().sendEvent(
                    "Details view",
                    "User experience",
                    "Details view opened",
                    "A post was opened from " + app.getNewsCategories().get(currentCategory) + " category");

            // If the wrapper has no list, the adapter's posts are used so the detail screen still
            // gets data.
            if (postsWrapper.getPosts() == null) {
                postsWrapper.setPosts(newsAdapter.getPosts());
            }

            ((BaseNewsActivity) activity).gotoDetail(postsWrapper, newsAdapter.getIndexOfStandardPost(position), currentPage);
        } else {
            AlertUtils.shortToast(activity, R.string.sorry_the_post_could_not_be_opened);
        }
    }

    /**
     * RSS is used whenever both rssUrl and rssPath are set. Otherwise the API is used if an API
     * feed exists, and RSS is the last resort; loadDataFromRss then checks rssUrl itself.
     */
    public void loadData() {
        if (!TextUtils.isEmpty(app.getRssUrl()) && !TextUtils.isEmpty(app.getRssPath())) {
            loadDataFromRss();
        } else {
            // Check if there is an api feed url
            if (app.getApiFeed() != null) {
                loadDataFromApi();
            } else {
                loadDataFromRss();
            }
        }
    }

    private void loadDataFromApi() {
        if (loadMore) {
            // Load more stops once the last known page is reached, e.g. currentPage 3 with
            // getPages() 3; dataLoading is not touched, so later scrolls reach this check again.
            if (currentPage >= postsWrapper.getPages()) {
                return;
            }

            newsAdapter.showSpinningCell();

            // The page is advanced before the request; the API failure callbacks undo this, so the
            // same page is asked for again.
            currentPage++;
        } else {
            // A first load or a refresh starts over at page 1 with an empty wrapper. The progress
            // bar is shown only for a first load, because a refresh already shows the pull
            // spinner.
            currentPage = 1;

            postsWrapper = new PostsWrapper();
            postsWrapper.setPosts(new ArrayList<Post>());
            if (!fromRefresh) {
                startAnimationLoading();
            }
        }
        dataLoading = true;

        // Get the recent posts for index 0 or the category posts for all other indexes
        if (currentCategory == 0) {
            // Both API paths ask for 10 posts per page.
            this.loadRecentPosts(10, currentPage);
        } else {
            // Get the category posts
            if (app.getNewsCategories() != null && app.getNewsCategories().size() > currentCategory) {
                this.loadCategoryPosts(Utils.convertToPostCategory(app.getNewsCategories().get(currentCategory)), 10, currentPage);
            } else {
                // Fall back to the categories stored in the preferences
                CategoriesWrapper wrapper = null;

                // When the app's list lacks this position, the categories saved as JSON under
                // "categories" are parsed and passed to CategoriesManager; an empty string means
                // nothing was saved.
                String wrapperString = SharedPreferencesHelper.getString(activity, "categories", "");
                if (!TextUtils.isEmpty(wrapperString)) {
                    wrapper = app.getGson().fromJson(wrapperString, CategoriesWrapper.class);
                    CategoriesManager.get().initCategories(wrapper.getCategories());
                }

                if (wrapper != null && wrapper.getCategories() != null && wrapper.getCategories().size() > (currentCategory - 1)) {
                    // The stored list is read one position below the tab, e.g. tab 2 loads stored
                    // category 1, because tab 0 is recent posts.
                    this.loadCategoryPosts(Utils.convertToPostCategory(wrapper.getCategories().get(currentCategory - 1)), 10, currentPage);
                }
            }
        }
    }

    // Loads the posts from the app RSS feed or from the category RSS url
    private void loadDataFromRss() {
        // RSS has no paging here: a load-more request fetches nothing and only hides the
        // activity's loading dialog.
        if (!TextUtils.isEmpty(app.getRssUrl()) && !loadMore) {
            dataLoading = true;

            Category category = null;
            // If the first category has no RSS url, categories are looked up by position
            if (app.getNewsCategories() != null && app.getNewsCategories().size() > 0 &&
                    TextUtils.isEmpty(app.getNewsCategories().get(0).getRss())) {
                category = app.getNewsCategories().get(currentCategory);
            } else { // Otherwise they are looked up by id
                // Here currentCategory is treated as a category id rather than a list index.
                category = Utils.findCategoryById(app.getNewsCategories(), currentCategory);
            }

            // Make sure we keep the index inside bounds
            if (app.getNewsCategories() != null
                    && currentCategory > 0
                    && currentCategory < app.getNewsCategories().size()) {

                // If the category is not null, try to get the RSS data
                if (category != null) {

                    // If the category has an RSS url, try to get the posts
                    if (!TextUtils.isEmpty(category.getRss())) {
                        // A category with its own feed URL is fetched from that URL directly.
                        this.retrieveRssFeed(category.getRss(), category.getId());

                    } else { // The category has no RSS url, parse the category title and try to get the posts
                        if (!TextUtils.isEmpty(category.getTitle())) {
                            // Spaces in the title are escaped to form a path, e.g. title "World
                            // News" with rssUrl "U/" and rssPath "feed" gives
                            // "U/World%20News/feed".
                            String categoryName = category.getTitle().replace(" ", "%20");

                            this.retrieveRssFeed(app.getRssUrl() + categoryName + "/" + app.getRssPath(), category.getId());
                        } else { // If all else failed, finish loading without new posts
                            // insertNewData(null) ends the loading state, spinner and dialog
                            // without changing the list.
                            insertNewData(null);
                        }
                    }
                } else { // If the category is null, finish loading without new posts
                    insertNewData(null);
                }
            } else { // First page or index out of bounds: use the main RSS feed
                // Position 0 uses the main feed, rssUrl + rssPath, kept under the recent posts id 0
                // while the categories are not known.
                this.retrieveRssFeed(app.getRssUrl() + app.getRssPath(), category != null ? category.getId() : 0);
            }
        } else {
            ((BaseNewsActivity) activity).hideLoadingDialog();
        }
    }

    // Loads the recent posts
    private void loadRecentPosts(int postCount, final int page) {
        // A new job is built for each call; the callback keeps page, the page this request was
        // made for.
        LoadRecentPostsJob recentPostsJob = new LoadRecentPostsJob(app, activity);
        recentPostsJob.loadRecentPosts(postCount, page, loadMore, fromRefresh,
                new ILoadPostsCallback<PostsWrapper>() {

                    @Override
                    public void onLoadingStarted() {
                    }

                    @Override
                    public void onLocalPostsLoaded(PostsWrapper postsWrapper, int lastPage) {
                        hideNoConnection();

                        // Cached posts are shown only while the adapter is still empty, so a
                        // cached page is not added on top of posts already shown; currentPage
                        // follows the cached page.
                        if (postsWrapper != null && newsAdapter.getPosts().isEmpty()) {
                            currentPage = page;

                            setFirstPostImage(postsWrapper);

                            insertNewData(postsWrapper);
                        }
                    }

                    @Override
                    public void onServerPostsLoaded(PostsWrapper postsWrapper) {
                        // A fresh first page from the server replaces whatever the cache put into
                        // the adapter.
                        if (page == 1 && !newsAdapter.getPosts().isEmpty()) {
                            newsAdapter.clear();
                        }

                        // setFirstPostImage acts only while the app has no first-post image yet.
                        setFirstPostImage(postsWrapper);

                        insertNewData(postsWrapper);

                        hideNoConnection();
                    }

                    @Override
                    public void onServerPostsUpdated(PostsWrapper postsWrapper) {
                        setFirstPostImage(postsWrapper);

                        // Updates go through insertNewDataOnTop, which may show the new-posts
                        // message and then replaces the list.
                        insertNewDataOnTop(postsWrapper);
                    }

                    @Override
                    public void onLoadingFailed(String error) {
                        ((BaseNewsActivity) activity).hideLoadingDialog();

                        AlertUtils.showErrorToast(activity, error);
                        newsAdapter.hideSpinningCell();
                        // Failure clears the same state insertNewData would, so refresh and load
                        // more can start again.
                        dataLoading = false;
                        stopAnimationLoading();
                        srlRoot.setRefreshing(false);
                        fromRefresh = false;
                        // The failed page is asked for again on the next load more.
                        if (loadMore) {
                            currentPage--;
                        }

                        // If we have no data to show, display no connection message
                        if (rvPosts.getAdapter().getItemCount() == 0) {
                            // The no-connection text appears only when the list is empty;
                            // otherwise the old posts stay visible next to the error toast.
                            showNoConnection(app.getMasterData().getLocalization().getErrorNoNetwork());
                        }
                    }
                });
    }

    // Loads the posts of a category
    private void loadCategoryPosts(PostCategory category, int postCount, final int page) {
        // Same callback flow as loadRecentPosts, except that no first-post image is set.
        LoadCategoryPostsJob categoryPostsJob = new LoadCategoryPostsJob(app, activity);
        categoryPostsJob.loadCategoryPosts(category, postCount, page, loadMore, fromRefresh,
                new ILoadPostsCallback<PostsWrapper>() {

                    @Override
                    public void onLoadingStarted() {
                    }

                    @Override
                    public void onLocalPostsLoaded(PostsWrapper postsWrapper, int lastPage) {
                        if (postsWrapper != null && newsAdapter.getPosts().isEmpty()) {
                            currentPage = page;

                            insertNewData(postsWrapper);
                        }

                        // Unlike the recent-posts callback, this hides the no-connection text even
                        // when the cached posts were skipped.
                        hideNoConnection();
                    }

                    @Override
                    public void onServerPostsLoaded(PostsWrapper postsWrapper) {
                        if (page == 1 && !newsAdapter.getPosts().isEmpty()) {
                            newsAdapter.clear();
                        }

                        insertNewData(postsWrapper);

                        hideNoConnection();
                    }

                    @Override
                    public void onServerPostsUpdated(PostsWrapper postsWrapper) {
                        insertNewDataOnTop(postsWrapper);
                    }

                    @Override
                    public void onLoadingFailed(String error) {
                        ((BaseNewsActivity) activity).hideLoadingDialog();

                        AlertUtils.showErrorToast(activity, error);
                        newsAdapter.hideSpinningCell();
                        dataLoading = false;
                        stopAnimationLoading();
                        srlRoot.setRefreshing(false);
                        fromRefresh = false;
                        // The failed page is asked for again on the next load more.
                        if (loadMore) {
                            currentPage--;
                        }

                        // If we have no data to show, display no connection message
                        if (rvPosts.getAdapter().getItemCount() == 0) {
                            showNoConnection(app.getMasterData().getLocalization().getErrorNoNetwork());
                        }
                    }
                });
    }

    // Fetches the data from the RSS service
    private void retrieveRssFeed(String rssUrl, final int categoryId) {
        // The RSS job gets the tab position, the category id and currentPage; its local and server
        // callbacks both append through insertNewData, and updates are ignored.
        LoadRssPostsJob rssPostsJob = new LoadRssPostsJob(app, activity);
        rssPostsJob.loadRssPosts(rssUrl, currentCategory, categoryId,
                currentPage, new ILoadPostsCallback<PostsWrapper>() {

                    @Override
                    public void onLoadingStarted() {
                    }

                    @Override
                    public void onLocalPostsLoaded(PostsWrapper postsWrapper, int lastPage) {
                        // Unlike the API callbacks, cached RSS posts are inserted even when the
                        // adapter already has posts.
                        hideNoConnection();

                        insertNewData(postsWrapper);
                    }

                    @Override
                    public void onServerPostsLoaded(PostsWrapper postsWrapper) {
                        hideNoConnection();

                        insertNewData(postsWrapper);
                    }

                    @Override
                    public void onServerPostsUpdated(PostsWrapper postsWrapper) {
                    }

                    @Override
                    public void onLoadingFailed(String error) {
                        // RSS failures show no toast and leave currentPage alone, since
                        // loadDataFromRss returns before fetching whenever loadMore is set.
                        newsAdapter.hideSpinningCell();
                        dataLoading = false;
                        stopAnimationLoading();
                        srlRoot.setRefreshing(false);
                        fromRefresh = false;

                        // If we have no data to show, display no connection message
                        if (rvPosts.getAdapter().getItemCount() == 0) {
                            showNoConnection(app.getMasterData().getLocalization().getErrorNoNetwork());
                        }
                    }
                });
    }

    /**
     * Records the first post's thumbnail only when the app has none yet, then lets the subclass
     * act on it. A first post without a thumbnail leaves the app value empty, so a later response
     * can set it.
     */
    public void setFirstPostImage(PostsWrapper posts) {
        if (posts != null && posts.getPosts() != null &&
                posts.getPosts().size() > 0 && TextUtils.isEmpty(app.getFirstPostImage())) {
            Post post = posts.getPosts().get(0);
            if (post != null && !TextUtils.isEmpty(post.getThumbnailImage())) {
                app.setFirstPostImage(post.getThumbnailImage());

                this.imageFirstPostDownloaded(posts);
            }
        }
    }

    private void insertNewDataOnTop(PostsWrapper postsWrapper) {
        for (Post post : postsWrapper.getPosts()) {
            boolean existing = false;
            for (Post oldPost : this.postsWrapper.getPosts()) {
                // Posts are matched by post id. Each incoming post missing from the current list
                // calls showNewPostsMsg when the first visible row is past 0.
                if (post.getPostId() == oldPost.getPostId()) {
                    existing = true;
                }
            }

            if (!existing) {
                if (rvPosts.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) rvPosts.getLayoutManager();
                    if (llm.findFirstVisibleItemPosition() > 0) {
                        showNewPostsMsg();
                    }
                } else {
                    GridLayoutManager glm = ((GridLayoutManager) rvPosts.getLayoutManager());
                    if (glm.findFirstVisibleItemPosition() > 0) {
                        showNewPostsMsg();
                    }
                }
            }
        }

        // Replace the list content with the updated posts
        fromRefresh = true;
        // fromRefresh makes insertNewData rebuild postsWrapper and call setData, so the update
        // replaces the list instead of duplicating posts.
        insertNewData(postsWrapper);
    }

    /**
     * Ends every load. It accepts null just to stop the spinners, rebuilds postsWrapper first when
     * fromRefresh is set, appends the posts, and hands them to the adapter with setData on a
     * refresh or addData otherwise.
     */
    private void insertNewData(PostsWrapper posts) {
        newsAdapter.hideSpinningCell();

        ((BaseNewsActivity) activity).hideLoadingDialog();

        if (fromRefresh) {
            // On a refresh the wrapper starts empty but takes the header, footer and page count
            // from the response, even when the response has no post list.
            postsWrapper = new PostsWrapper();
            postsWrapper.setPosts(new ArrayList<Post>());
            if (posts != null) {
                postsWrapper.setHeader(posts.getHeader());
                postsWrapper.setFooter(posts.getFooter());
                postsWrapper.setPages(posts.getPages());
            }
        }

        // Guards against a wrapper left without a list, e.g. one adopted by updatePostsWrapper,
        // before addAll runs.
        if (postsWrapper == null || postsWrapper.getPosts() == null) {
            postsWrapper = new PostsWrapper();
            postsWrapper.setPosts(new ArrayList<Post>());
        }

        if (posts != null && posts.getPosts() != null) {
            postsWrapper.getPosts().addAll(posts.getPosts());
            postsWrapper.setHeader(posts.getHeader());
            postsWrapper.setFooter(posts.getFooter());
            // This page count decides when loadDataFromApi stops loading more.
            postsWrapper.setPages(posts.getPages());

            if (fromRefresh) {
                newsAdapter.setData(posts.getPosts(), currentCategory);
                newsAdapter.notifyDataSetChanged();
            } else {
                newsAdapter.addData(posts.getPosts(), currentCategory, false);
                newsAdapter.notifyDataSetChanged();
            }
        }

        // The list is made visible once it has items; this method never hides it.
        if (rvPosts.getVisibility() == View.GONE && newsAdapter.getItemCount() > 0) {
            rvPosts.setVisibility(View.VISIBLE);
        }

        srlRoot.setRefreshing(false);
        stopAnimationLoading();
        hideProgressDialog();
        // Clearing both flags last lets the next refresh or load more start.
        dataLoading = false;
        fromRefresh = false;
    }

    /**
     * Adopts a wrapper and page number from the caller, so a later load more continues after that
     * page; null is ignored.
     */
    public void updatePostsWrapper(PostsWrapper posts, int currentPage) {
        if (posts != null) {
            postsWrapper = posts;
            this.currentPage = currentPage;
            newsAdapter.setData(postsWrapper.getPosts(), currentCategory);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by setFirstPostImage right after the app's first-post image is set, with the response
     * that held it.
     */
    protected abstract void imageFirstPostDownloaded(PostsWrapper postsWrapper);

    private void showNewPostsMsg() {
        txtNewPostsController.showNewPostsMsg();
    }

    private void startAnimationLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void stopAnimationLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog is open; nulling the field makes a second call do nothing
        // too.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public int getCurrentCategory() {
        return currentCategory;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void hideNoConnection() {
        txtNoConnection.setVisibility(View.GONE);
    }

    /**
     * Also called by the failure callbacks with the localized no-network text.
     */
    public void showNoConnection(String noConnectionMessage) {
        txtNoConnection.setVisibility(View.VISIBLE);
        txtNoConnection.setText(noConnectionMessage);
    }
}
