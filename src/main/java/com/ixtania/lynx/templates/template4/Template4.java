/*
 * Template4 supplies the classes, fragments, row view holders, layouts, layout managers and
 * padding values for one screen style by overriding each factory method of BaseTemplate. Names
 * with no import, such as NewsActivity, NewsAdapter and StandardPostViewHolder, resolve to classes
 * in this package, while the drawer adapter and several row holders come from the template1,
 * template2 and template3 packages. Each call builds a new object, so nothing is shared between
 * calls. Fragment factories attach the caller's Bundle as arguments, and holder factories inflate
 * a layout and wrap it in the matching holder.
 */
package com.ixtania.lynx.templates.template4;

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
import com.ixtania.lynx.templates.template1.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template1.RelatedPostViewHolder;
import com.ixtania.lynx.templates.template2.DrawerAdapter;
import com.ixtania.lynx.templates.template3.RelatedFbAdViewHolder;
import com.ixtania.lynx.widgets.ParallaxPagerTransformer;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;

import java.util.List;

public class Template4 extends BaseTemplate {

    @Override
    public Class getNewsActivity() {
        return NewsActivity.class;
    }

    @Override
    public BaseNewsAdapter getNewsAdapter(Context context, BaseCategoryFragment fragment) {
        return new NewsAdapter(context, fragment);
    }

    /**
     * The template2 adapter is reused here, so template4's drawer looks like template2's.
     */
    @Override
    public BaseDrawerAdapter getDrawerAdapter(Context context, List<DrawerItem> data) {
        return new DrawerAdapter(context, data);
    }

    @Override
    public BaseIndexListFragment getIndexListFragment(Bundle data) {
        // Arguments are set before the fragment is returned so it can read them in its own
        // lifecycle callbacks; the same pattern holds for the category and details fragments.
        BaseIndexListFragment fragment = new IndexListFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public BaseCategoryFragment getCategoryFragment(Bundle data) {
        BaseCategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public BaseDetailsFragment getDetailsFragment(Bundle data) {
        BaseDetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder getStandardPostHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself; the
        // holder takes its Context from the inflated view, not from the caller.
        View itemView = inflater.inflate(R.layout.cell_standard_post_template4, parent, false);
        return new StandardPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cell_spinner, parent, false);
        return new LoadMoreViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cell_custom_ad_template4, parent, false);
        return new CustomAdPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getFbAdHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cell_fb_ad_template4, parent, false);
        return new FbNativeAdViewHolder(itemView.getContext(), itemView);
    }

    /**
     * Related rows pair template3 layouts with a template1 holder, so those layouts must contain
     * the views that holder binds.
     */
    @Override
    public RecyclerView.ViewHolder getRelatedPostViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_item_related_post_template3, parent, false);
        return new RelatedPostViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public RecyclerView.ViewHolder getRelatedFbAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_item_related_fb_ad_template3, parent, false);
        return new RelatedFbAdViewHolder(itemView.getContext(), itemView);
    }

    @Override
    public String getDetailsViewHtml(Context context, Post post) {
        // The details HTML is built by a method specific to this template, so the markup differs
        // between templates.
        return DetailsViewUtils.getDetailsViewHtmlForTemplate4(context, post);
    }

    @Override
    public ViewPager.PageTransformer getDetailsPageTransformer(int imageViewId) {
        // The transformer is given the id of an image view inside each page, which it uses for a
        // parallax effect while swiping.
        return new ParallaxPagerTransformer(imageViewId);
    }

    @Override
    public RecyclerView.LayoutManager getHomeListLayoutManager(Context context) {
        // The home list scrolls vertically, one post per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.LayoutManager getRelatedListLayoutManager(Context context) {
        // Related posts scroll horizontally; false means items are not laid out in reverse.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int getNewsActivityLayoutResource() {
        return R.layout.activity_news_template4;
    }

    @Override
    public int getHtml5AdHolderLayoutResource() {
        return R.layout.cell_html5_ad_template4;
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

    /**
     * This template reuses the template1 rate-us cell layout.
     */
    @Override
    public int getRateUsCellLayoutResource() {
        return R.layout.cell_rate_us_template1;
    }

    /**
     * With tabs the top padding is 111, without tabs 66, so the tab strip accounts for the 45
     * difference; the unit is whatever the caller applies.
     */
    @Override
    public float getListTopPadding() {
        return 111f;
    }

    @Override
    public float getListTopPaddingNoTabs() {
        return 66f;
    }

    @Override
    public float getSearchListTopPadding() {
        // The search list needs only a small fixed gap because it has no toolbar or tab offset to
        // clear.
        return 10f;
    }
}
