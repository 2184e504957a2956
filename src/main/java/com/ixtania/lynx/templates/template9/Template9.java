/*
 * Supplies template 9's answers to what BaseTemplate declares: the activity class, adapters,
 * fragments, row holders, layout managers, layout resources, the details HTML and list paddings.
 * Each fragment method creates a new fragment and attaches the given Bundle as its arguments, so
 * it must be called once per fragment shown. Each holder method inflates its layout without
 * attaching it to the parent, as RecyclerView requires, and builds the holder with the inflated
 * view's context.
 */
package com.ixtania.lynx.templates.template9;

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
import com.ixtania.lynx.templates.template1.CategoryFragment;
import com.ixtania.lynx.templates.template1.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template1.DrawerAdapter;
import com.ixtania.lynx.templates.template1.FbNativeAdViewHolder;
import com.ixtania.lynx.templates.template1.IndexListFragment;
import com.ixtania.lynx.templates.template1.NewsActivity;
import com.ixtania.lynx.templates.template1.RelatedFbAdViewHolder;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

/**
 * Template 9 wiring. The news adapter, details fragment, post cell and related row are this
 * package's. The activity (list with tabs), drawer, index and category fragments, ad holders and
 * the other layouts come from template1, whose ad holders NewsAdapter casts to.
 */
public class Template9 extends BaseTemplate {

    @Override
    public Class getNewsActivity() {
        // Only the class is returned; starting the activity is left to the caller.
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        // A new adapter on every call, bound to the given category fragment.
        return new NewsAdapter(context, categoryFragment);
    }

    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> items) {
        // Template1's drawer adapter over the caller's drawer items.
        return new DrawerAdapter(context, items);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle args) {
        BaseIndexListFragment fragment = new IndexListFragment();
        // Arguments must be set before the fragment is added, so they are attached right after
        // construction.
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
        // Unlike the index and category fragments, the details fragment is this package's own.
        BaseDetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup parent) {
        // False keeps the cell out of the parent; the RecyclerView adds it when the row is laid
        // out.
        View view = inflater.inflate(R.layout.cell_standard_post_template9, parent, false);
        return new StandardPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_spinner, parent, false);
        // The spinner row uses the shared LoadMoreViewHolder, not a template-specific one.
        return new LoadMoreViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        // Must be template1's holder: NewsAdapter casts ad rows to it.
        View view = inflater.inflate(R.layout.cell_custom_ad_template1, parent, false);
        return new CustomAdPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        // Must be template1's holder: NewsAdapter casts Facebook ad rows to it.
        View view = inflater.inflate(R.layout.cell_fb_ad_template1, parent, false);
        return new FbNativeAdViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Related posts use this package's layout and holder, while related Facebook ad rows below
        // use template1's.
        View view = inflater.inflate(R.layout.list_item_related_post_template9, parent, false);
        return new RelatedPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_related_fb_ad_template1, parent, false);
        return new RelatedFbAdViewHolder(view.getContext(), view);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // Builds the post's details HTML through the template 9 variant in DetailsViewUtils.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate9(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // DetailsFragment always hides the top image, so there is nothing to move while paging.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // A plain vertical, non-reversed list for the home feed.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // The related list uses VerticalWrapLayoutManager instead, with the same vertical,
        // non-reversed orientation.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        // The shared activity layout, with no template suffix.
        return R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        // Template1's HTML5 ad cell, in line with its other ad rows.
        return R.layout.cell_html5_ad_template1;
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        // Bookmarks, alerts and about screens use the shared layouts without a template suffix.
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
        // Template1's rate-us cell.
        return R.layout.cell_rate_us_template1;
    }

    /**
     * The same paddings as template1, whose activity and tab strip this template uses.
     */
    @Override
    public float getListTopPadding() {
        // Used when tabs are shown; it exceeds the no-tabs value by 97.7 − 64.7 = 33, the extra
        // offset applied with tabs.
        return 97.7f;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 64.7f;
    }

    @Override
    public float getSearchListTopPadding() {
        // Search lists get only a small top offset compared with the home lists.
        return 8.7f;
    }
}
