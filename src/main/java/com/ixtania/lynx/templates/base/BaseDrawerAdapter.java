/*
 * Drives the navigation drawer list and tracks one highlighted position, using each DrawerItem's
 * item type as its RecyclerView view type. Binding marks each selectable holder as selected or not
 * and installs a click listener. A click moves the highlight when the row is selectable, then
 * passes the row's tag to onMenuItemClicked, which starts a fixed fragment, restores purchases, or
 * treats the tag as a category id. Every action goes through the context, which must work as both
 * BaseNewsActivity and BaseActivity or the casts throw ClassCastException.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.fragment.AboutFragment;
import com.ixtania.lynx.fragment.AlertsFragment;
import com.ixtania.lynx.fragment.FavoritesFragment;
import com.ixtania.lynx.fragment.PopularPostsFragment;
import com.ixtania.lynx.interfaces.IRestorePurchasesCallback;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.utils.AlertUtils;

import java.util.List;

public abstract class BaseDrawerAdapter extends RecyclerView.Adapter<BaseDrawerItemViewHolder> {

    /**
     * Compared against DrawerItem.getItemType(), so each item must carry one of these values; only
     * REGULAR and CATEGORY_ITEM rows can be highlighted.
     */
    public static final int ITEM_VIEW_TYPE_LOGO = 0;
    public static final int ITEM_VIEW_TYPE_REGULAR = 1;
    public static final int ITEM_VIEW_TYPE_CATEGORY_TITLE = 2;
    public static final int ITEM_VIEW_TYPE_CATEGORY_ITEM = 3;
    public static final int ITEM_VIEW_TYPE_SEARCH_VIEW = 4;
    public static final int ITEM_VIEW_TYPE_SEPARATOR = 5;
    public static final int ITEM_VIEW_TYPE_EMPTY = 6;

    /**
     * Fixed menu tags from 1000 to 1006; any other non-null tag reaching onMenuItemClicked is
     * passed on as a category id.
     */
    public static final int TAG_HOME = 1000;
    public static final int TAG_POPULAR = 1001;
    public static final int TAG_NEAR_ME = 1002;
    public static final int TAG_BOOKMARKS = 1003;
    public static final int TAG_ALERTS = 1004;
    public static final int TAG_ABOUT = 1005;
    public static final int TAG_RESTORE_PURCHASES = 1006;

    protected List<DrawerItem> items;
    protected Context context;
    protected MyApp app;
    protected int selectedPosition;
    protected LayoutInflater inflater;

    public BaseDrawerAdapter(Context context, List<DrawerItem> items) {
        this.context = context;
        this.items = items;
        app = (MyApp) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // Set directly, so it skips the selectability check that setSelectedPosition applies.
        selectedPosition = 1;  // default position
    }

    @Override
    public void onBindViewHolder(BaseDrawerItemViewHolder viewHolder, final int position) {
        if (isItemSelectable(position)) { // item can be selected
            // Rebinding after notifyDataSetChanged is what moves the highlight, because every
            // selectable holder is told whether it matches selectedPosition.
            viewHolder.setSelected(selectedPosition == position);
            ((BaseNewsActivity) context).resetTopBar();
        }
        // For selectable rows setSelected has already run, so initUI can pick colours from the
        // current selection state.
        viewHolder.initUI(items.get(position), getItemViewType(position));
        viewHolder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positionInner) {
                if (isItemSelectable(positionInner)) { // item can be selected
                    // Example: tapping a regular row at index 3 tagged TAG_POPULAR sets
                    // selectedPosition to 3, rebinds all rows, then opens the popular posts
                    // screen.
                    selectedPosition = positionInner;
                    notifyDataSetChanged();
                }

                DrawerItem item = items.get(positionInner);
                // Rows with a null tag can change the highlight but trigger no action.
                if (item.getTag() != null) {
                    onMenuItemClicked(item.getTag());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract int getLayoutResource(int viewType);

    protected boolean isItemSelectable(int position) {
        // Regular rows count unless tagged TAG_RESTORE_PURCHASES, so restoring purchases never
        // moves the highlight; category items always count, and every other view type never does.
        return (getItemViewType(position) == ITEM_VIEW_TYPE_REGULAR && items.get(position).getTag() != TAG_RESTORE_PURCHASES) || getItemViewType(position) == ITEM_VIEW_TYPE_CATEGORY_ITEM;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (isItemSelectable(selectedPosition)) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public void selectOption(int tag) {
        // Selects the first row whose tag equals the given tag and stops; null tags are skipped,
        // and with no match the selection stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag() != null && items.get(i).getTag().equals(tag)) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    protected void onMenuItemClicked(int tag) {
        switch (tag) {
            case TAG_HOME:
                showHomeFragment();
               break;
            case TAG_POPULAR:
                showPopularPostsFragment();
                break;
            case TAG_NEAR_ME:
                showNearMePostsFragment();
                break;
            case TAG_BOOKMARKS:
                showFavoritePostsFragment();
                break;
            case TAG_ALERTS:
                showAlertsFragment();
                break;
            case TAG_ABOUT:
                showAboutFragment();
                break;
            case TAG_RESTORE_PURCHASES:
                restorePurchases();
                break;
            // Example: a tag of 42 lands here as setCategory(42), which BaseDrawerNewsActivity
            // follows by closing the drawer.
            default:
                ((BaseNewsActivity) context).setCategory(tag);
        }
    }

    /**
     * Shared by the navigation actions: closes the menu, hides the drop-down menu when a
     * controller exists, and keeps the pager tab strip visible only when hideTabs is false, which
     * only the home screen passes.
     */
    protected void onFragmentChanged(boolean hideTabs) {
        ((BaseNewsActivity) context).closeMenu();
        if(((BaseNewsActivity) context).getDdlController() != null) {
            ((BaseNewsActivity) context).getDdlController().hideDropDownMenu();
        }
        ((BaseNewsActivity) context).hidePagerTabStrip(hideTabs);
    }

    // left drawer options
    protected void showHomeFragment() {
        onFragmentChanged(false);
        // The index list comes from the current template and is added under its class name;
        // category 0 is set afterwards.
        BaseIndexListFragment indexListFragment = app.getCurrentTemplate().getIndexListFragment(null);
        ((BaseActivity)context).startFragment(indexListFragment, indexListFragment.getClass().getName());
        ((BaseNewsActivity) context).setCategory(0);
    }

    public void showPopularPostsFragment() {
        onFragmentChanged(true);
        PopularPostsFragment popularPostsFragment = new PopularPostsFragment();
        ((BaseActivity)context).startFragment(popularPostsFragment, popularPostsFragment.getClass().getName());
    }

    /**
     * Closes the menu and hides the tabs; no fragment is started for this option.
     */
    public void showNearMePostsFragment() {
        onFragmentChanged(true);
    }

    public void showFavoritePostsFragment() {
        onFragmentChanged(true);
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        ((BaseActivity)context).startFragment(favoritesFragment, favoritesFragment.getClass().getName());
    }

    public void showAlertsFragment() {
        onFragmentChanged(true);
        AlertsFragment alertsFragment = new AlertsFragment();
        ((BaseActivity)context).startFragment(alertsFragment, alertsFragment.getClass().getName());
    }

    public void showAboutFragment() {
        onFragmentChanged(true);
        AboutFragment aboutFragment = new AboutFragment();
        ((BaseActivity)context).startFragment(aboutFragment, aboutFragment.getClass().getName());
    }

    /**
     * Registers the callback before resetBilling so it is in place when billing restarts; once
     * loading finishes and localization exists, the localized restore message is shown as a short
     * toast.
     */
    public void restorePurchases() {
        ((BaseNewsActivity) context).closeMenu();
        ((BaseActivity) context).setRestoreCallback(new IRestorePurchasesCallback() {
            @Override
            public void purchasesLoadingFinished(boolean successful) {
                if (app.getMasterData() != null  && app.getMasterData().getLocalization() != null)
                    AlertUtils.shortToast(context, app.getMasterData().getLocalization().getRestoreSuccess());
            }
        });
        ((BaseActivity) context).resetBilling();
    }


}
