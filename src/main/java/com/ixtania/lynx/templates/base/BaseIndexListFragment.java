/*
 * Shows a swipeable pager of news category pages and keeps the app state, analytics and the host
 * activity's drop-down and menu in step with the page shown. onCreateView binds the pager, reads
 * the categories from the app and hands setup to the subclass through setCategories. It then adds
 * a page listener that records the category, logs a screen view and calls onPageChanged. The
 * fragment is on the event bus only between onResume and onPause. Other code moves pages with
 * setCategory and sends posts to the current page through updatePostsWrapper.
 */
package com.ixtania.lynx.templates.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Bus;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.CategoryAdapter;
import com.ixtania.lynx.fragment.BaseFragment;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.singletons.AnalyticsHelper;

import java.util.List;

@SuppressLint("DefaultLocale")
public abstract class BaseIndexListFragment extends BaseFragment {

    @InjectView(R.id.vp_pager)
    public ViewPager vpPager;
    protected CategoryAdapter adapter;
    protected List<Category> categories;

    protected boolean categoriesLoaded;
    protected Bus appBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_list, container, false);
        ButterKnife.inject(this, rootView);
        // A view made again (back from another screen) gets the pages the fragment already has.
        vpPager.setAdapter(adapter);

        // Read before setCategories so the subclass hook sees the current list; onPageSelected
        // indexes this list by page position, so it must line up with the adapter's pages.
        categories = app.getNewsCategories();
        setCategories();
        vpPager.setOffscreenPageLimit(0);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                app.setCurrentCategory(position);
                AnalyticsHelper.get().sendScreenView(categories.get(position).getTitle());
                onPageChanged(position);

                // The fragment at this position is fetched through the adapter and told to reload
                // its ads; the cast requires every page to be a BaseCategoryFragment.
                BaseCategoryFragment categoryFragment = (BaseCategoryFragment) adapter.instantiateItem(vpPager, position);
                categoryFragment.refreshAds();
                ((BaseCategoryFragment) adapter.getItem(position)).refreshAds();

                //check data is ready
                if (app.getMasterData() != null) {

                    //select the menu item if the slide menu option is chosen
                    if (app.getMasterData().getSlideMenuCategories()) {
                        // Page 0 maps to the drawer's home entry and any other position passes
                        // through unchanged, so page 3 selects menu item 3.
                        int index = position;

                        if (index == 0) {

                            index = BaseDrawerAdapter.TAG_HOME;
                        }
                        ((BaseNewsActivity) activity).selectMenuItem(index);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ((BaseNewsActivity) activity).resetTopBar();
                // Runs on every scroll frame, and position is the leftmost visible page, so the
                // drop-down title follows the drag.
                if (((BaseNewsActivity) activity).getDdlController() != null) {
                    ((BaseNewsActivity) activity).getDdlController().setDropDownTitle(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is fetched here and used again in onPause, so the register and unregister calls
        // stay paired across each resume and pause.
        appBus = MyApp.getBus();
        appBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBus.unregister(this);
    }

    public abstract void onPageChanged(int index);

    public abstract void setCategories();

    public void setCategory(int index) {

        // Calls made before an adapter exists or out of range are ignored: with 5 pages, index 5
        // or -1 leaves the pager where it is.
        if (adapter != null && index >= 0 && index < adapter.getCount()) {

            vpPager.setCurrentItem(index);
        }
    }

    /**
     * Only the fragment the adapter marks as current gets the posts, and pageNumber is passed
     * through unchanged.
     */
    public void updatePostsWrapper(PostsWrapper wrapper, int pageNumber) {
        ((BaseCategoryFragment) adapter.currentFragment).updatePostsWrapper(wrapper, pageNumber);
    }

    /**
     * Setting this on the pager also passes it up to the pager's parents, so a child view can keep
     * a gesture for itself.
     */
    public void requestDisallowInterceptTouchEventForPager(boolean disallow) {
        vpPager.requestDisallowInterceptTouchEvent(disallow);
    }
}
