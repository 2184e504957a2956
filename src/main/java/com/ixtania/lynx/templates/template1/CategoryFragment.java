/*
 * Category post list. It tints the list root with the home background color, pads the posts list
 * according to whether the tab strip is shown, and reacts to bus events. It registers with the bus
 * in onResume and unregisters in onPause, so its subscriber methods fire only while the fragment
 * is resumed. The refresh, master data and ads events each rebuild or reload the list from the
 * posts held in postsWrapper.
 */
package com.ixtania.lynx.templates.template1;

import android.graphics.Color;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.event.PagerTabsVisibility;
import com.ixtania.lynx.event.RefreshPostsList;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.ArrayList;

public class CategoryFragment extends BaseCategoryFragment {


    @Override
    protected void initView() {
        super.initView();

        // The color is applied only when master data, its colors and a valid home background
        // string are all present; otherwise the layout's own background stays.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null
                && Utils.isValidColor(app.getMasterData().getColors().getBackgroundColorHome())) {
            String bgColor = app.getMasterData().getColors().getBackgroundColorHome();
            srlRoot.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    @Override
    protected void imageFirstPostDownloaded(PostsWrapper posts) {

    }

    @Override
    protected void showHideTabStrip(boolean hidePagerTabStrip) {
        // Visible tabs use getListTopPadding and hidden tabs use getListTopPaddingNoTabs. The dp
        // value is converted to pixels before it pads the list.
        float topPadding = !hidePagerTabStrip
                ? app.getCurrentTemplate().getListTopPadding()
                : app.getCurrentTemplate().getListTopPaddingNoTabs();
        rvPosts.setPadding(0, UIUtils.dpToPxPrecise(topPadding, activity), 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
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


    @Subscribe
    public void hidePagerStrip(PagerTabsVisibility event) {
        showHideTabStrip(event.isHidePagerTabStrip());
    }

    @Subscribe
    public void refreshPostsList(RefreshPostsList event) {
        // A refresh empties the held posts and the app cache, and it flags the load as a refresh
        // rather than a next page, so loadData starts over from the beginning.
        postsWrapper.setPosts(new ArrayList<>());
        app.getCache().clearCache();
        fromRefresh = true;
        loadMore = false;
        loadData();
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event) {
        // A master refresh builds a new adapter from the current template, refills it with the
        // held posts, and resets the activity's top bar.
        newsAdapter = app.getCurrentTemplate().getNewsAdapter(activity, this);
        newsAdapter.addData(postsWrapper.getPosts(), currentCategory, false);
        rvPosts.setAdapter(newsAdapter);
        ((BaseNewsActivity) activity).resetTopBar();
    }

    @Subscribe
    public void adsLoaded(AdsLoaded event) {
        newsAdapter.initAds();
        newsAdapter.setData(postsWrapper.getPosts(), currentCategory);
    }
}
