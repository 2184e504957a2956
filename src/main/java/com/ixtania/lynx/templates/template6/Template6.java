/*
 * Configures template6 mostly from parts of other templates. Its activity and adapter are the
 * unimported classes of this package. The drawer adapter, fragments, related holders and details
 * HTML come from template1, the custom-ad holder from template2, and the standard-post and
 * Facebook-ad holders from template3. The index list comes from template5, and the home list is a
 * two-column grid. Each method builds a new object on each call or returns a fixed resource id or
 * padding, and no state is kept.
 */
package com.ixtania.lynx.templates.template6;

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
import com.ixtania.lynx.templates.template3.StandardPostViewHolder;
import com.ixtania.lynx.templates.template5.IndexListFragment;
import com.ixtania.lynx.widgets.ParallaxPagerTransformer;
import com.ixtania.lynx.widgets.VerticalWrapLayoutManager;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template6 extends BaseTemplate {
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
        // The drawer adapter is the template1 class, imported explicitly.
        return new DrawerAdapter(context, items);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle args) {
        // The index list fragment is the template5 class, and the given Bundle is attached before
        // the fragment is returned.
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
        // Only the standard post cell uses a template6 layout, and it is inflated for the
        // template3 holder class.
        View view = inflater.inflate(R.layout.cell_standard_post_template6, parent, false);
        return new StandardPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        // The custom ad uses the template2 layout together with the template2 holder.
        View view = inflater.inflate(R.layout.cell_custom_ad_template2, parent, false);
        return new CustomAdPostViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        // The Facebook ad uses the template3 layout together with the template3 holder.
        View view = inflater.inflate(R.layout.cell_fb_ad_template3, parent, false);
        return new FbNativeAdViewHolder(view.getContext(), view);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The related post and related Facebook ad rows both use template1 layouts and holders.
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
        // The details HTML is the template1 variant, not one specific to this template.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate1(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // The home list is a grid of 2 columns, and no SpanSizeLookup is set here, so by default
        // every item, including spinners and ads, fills one of the two cells.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // The related list layout matches Template5: vertical, with reverseLayout false.
        return new VerticalWrapLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        // The activity layout is the shared activity_news, as in Template5.
        return R.layout.activity_news;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        // The HTML5 ad cell reuses the template1 layout, and the bookmarks layout on the next
        // method is the template3 one.
        return R.layout.cell_html5_ad_template1;
    }

    @Override
    public int getBookmarksFragmentLayoutResource() {
        return R.layout.fragment_favorites_template3;
    }

    @Override
    public int getAlertsFragmentLayoutResource() {
        // The alerts and about fragments reuse the template5 layouts.
        return R.layout.fragment_alerts_template5;
    }

    @Override
    public int getAboutFragmentLayoutResource() {
        return R.layout.fragment_about_template5;
    }

    @Override
    public int getRateUsCellLayoutResource() {
        // The rate-us cell reuses the template2 layout.
        return R.layout.cell_rate_us_template2;
    }
    @Override
    public float getListTopPadding() {
        // The same 56.0 top padding is returned with and without tabs, and the search list gets
        // 0.0, the same values as Template5.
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
