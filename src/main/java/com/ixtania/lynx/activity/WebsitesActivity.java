/*
 * Shows a pager of website fragments under a toolbar, with a search action whose text goes to the
 * fragment on the current page. Views are bound in onCreate before the adapter and tab strip are
 * wired. The menu is kept so the search icon can be tinted with the master data icon color.
 */
package com.ixtania.lynx.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.WebsitesPagerAdapter;
import com.ixtania.lynx.fragment.WebsitesFragment;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.widgets.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

public class WebsitesActivity extends BaseToolbarActivity implements
        SearchView.OnQueryTextListener {
    @InjectView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @InjectView(R.id.vp_websites)
    ViewPager vpWebsites;
    private WebsitesPagerAdapter adapter;
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_websites);
        ButterKnife.inject(this);
        // generisanje store titulna za plugine iz res/strings
        List<String> tabs = Arrays.asList(getString(R.string.websites_plugin));
        adapter = new WebsitesPagerAdapter(fragmentManager, tabs);
        vpWebsites.setAdapter(adapter);
        pagerTabs.setViewPager(vpWebsites);
        initToolbar();
        setupToolbar();
        // The custom font and colors are applied only when master data is loaded.
        if (app.getMasterData() != null) {
            pagerTabs.resetFont();
            pagerTabs.setColors();
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        txtTitle.setText(R.string.title_websites);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(this);
        this.menu = menu;
        // Tinting reads the stored menu, so setupSearchIcon runs after the field is set.
        setupSearchIcon();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        // Returning false lets SearchView run its default handling. Every text change and every
        // submit triggers a search.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return false;
    }

    private void search(String query) {
        int position = vpWebsites.getCurrentItem();
        // The adapter is asked for the fragment at the current page. The cast assumes that page is
        // a WebsitesFragment.
        WebsitesFragment fr = (WebsitesFragment) adapter.instantiateItem(
                vpWebsites, position);
        fr.search(query);
    }

    private void setupSearchIcon() {
        if ((menu != null) && (app.getMasterData() != null)
                && (app.getMasterData().getColors() != null)) {
            // Only the first menu item's icon is tinted. Color.parseColor throws
            // IllegalArgumentException if the icon color string cannot be parsed.
            Drawable d = menu.getItem(0).getIcon();
            UIUtils.applyColorFilterToDrawable(d,
                    Color.parseColor(app.getMasterData().getColors()
                            .getIconColor()));
        }
    }

}
