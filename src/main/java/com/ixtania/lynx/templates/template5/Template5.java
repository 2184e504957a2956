/*
 * Maps each hook of BaseTemplate to the classes and layout resources that make up this look of the
 * app, so shared base code can build screens without knowing which template is active.
 * NewsActivity, NewsAdapter, DrawerAdapter, IndexListFragment and the standard, Facebook-ad and
 * related-post holders are not imported, so Java resolves them in this same package. The category
 * and details fragments come from template1, and the custom-ad holder comes from template2. Every
 * factory method builds a new object on each call, and no state is kept between calls.
 */
package com.ixtania.lynx.templates.template5;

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
import com.ixtania.lynx.templates.template1.DetailsFragment;
import com.ixtania.lynx.templates.template2.CustomAdPostViewHolder;
import com.ixtania.lynx.widgets.ParallaxPagerTransformer;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template5 extends BaseTemplate {
    @Override
    public Class getNewsActivity() {
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment fragment) {
        return new NewsAdapter(context, fragment);
    }

    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> items) {
        return new DrawerAdapter(context, items);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle args) {
        // The Bundle is attached with setArguments before the fragment is returned, so the
        // fragment can read it in its own lifecycle callbacks and Android keeps it when it
        // recreates the fragment.
        IndexListFragment fragment = new IndexListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle args) {
        // The category and details fragments are the template1 classes, and only the arguments
        // passed in differ.
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseDetailsFragment getDetailsFragment(Bundle args) {
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the cell the parent's layout
        // params while leaving it to RecyclerView to add the view itself.
        View view = inflater.inflate(R.layout.cell_standard_post_template5, parent, false);
        // The holder gets the context of the inflated view, which is the parent's context.
        return new StandardPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_custom_ad_template5, parent, false);
        // A template5 layout is paired with the holder class from template2.
        return new CustomAdPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_fb_ad_template5, parent, false);
        return new FbNativeAdViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_related_post_template5, parent, false);
        return new RelatedPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_related_fb_ad_template5, parent, false);
        return new RelatedFbAdViewHolder(view.getContext(), view);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // The details page HTML is built by the shared utility in its template5 variant, with the
        // context and the post passed straight through.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate5(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // The image view id tells the parallax transformer which child of each page gets the
        // parallax effect.
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The home list is a single vertical column, unlike the two-column grid that Template6
        // returns.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // The related list is vertical with reverseLayout false, so items run top to bottom.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        return R.layout.cell_html5_ad_template5;
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        return R.layout.fragment_favorites_template5;
    }

    @Override
    public int getAlertsFragmentLayoutResource() {
        return R.layout.fragment_alerts_template5;
    }

    @Override
    public int getAboutFragmentLayoutResource() {
        return R.layout.fragment_about_template5;
    }

    @Override
    public int getRateUsCellLayoutResource() {
        return R.layout.cell_rate_us_template5;
    }

    @Override
    public float getListTopPadding() {
        // The same 56.0 top padding is returned with and without tabs, and the search list gets
        // 0.0.
        return 56.0F;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 56.0F;
    }

    @Override
    public float getSearchListTopPadding() {
        return 0.0F;
    }

}
