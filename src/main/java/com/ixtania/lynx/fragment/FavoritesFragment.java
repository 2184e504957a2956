/*
 * Lists the posts bookmarked in the local database, styled by the app's current template, or shows
 * an empty panel when there are none. onCreate builds the template's news adapter with bookmarks
 * shown. onCreateView sets up the list, top padding, a scroll listener that hides and shows the
 * action bar, and localized texts and colors from master data. onResume registers on the event
 * bus, reloads the bookmarks and restores a saved scroll position, and onPause unregisters.
 * MasterRefresh events rebuild the adapter, and ImageFirstPostDownloaded events refresh the
 * blurred background. goDetails hands the listed posts to the application and opens
 * DetailPostActivity.
 */
package com.ixtania.lynx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.event.ImageFirstPostDownloaded;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.interfaces.IEndlessScrollListener;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.widgets.EndlessScrollListener;

public class FavoritesFragment extends BaseFragment implements IEndlessScrollListener
{
    /**
     * Optional views are null when the template layout lacks them; the card colors below are only
     * set when present.
     */
    @InjectView(R.id.cv_empty_cell_1) @Optional CardView cvEmptyCell1;
    @InjectView(R.id.cv_empty_cell_2) @Optional CardView cvEmptyCell2;
    @InjectView(R.id.rv_posts) RecyclerView rvPosts;
    @InjectView(R.id.lin_empty) LinearLayout linEmpty;
    @InjectView(R.id.img_bookmarks_icon) ImageView imgBookmarksIcon;
    @InjectView(R.id.txt_bookmarks_label) TextView txtBookmarksLabel;
    @InjectView(R.id.img_blurred_background) @Optional ImageView imgBlurredBackground;

    private EndlessScrollListener scrollListener;
    /**
     * Read from the application cache when the view is created and copied into every wrapper built
     * by getPostsWrapper.
     */
    private String header;
    private String footer;
    /**
     * Stays null when there is no current template in onCreate; replaced whenever a MasterRefresh
     * event arrives.
     */
    private BaseNewsAdapter adapter;

