/*
 * Supplies the third layout template to the shared base template. Each override returns the
 * activity class, adapter, fragment, view holder, layout resource, HTML, layout manager or padding
 * value that callers ask the template for. Fragment factories make a new instance per call and
 * attach the given bundle as its arguments. View-holder factories inflate a layout into the given
 * parent without attaching it, as RecyclerView expects, and build the holder with the inflated
 * view's own context. Several pieces come from template1, template2 and template5 instead of
 * classes in this package.
 */
package com.ixtania.lynx.templates.template3;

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
import com.ixtania.lynx.templates.template1.IndexListFragment;
import com.ixtania.lynx.templates.template2.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template2.NewsActivity;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template3 extends BaseTemplate {

    @Override
    public Class getNewsActivity() {
        // Reuses the news activity from template2.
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
    public BaseIndexListFragment getIndexListFragment(Bundle bundle) {
        // Uses the template1 index list fragment with this template's bundle.
        IndexListFragment fragment = new IndexListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle bundle) {
        // The category fragment also comes from template1.
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseDetailsFragment getDetailsFragment(Bundle bundle) {
        // Unlike the other fragments, the details fragment is this package's own class.
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.cell_standard_post_template3, viewGroup, false);
        return new StandardPostViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.cell_spinner, viewGroup, false);
        return new LoadMoreViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Custom ads use template2's layout and holder.
        View v = layoutInflater.inflate(R.layout.cell_custom_ad_template2, viewGroup, false);
        return new CustomAdPostViewHolder(v.getContext(), v);
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        // Only a layout id is returned here, not a holder, and it also comes from template2.
        return R.layout.cell_html5_ad_template2;
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Facebook native ads get a layout and holder specific to this template.
        View v = layoutInflater.inflate(R.layout.cell_fb_ad_template3, viewGroup, false);
        return new FbNativeAdViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.list_item_related_post_template3, viewGroup, false);
        // Pairs with RelatedPostViewHolder, whose view lookups need the ids in this layout.
        return new RelatedPostViewHolder(v.getContext(), v);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.list_item_related_fb_ad_template3, viewGroup, false);
        return new RelatedFbAdViewHolder(v.getContext(), v);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // The HTML of the details view is built by the template3 variant of DetailsViewUtils.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate3(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // Null means no custom page transformer, so details pages use the ViewPager's default
        // paging.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The home list scrolls vertically, one standard post cell per row.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Related posts scroll horizontally and are not laid out in reverse.
        return new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    public float getListTopPadding() {
        // Top padding of the list when tabs are shown. The value without tabs below is smaller.
        return 89;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 56;
    }

    @Override
    public float getSearchListTopPadding() {
        // The search list has no top padding.
        return 0;
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        return R.layout.fragment_favorites_template3;
    }

    @Override
    public int getAlertsFragmentLayoutResource() {
        // The alerts and about screens reuse template5 layouts.
        return R.layout.fragment_alerts_template5;
    }

    @Override
    public int getAboutFragmentLayoutResource() {
        return R.layout.fragment_about_template5;
    }

    @Override
    public int getRateUsCellLayoutResource() {
        // The rate-us cell uses template2's layout.
        return R.layout.cell_rate_us_template2;
    }
}
