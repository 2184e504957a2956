package com.ixtania.lynx.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Category;

import java.util.List;

/**
 * One page per category. Each page is the current template's category fragment, told its tab
 * position through the "position" argument.
 */
public class CategoryAdapter extends FragmentStatePagerAdapter {

    /**
     * The page on screen, as last reported by the pager.
     */
    public Fragment currentFragment;

    private MyApp app;
    private List<Category> categories;

    public CategoryAdapter(Context context, FragmentManager fragmentManager, List<Category> categories) {
        super(fragmentManager);
        this.app = (MyApp) context.getApplicationContext();
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        return app.getCurrentTemplate().getCategoryFragment(args);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }
}
