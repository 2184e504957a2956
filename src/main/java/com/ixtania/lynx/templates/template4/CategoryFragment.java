/*
 * Category post list for this template, built on the base list fragment. It hides the loading
 * indicator, makes the root background transparent, pads the list top to the template's no-tabs
 * value and reacts to bus events. It registers with the app bus on resume and unregisters on
 * pause, so the subscriber methods below only fire while the fragment is resumed. A refresh event
 * clears the posts and the cache before reloading. Master-data and ads events rebuild or refill
 * the adapter from the posts already held.
 */
package com.ixtania.lynx.templates.template4;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.event.ImageFirstPostDownloaded;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.event.PagerTabsVisibility;
import com.ixtania.lynx.event.RefreshPostsList;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.UIUtils;

import java.util.ArrayList;

public class CategoryFragment extends BaseCategoryFragment {

    /**
     * Makes the first-post image event one-shot per fragment instance; nothing resets it, so later
     * reloads do not post the event again.
     */
    private boolean eventSent = false;

    @Override
    protected void initView() {
        super.initView();
        srlRoot.setBackgroundColor(Color.TRANSPARENT);
        pbLoading.setVisibility(View.GONE);
        showHideTabStrip(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is fetched from the application on every resume before registering, and the same
        // field is used to unregister on pause.
        bus = MyApp.getBus();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    protected void imageFirstPostDownloaded(PostsWrapper postsWrapper) {
        // Only index 0 is checked: for a list like [post without thumbnail, post with thumbnail]
        // no event is sent and the flag stays false, so a later call can still send one.
        if (!eventSent && postsWrapper != null && postsWrapper.getPosts() != null && postsWrapper.getPosts().size() > 0) {
            Post post = postsWrapper.getPosts().get(0);
            if (post != null && !TextUtils.isEmpty(post.getThumbnailImage())) {
                ImageFirstPostDownloaded event = new ImageFirstPostDownloaded();
                event.setImageUrl(post.getThumbnailImage());
                bus.post(event);
                eventSent = true;
            }
        }
    }

    @Override
    protected void showHideTabStrip(final boolean hidePagerTabStrip) {
        // hidePagerTabStrip is not read, so showing or hiding the pager strip leaves the list top
        // at the same no-tabs padding.
        float padding = app.getCurrentTemplate().getListTopPaddingNoTabs();
        rvPosts.setPadding(0, UIUtils.dpToPxPrecise(padding, activity), 0, 0);
    }

    @Subscribe
    public void hidePagerStrip(PagerTabsVisibility event) {
        showHideTabStrip(event.isHidePagerTabStrip());
    }

    @Subscribe
    public void refreshPostsList(RefreshPostsList event) {
        // The held posts are emptied and the flags mark this load as a refresh rather than an
        // append before loadData runs.
        postsWrapper.setPosts(new ArrayList<Post>());
        app.getCache().clearCache();
        fromRefresh = true;
        loadMore = false;
        loadData();
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event) {
        // A fresh adapter from the current template replaces the old one and is refilled with the
        // posts already held, so the change shows without refetching.
        newsAdapter = app.getCurrentTemplate().getNewsAdapter(activity, this);
        newsAdapter.addData(postsWrapper.getPosts(), currentCategory, false);
        rvPosts.setAdapter(newsAdapter);
        ((BaseNewsActivity) activity).resetTopBar();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        // initAds runs before setData, so the list is rebuilt only after the adapter's ads have
        // been set up.
        newsAdapter.initAds();
        newsAdapter.setData(postsWrapper.getPosts(), currentCategory);
    }

}
