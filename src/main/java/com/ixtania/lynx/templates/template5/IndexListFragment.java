/*
 * Shows the news categories as pages of a ViewPager in template5, using the tab strip owned by the
 * hosting BaseNewsActivity. Categories arrive through an Otto CategoriesLoaded event; only the
 * first one is used, and it triggers setCategories, which builds the adapter once, links the tab
 * strip and hides it. A MasterDataEvent runs setCategories again, and page changes switch the
 * toolbar between an image on the first page and the category title on the others.
 */
package com.ixtania.lynx.templates.template5;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.adapter.CategoryAdapter;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

@SuppressLint("DefaultLocale")
public class IndexListFragment extends BaseIndexListFragment {
    /**
     * The tab strip belongs to the activity; this fragment only keeps a reference to it.
     */
    protected PagerSlidingTabStrip pagerTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The strip is fetched before the base view is built, so the host activity must be a
        // BaseNewsActivity.
        pagerTabs = ((BaseNewsActivity) activity).getPagerTabs();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setCategories() {
        // With no categories yet there is nothing to page, and the call does nothing.
        if (categories != null) {
            // The adapter is created only once, so later calls reuse it and keep the category list
            // from the first load.
            if (adapter == null) {
                adapter = new CategoryAdapter(getActivity(), getChildFragmentManager(), categories);
                vpPager.setAdapter(adapter);
            }

            // The activity may return no tab strip, in which case the pager works without one.
            if (pagerTabs != null) {
                pagerTabs.setViewPager(vpPager);
            }

            // hide pager strip
            ((BaseNewsActivity) activity).hidePagerTabStrip(true);
        }
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        // Only the first event is handled; later CategoriesLoaded events are ignored.
        if (!categoriesLoaded) {
            categoriesLoaded = true;

            categories = event.getCategories();

            setCategories();
        }
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        // setCategories runs again after a master data change; it does not rebuild the adapter if
        // one already exists.
        setCategories();
    }

    @Override
    public void onPageChanged(int position) {
        // The first page shows the toolbar image instead of a title.
        if (position == 0) {
            ((BaseNewsActivity) activity).showToolbarImage();
        } else if (app.getNewsCategories() != null && position < app.getNewsCategories().size()) {

            // A title is shown only for positions within the app's category list; for example,
            // with 3 categories, position 3 leaves the toolbar unchanged.
            String title = app.getNewsCategories().get(position).getTitle();

            ((BaseNewsActivity) activity).showToolbarTitle(title);
        }
    }
}
