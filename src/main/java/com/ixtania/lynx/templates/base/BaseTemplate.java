package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Post;

import java.util.List;

/**
 * One implementation per visual template. The app asks the current template for every layout,
 * holder, adapter and padding, so a new template must implement all of these.
 */
public abstract class BaseTemplate {

    /**
     * One of home screen layouts
     *
     * @return layout resource id
     */
    public abstract int getNewsActivityLayoutResource();

    public abstract BaseCategoryFragment getCategoryFragment(Bundle arguments);

    /**
     * @return layout manager for the home list
     */
    public abstract RecyclerView.LayoutManager getHomeListLayoutManager(Context context);

    /**
     * @return layout manager for the related posts list
     */
    public abstract RecyclerView.LayoutManager getRelatedListLayoutManager(Context context);

    /**
     * Adapter for the drawer items
     *
     * @return drawer adapter
     */
    public abstract BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> drawerItems);

    public abstract BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment listener);

    /**
     * These return layout resource ids, not inflated views; callers inflate them.
     */
    public abstract int getRateUsCellLayoutResource();

    /**
     * Get standard holder for a post
     */
    public abstract RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup parent);
    /**
     * Get holder for a related post
     */
    public abstract RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent);
    /**
     * Get holder for HTML5 ads from AdMob, DFP
     */
    public abstract int getHtml5AdHolderLayoutResource();

    /**
     * Get the view holder for FBNative ad
     */
    public abstract RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * Get view holder for Related News FB Native Ad
     */
    public abstract RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent);
    /**
     * Get transformer for paging
     *
     * @param imageViewId id of the view in each page that the transformer animates
     * @return transformer
     */
    public abstract ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId);

    public abstract int getAlertsFragmentLayoutResource();
    public abstract int getAboutFragmentLayoutResource();
    public abstract int getBookmarksFragmentLayoutResource();
    public abstract BaseDetailsFragment getDetailsFragment(Bundle bundle);
    /**
     * Returns the body HTML only. DetailsFragment wraps it in the master data header and footer
     * before loading it.
     */
    public abstract String getDetailsViewHtml(Context context, Post post);
    public abstract Class getNewsActivity();

    /**
     * Paddings are in dp. CategoryFragment converts them with UIUtils.dpToPxPrecise before
     * applying them to the list.
     */
    public abstract float getListTopPadding();
    public abstract float getListTopPaddingNoTabs();
    public abstract float getSearchListTopPadding();
    public abstract BaseIndexListFragment getIndexListFragment(Bundle bundle);
}
