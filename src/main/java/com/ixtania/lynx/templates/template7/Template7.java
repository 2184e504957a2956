/*
 * Supplies every template-specific piece the shared base code asks for when template 7 is active:
 * the home activity and adapter, fragments, view holders, layout managers, details HTML and layout
 * resources. Only the activity, adapter and standard post holder come from this package; the rest
 * are reused from templates 1, 2, 3 and 5. The home grid and the adapter agree on position 0 as
 * the wide, taller lead cell.
 */
package com.ixtania.lynx.templates.template7;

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

public class Template7 extends BaseTemplate {

    @Override
    public Class getNewsActivity() {
        // Callers receive the class itself rather than an instance.
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment fragment) {
        return new NewsAdapter(context, fragment);
    }

    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> drawerItems) {
        return new DrawerAdapter(context, drawerItems);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle args) {
        // Each fragment factory builds a fresh instance and attaches the given Bundle as its
        // arguments.
        IndexListFragment fragment = new IndexListFragment();
        fragment.setArguments(args);
        return fragment;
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
        // The layout borrowed from template 6 is inflated unattached to the parent, as
        // RecyclerView requires, and is bound by this package's holder.
        View view = inflater.inflate(R.layout.cell_standard_post_template6, parent, false);
        return new StandardPostViewHolder(view.getContext(), view);
    }

    @Override
    public float getListTopPaddingNoTabs(){
        // No extra top padding is applied to the home, tabless or search lists.
        return 0;
    }

    @Override
    public float getListTopPadding(){
        return 0;
    }

    @Override
    public float getSearchListTopPadding(){
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        // The load-more cell is a spinner layout.
        View view = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(view.getContext(),view);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        // Ad cells reuse holders and layouts from templates 2 and 3.
        View view = inflater.inflate(R.layout.cell_custom_ad_template2, parent, false);
        return new CustomAdPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_fb_ad_template3, parent, false);
        return new FbNativeAdViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Related posts and related Facebook ads in the details view use template 1's layouts and
        // holders.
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
        // Details HTML is built by the template-1 helper.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate1(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // The parallax transformer receives the image view id passed in by the caller.
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // The home list is a two-column grid, and the span lookup below decides each cell's width.
        GridLayoutManager layoutManager =  new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: position 0 fills a row on its own, positions 1 and 2 share the next
                // row, and 3 and 4 the one after. Position 0 is also the cell NewsAdapter marks as
                // the first image.
                return position == 0 ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Related posts use the VerticalWrapLayoutManager in vertical, non-reversed order.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        // The remaining methods map screens and cells to layout resources, several of them shared
        // with other templates.
        return  R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        // Going by resource names, the HTML5 ad cell comes from template 1, bookmarks from
        // template 3, alerts and about from template 5, and the rate-us cell from template 2.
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
}
