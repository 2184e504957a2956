/*
 * Supplies a FragmentPagerAdapter with one new WebsitesFragment for each entry in a list of page
 * names. Each fragment gets its index and its name through an arguments Bundle. The same list also
 * gives the page count and the tab titles.
 */
package com.ixtania.lynx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtania.lynx.fragment.WebsitesFragment;

import java.util.List;

public class WebsitesPagerAdapter extends FragmentPagerAdapter {

    private List<String> pageNames;

    public WebsitesPagerAdapter(FragmentManager fragmentManager, List<String> pageNames) {
        super(fragmentManager);
        this.pageNames = pageNames;
    }

    @Override
    public Fragment getItem(int position) {
        // Create a new fragment for each page and pass in arguments

        final WebsitesFragment websitesFragment = new WebsitesFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // There is no bounds check here, unlike getPageTitle, so position must be below getCount.
        args.putString("page_name", this.pageNames.get(position));
        websitesFragment.setArguments(args);

        return websitesFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return (pageNames != null) ? pageNames.size() : 0;
    }

    //Returns the page title
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the list gets an empty title; for example, position 3 with three
        // names gives "".
        return (position >= 0 && position < pageNames.size()) ? pageNames.get(position) : "";
    }
}
