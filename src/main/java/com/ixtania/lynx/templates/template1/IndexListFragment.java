/*
 * Category pager screen. Once categories arrive over the bus, setCategories creates a
 * CategoryAdapter for the pager, links the activity's tab strip to it, and tells the activity to
 * show the strip. The tab strip is taken from the activity in onCreateView, before the base class
 * builds the view.
 */
package com.ixtania.lynx.templates.template1;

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

    protected PagerSlidingTabStrip pagerTabs;

    public IndexListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pagerTabs = ((BaseNewsActivity)activity).getPagerTabs();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void  setCategories() {
        if (categories != null) {
            // The adapter is built only once. Later calls, such as those after a master data
            // event, reuse it and only relink the tab strip.
            if (adapter == null) {
                adapter = new CategoryAdapter(getActivity(), getChildFragmentManager(), categories);
                vpPager.setAdapter(adapter);
            }

            if (pagerTabs != null) {
                pagerTabs.setViewPager(vpPager);
            }
            ((BaseNewsActivity) activity).hidePagerTabStrip(false);
        }
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        // Only the first CategoriesLoaded event is used; later ones are ignored while the flag
        // stays set.
        if (!categoriesLoaded) {
            categoriesLoaded = true;
            categories = event.getCategories();
            setCategories();
        }
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        setCategories();
    }

    @Override
    public void onPageChanged(int position) {

    }
}
