/*
 * A search results screen. It reads the search term from the launching intent and runs the search
 * in one of two ways: a Retrofit call when the app has an API feed, or an RSS query otherwise. It
 * uses the current template to fill the list. Both paths store their result in postsWrapper. That
 * field backs the adapter, the scroll restore in onResume and the hand-off to the details screen
 * in goDetails. While the screen is resumed it listens on the event bus so it can swap in a
 * blurred background image.
 */
package com.ixtania.lynx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.api.RetrieveRssAsyncTask;
import com.ixtania.lynx.event.ImageFirstPostDownloaded;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.SessionManager;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseToolbarActivity {
    @InjectView(R.id.rv_results)
    protected RecyclerView rvResults;

    @InjectView(R.id.pb_loading)
    protected ProgressBar pbLoading;

    @InjectView(R.id.img_blurred_background)
    ImageView imgBlurredBackground;

    private Bus bus;
    private String searchTerm;

    protected PostsWrapper postsWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.inject(this);

        //get the toolbar padding based on template
        int toolbarPadding = UIUtils.dpToPxPrecise(app.getCurrentTemplate().getSearchListTopPadding(), this);
        rvResults.setLayoutManager(getLayoutManager());
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setHasFixedSize(false);
        rvResults.setClipToPadding(false);
        rvResults.setPadding(0, toolbarPadding, 0, 0);

        initToolbar();
        // setupToolbar is what sets searchTerm from the intent, so it must run before the search
        // branch below reads the term.
        setupToolbar();

        UIUtils.colorProgressBar(this, pbLoading);

        // With no API feed the RSS URL is used. If there is neither, the screen closes. The term
        // is still recorded and the analytics event still sent below.
        if (app.getApiFeed() == null) {
            //ako smo u rss modu, pretraga ide preko rss linka sa ?s=
            if(!TextUtils.isEmpty(app.getRssUrl())) {
                // Only spaces are encoded for the query string, so "red car" is sent as
                // "red%20car". Other characters go into the URL unchanged.
                searchTerm = searchTerm.replace(" ", "%20");
                searchRss(app.getRssUrl(), searchTerm);
            } else {
                finish();
            }
        } else {
            //from api
            searchApi(searchTerm);
        }

        SessionManager.get().addSearchTermToSessionData(searchTerm);
        AnalyticsHelper.get().sendEvent("Search screen", "Search event", "Searched", "Searched the term: " + searchTerm);

        // The blurred background is set right away only when master data exists, its template
        // number is 4 and a first-post image URL is known. Otherwise it may still arrive later
        // through the bus event.
        if(app.getMasterData() != null) {
            if (app.getMasterData().getTemplate() == 4 && !TextUtils.isEmpty(app.getFirstPostImage())) {
                UIUtils.setBlurredBackground(this, imgBlurredBackground, app.getFirstPostImage());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is registered here and unregistered in onPause, so image events are delivered
        // only while the screen is in the foreground.
        bus = MyApp.getBus();
        bus.register(this);

        //in case it was not -1 scroll to that position
        int position = app.getCurrentPostPositionSearch();

        //check to see if we have the post collection, bounds exist (index of post is on where we came)
        if (postsWrapper != null && postsWrapper.getPosts() != null && position >= 0 && position < postsWrapper.getPosts().size()) {
            // The saved position is used once and then reset to -1, which fails the bounds check
            // on later resumes. For example, position 3 with 10 results scrolls once to row 3.
            rvResults.scrollToPosition(position);
            app.setCurrentPostPositionSearch(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against onPause running when no bus has been stored yet.
        if(bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        //pojam pretrage stize kroz intent
        searchTerm = getIntent().getStringExtra("search");
        txtTitle.setText(searchTerm);
    }

    //layout manager depends on the current template
    public RecyclerView.LayoutManager getLayoutManager() {
        return app.getCurrentTemplate().getHomeListLayoutManager(this);
    }

    @Subscribe
    public void receiveImageFirstPostDownloadedEvent(ImageFirstPostDownloaded event) {
        // An event without an image URL leaves the current background in place.
        if(!TextUtils.isEmpty(event.getImageUrl())) {
            UIUtils.setBlurredBackground(this, imgBlurredBackground, event.getImageUrl());
        }
    }

    /**
     * poziva se samo ako postoji api feed
     */
    private void searchApi(String searchTerm) {
        // The response body is raw JSON that is turned into a PostsWrapper with the app's Gson. A
        // null body leads to a null wrapper, which setListResults ignores, so the list stays
        // empty.
        app.getApiFeed().getSearchResults(searchTerm).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                postsWrapper =
                        app.getGson().fromJson(response.body(), PostsWrapper.class);

                rvResults.setVisibility(View.VISIBLE);

                pbLoading.setVisibility(View.GONE);
                setListResults(postsWrapper);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the spinner is hidden and the list is shown, but no results are set.
                AlertUtils.showErrorToast(SearchActivity.this, t);
                rvResults.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void searchRss(String rssUrl, String searchTerm) {
        // The query is appended to the feed URL as "?s=<term>&feed=rss2". For example, the term
        // "red%20car" becomes rssUrl + "?s=red%20car&feed=rss2".
        String searchUrl = rssUrl + "?s=" + searchTerm + "&feed=rss2";
        new RetrieveRssAsyncTask(searchUrl, new IAsyncCallback<RssFeed>() {
            @Override
            public void handlePreExecute() {}
            @Override
            public void handlePostExecute(RssFeed rssFeed, String data) {
                // A null feed (the feed could not be read) shows the generic error instead.
                if(rssFeed != null) {
                    //mi imamo listu svih rss postova, ali nam treba postsWrapper za listu rezultata
                    postsWrapper = RssPostUtils.convertRssToPostsWrapper(
                        SearchActivity.this, rssFeed.getRssItems(), false);
                    rvResults.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                    setListResults(postsWrapper);
                } else {
                    AlertUtils.longToast(SearchActivity.this, R.string.err_generic);
                    rvResults.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                }
            }
        }).execute();
    }

    /**
     * A null wrapper, or one with no post list, leaves the existing adapter and postsWrapper
     * unchanged.
     */
    protected void setListResults(PostsWrapper postsWrapper) {
        if (postsWrapper != null) {
            // A new adapter from the current template is built for each result set and receives
            // the whole post list.
            final BaseNewsAdapter adapter = app.getCurrentTemplate().getNewsAdapter(SearchActivity.this, null);
            this.postsWrapper = postsWrapper;
            if (this.postsWrapper.getPosts() != null) {
                adapter.addData(this.postsWrapper.getPosts(), 10000, false);
                rvResults.setAdapter(adapter);
            }
        }
    }

    public void goDetails(int position) {
        // The full result list is stored on the app object. The intent itself carries only the
        // tapped position, page 1 and the from_list marker 3.
        app.setPostsWrapper(postsWrapper);
        Intent intent = new Intent(SearchActivity.this, DetailPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("current", position);
        bundle.putInt("current_page", 1);
        bundle.putInt("from_list", 3);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
