/*
 * Supplies the template-1 implementations that the shared template base asks for: the activity
 * class, adapters, fragments, list cell view holders, layout resources, layout managers and list
 * paddings. Fragment factories create a new fragment and attach the caller's Bundle as its
 * arguments before returning it. Holder factories inflate a cell layout against the parent without
 * attaching it, then wrap the view in a holder built with that view's context. Callers pick which
 * factory to use; none of these methods keeps state, so each call returns a fresh object.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.DetailsViewUtils;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.templates.base.BaseDrawerAdapter;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseTemplate;
import com.ixtania.lynx.widgets.ParallaxPagerTransformer;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template1 extends BaseTemplate {

    /**
     * Returns the activity class itself rather than an instance, so creating and launching the
     * activity is left to the caller.
     */
    @Override
    public Class getNewsActivity() {
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        return new NewsAdapter(context, categoryFragment);
    }

    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> items) {
        return new DrawerAdapter(context, items);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle args) {
        // Arguments are set before the fragment is handed out, so it can read them from the Bundle
        // instead of through constructor parameters.
        BaseIndexListFragment fragment = new IndexListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle args) {
        BaseCategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseDetailsFragment getDetailsFragment(Bundle args) {
        BaseDetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView add the view itself, while the
     * parent still supplies layout params for the cell's root element.
     */
    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.cell_standard_post, parent, false);
        // The holder receives the inflated view's context, which comes from the inflater passed
        // in.
        return new StandardPostViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        // The load-more holder is a shared widget holder, while the ad and related-post holders
        // below use template-specific layouts.
        View v = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.cell_custom_ad_template1, parent, false);
        return new CustomAdPostViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.cell_fb_ad_template1, parent, false);
        return new FbNativeAdViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_related_post_template1, parent, false);
        return new RelatedPostViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_related_fb_ad_template1, parent, false);
        return new RelatedFbAdViewHolder(v.getContext(), v);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        return DetailsViewUtils.getDetailsViewHtmlForTemplate1(context, post);
    }

    /**
     * Each call builds a new transformer bound to the given image view id.
     */
    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // VERTICAL is already LinearLayoutManager's default orientation, so this line only states
        // it explicitly.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public int getNewsActivityLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        return R.layout.cell_html5_ad_template1;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Unlike the home list, the related list uses the wrapping layout manager, built with
        // vertical orientation and false as its third argument.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        return R.layout.fragment_favorites;
    }

    @Override
    public int getAlertsFragmentLayoutResource() {
        return R.layout.fragment_alerts;
    }

    @Override
    public int getAboutFragmentLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    public int getRateUsCellLayoutResource() {
        return R.layout.cell_rate_us_template1;
    }

    /**
     * Padding values are returned as plain floats with no unit conversion here. With tabs the
     * padding of 97.7 is 33.0 larger than the 64.7 used without tabs, and search lists use only
     * 8.7.
     */
    @Override
    public float getListTopPadding() {
        return 97.7f;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 64.7f;
    }

    @Override
    public float getSearchListTopPadding() {
        return 8.7f;
    }
}