    private Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (app.getCurrentTemplate() != null)
        {
            adapter = app.getCurrentTemplate().getNewsAdapter(activity, null);
            adapter.setShowBookmarks(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(app.getCurrentTemplate().getBookmarksFragmentLayoutResource(), container, false);

        ButterKnife.inject(this, rootView);

        // The template's top padding is converted from dp to pixels and applied to both the list
        // and the empty panel so both start below the top bar.
        int paddingTop = UIUtils.dpToPxPrecise(app.getCurrentTemplate().getListTopPaddingNoTabs(), activity);

        header = app.getCache().getHeader();
        footer = app.getCache().getFooter();
        RecyclerView.LayoutManager layoutManager = app.getCurrentTemplate().getHomeListLayoutManager(activity);
        rvPosts.setLayoutManager(layoutManager);
        rvPosts.setItemAnimator(new DefaultItemAnimator());
        rvPosts.setHasFixedSize(false);
        // With clipping off, items scroll through the padded area instead of being cut at the
        // padding edge.
        rvPosts.setClipToPadding(false);
        rvPosts.setPadding(0, paddingTop, 0, 0);
        rvPosts.setAdapter(adapter);
        linEmpty.setPadding(0, paddingTop, 0, 0);
        // Toggling of the action bar is skipped while the listener reports a return from the
        // detail screen, so coming back does not make the bar jump.
        scrollListener = new EndlessScrollListener((BaseNewsActivity)activity, layoutManager, this)
        {
            @Override
            public void onHide()
            {
                if (!scrollListener.getBackFromDetails())
                    activity.hideActionBar();
            }

            @Override
            public void onShow()
            {
                if (!scrollListener.getBackFromDetails())
                    activity.showActionBar();
            }
        };
        rvPosts.setOnScrollListener(scrollListener);

        MasterData masterData = app.getMasterData();
        // Without master data, localization and colors are null and the texts fall back to string
        // resources.
        Localization localization = (masterData == null) ? null : masterData.getLocalization();
        Colors colors = (masterData == null) ? null : app.getMasterData().getColors();

        String bookmarks = (localization != null)? localization.getBookmarks() : getString(R.string.menu_item_bookmarks);
        ((BaseNewsActivity)activity).showToolbarTitle(bookmarks);

        txtBookmarksLabel.setTypeface(FontManager.get().getFont("bookmarkText"));
        String bookmarksIncard = (localization != null)? localization.getBookmarksIncard() : getString(R.string.label_no_bookmarks);
        txtBookmarksLabel.setText(bookmarksIncard);
        Drawable drawable = imgBookmarksIcon.getDrawable();
        // The icon is tinted to the label's current text color so both match whatever color the
        // template gives the label.
        drawable = UIUtils.applyColorFilterToDrawable(drawable, txtBookmarksLabel.getCurrentTextColor());
        imgBookmarksIcon.setImageDrawable(drawable);

        if (colors != null)
        {
            rootView.setBackgroundColor(Color.parseColor(colors.getBackgroundColorHome()));
            if (cvEmptyCell1 != null)
                cvEmptyCell1.setCardBackgroundColor(Color.parseColor(colors.getBackgroundColorCell()));
            if (cvEmptyCell2 != null)
                cvEmptyCell2.setCardBackgroundColor(Color.parseColor(colors.getBackgroundColorCell()));
        }

        // The blurred background is only set for template 4 and only when a first-post image URL
        // is already known; later URLs arrive through receiveImageFirstPostDownloadedEvent.
        if (masterData != null)
            if (masterData.getTemplate() == 4)
                if (!TextUtils.isEmpty(app.getFirstPostImage()))
                    UIUtils.setBlurredBackground(activity, imgBlurredBackground, app.getFirstPostImage());

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registering here and unregistering in onPause limits event delivery to the time the
        // fragment is resumed.
        bus = MyApp.getBus();
        bus.register(this);
        ((BaseNewsActivity)activity).resetTopBar();
        setListResults();

        // A value of -1 means no saved position. For example, a saved 3 with 10 items passes the 0
        // to 9 range check, the list scrolls to the adapter's adjusted position, and the value is
        // reset to -1 so the next resume does not scroll again.
        int currentPostPositionBookmarks = app.getCurrentPostPositionBookmarks();
        if (adapter != null)
        {
            if (currentPostPositionBookmarks >= 0 && currentPostPositionBookmarks < adapter.getItemCount())
            {
                rvPosts.scrollToPosition(adapter.calibratePostPosition(currentPostPositionBookmarks));
                app.setCurrentPostPositionBookmarks(-1);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (bus != null)
            bus.unregister(this);
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event)
    {
        // Builds a fresh adapter from the current template, attaches it and reloads the bookmarks
        // into it.
        if (app.getCurrentTemplate() != null)
        {
            adapter = app.getCurrentTemplate().getNewsAdapter(activity, null);
            adapter.setShowBookmarks(true);
            rvPosts.setAdapter(adapter);
            setListResults();
        }
    }

    @Subscribe
    public void receiveImageFirstPostDownloadedEvent(ImageFirstPostDownloaded event)
    {
        // An empty URL is ignored so an existing background is not replaced.
        if (!TextUtils.isEmpty(event.getImageUrl()))
            UIUtils.setBlurredBackground(activity, imgBlurredBackground, event.getImageUrl());
    }

    /**
     * setListResults loads every bookmark in a single call, so no further page is requested here.
     */
    @Override
    public void onLoadMore()
    {

    }

    protected void setListResults()
    {
        // The full bookmark list is re-read from the database on every call, so removals made
        // elsewhere show on the next resume or refresh.
        adapter.setData(activity.getDatabaseHelper().getBookmarks(), 10000);
        adapter.notifyDataSetChanged();

        updateLayout();
    }

    public void updateLayout()
    {
        ((BaseNewsActivity)activity).resetTopBar();
        // With no items the list is hidden and the empty panel shown, and the reverse otherwise.
        if (adapter.getItemCount() > 0)
        {
            rvPosts.setVisibility(View.VISIBLE);
            linEmpty.setVisibility(View.GONE);
        }
        else
        {
            rvPosts.setVisibility(View.GONE);
            linEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void goDetails(int position)
    {
        // The application keeps the wrapper for the detail screen, and the position is passed
        // under both "current" and "current_page".
        app.setPostsWrapper(getPostsWrapper());
        Intent intent = new Intent(activity, DetailPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("current", position);
        bundle.putInt("current_page", position);
        bundle.putInt("from_list", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public PostsWrapper getPostsWrapper()
    {
        // The wrapper holds the adapter's current posts plus the header and footer cached in
        // onCreateView.
        PostsWrapper result = new PostsWrapper();
        result.setPosts(adapter.getPosts());

        result.setHeader(header);
        result.setFooter(footer);

        return result;
    }
}
