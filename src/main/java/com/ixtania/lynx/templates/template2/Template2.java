/*
 * Factory for template 2: each override returns an activity class, adapter, fragment, view holder,
 * layout manager, layout resource or padding value that the rest of the app asks the current
 * template for. Fragments are new instances with the caller's arguments attached, and view holders
 * wrap a freshly inflated cell layout. It mixes its own holders and layouts with the template 1
 * fragments and related-post holders and with layouts named for templates 3 and 5. Changing one of
 * those shared classes or layouts therefore also changes template 2.
 */
package com.ixtania.lynx.templates.template2;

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
import com.ixtania.lynx.templates.template1.IndexListFragment;
import com.ixtania.lynx.templates.template1.RelatedFbAdViewHolder;
import com.ixtania.lynx.templates.template1.RelatedPostViewHolder;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template2 extends BaseTemplate {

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
        // A new fragment is built on every call, and the Bundle is attached with setArguments
        // before it is returned so the fragment can read it once created. The category and details
        // fragments follow the same pattern.
        IndexListFragment listFragment = new IndexListFragment();
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle args) {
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
        // params without adding it, because the RecyclerView adds the holder's view itself.
        View view = inflater.inflate(R.layout.cell_standard_post_template2, parent, false);
        // The holder gets the inflated view's context, which it uses for the device width and for
        // Picasso image loading.
        return new StandardPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        // Load-more cells use a shared spinner layout rather than a template 2 one.
        View view = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_custom_ad_template2, parent, false);
        return new CustomAdPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_fb_ad_template2, parent, false);
        return new FbNativeAdViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Related posts reuse template 1's holder and layout, so that section of the details
        // screen looks the same in both templates.
        View view = inflater.inflate(R.layout.list_item_related_post_template1, parent, false);
        return new RelatedPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_related_fb_ad_template1, parent, false);
        return new RelatedFbAdViewHolder(view.getContext(), view);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // The details page HTML is built by the template 2 variant in DetailsViewUtils.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate2(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // Returning null means there is no custom transformer for details pages, and imageViewId
        // is not used.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // The home list is a plain vertical list, and setting VERTICAL repeats
        // LinearLayoutManager's default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Related posts use the wrapping layout manager instead, also oriented vertically.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        return R.layout.cell_html5_ad_template2;
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        // The bookmarks, alerts and about screens reuse layouts named for templates 3 and 5.
        return R.layout.fragment_favorites_template3;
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
        return R.layout.cell_rate_us_template2;
    }

    @Override
    public float getListTopPadding() {
        // This is the top padding with tabs. getListTopPaddingNoTabs returns a smaller value for
        // lists without tabs, and search lists get none.
        return 89;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 56;
    }

    @Override
    public float getSearchListTopPadding() {
        return 0;
    }
}
