/*
 * Supplies the concrete pieces of one app layout variant through overrides of BaseTemplate: the
 * news activity class, adapters, fragments, view holders, layout resource ids, page transformer,
 * layout managers and list paddings. Each fragment factory creates a new fragment per call and
 * attaches the given arguments before returning it. Each holder factory inflates a row layout
 * against the parent without attaching it, then wraps the view in the matching holder. The home
 * list is a two-column grid in which every third item fills a whole row.
 */
package com.ixtania.lynx.templates.template8;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import com.ixtania.lynx.templates.template1.DrawerAdapter;
import com.ixtania.lynx.templates.template1.RelatedFbAdViewHolder;
import com.ixtania.lynx.templates.template1.RelatedPostViewHolder;
import com.ixtania.lynx.templates.template2.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template3.FbNativeAdViewHolder;
import com.ixtania.lynx.templates.template5.IndexListFragment;
import com.ixtania.lynx.widgets.ParallaxPagerTransformer;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template8 extends BaseTemplate {
    @Override
    public Class getNewsActivity() {
        // Returns the class rather than an instance, so the caller decides how to start it.
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        // A new adapter is built per call and tied to the given category fragment; this package's
        // NewsAdapter adds the image scale animation to standard posts.
        return new NewsAdapter(context, categoryFragment);
    }

    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> items) {
        return new DrawerAdapter(context, items);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle arguments) {
        BaseIndexListFragment fragment = new IndexListFragment();
        // Arguments are set before the fragment is returned, since Android requires this before
        // the fragment is attached.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle arguments) {
        BaseCategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public BaseDetailsFragment getDetailsFragment(Bundle arguments) {
        BaseDetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the layout's params be resolved. The standard post row uses the
        // template6 layout with this package's StandardPostViewHolder.
        View itemView = inflater.inflate(R.layout.cell_standard_post_template6, viewGroup, false);
        return new StandardPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.cell_spinner, viewGroup, false);
        return new LoadMoreViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.cell_custom_ad_template2, viewGroup, false);
        // The custom ad and Facebook ad rows use layouts and holders from the template2 and
        // template3 packages.
        return new CustomAdPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.cell_fb_ad_template3, viewGroup, false);
        return new FbNativeAdViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.list_item_related_post_template1, viewGroup, false);
        return new RelatedPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.list_item_related_fb_ad_template1, viewGroup, false);
        return new RelatedFbAdViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // The details HTML is built by the template1 helper.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate1(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // The grid has two columns, and the span lookup below decides how many columns each item
        // takes.
        GridLayoutManager lm = new GridLayoutManager(context, 2);

        // every third item spans both columns
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Positions 2, 5, 8 and so on span both columns, and the rest take one. Rows run
                // as items 0 and 1 side by side, item 2 alone, items 3 and 4 side by side, then
                // item 5 alone. Adapter positions are used, so ad, load-more and rate-us rows
                // count toward the pattern just like posts.
                return position % 3 == 2 ? 2 : 1;
            }
        });

        return lm;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Related posts use a vertical list that is not reversed.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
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
    public int getBookmarksFragmentLayoutResource() {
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
        // The top padding is 56 with or without tabs, while the search list gets none.
        return 56;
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
