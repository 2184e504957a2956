/*
 * A search panel that shows a tilting list of site tags and opens a search screen for a query. The
 * tag list is fetched over the network once the host calls init(Activity, MyApp), and the result
 * is stored in the app cache. setupSearchTags reads only that cache, so the list fills only if the
 * fetch has already finished by the time it is called.
 */
package com.ixtania.lynx.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.TiltEffect;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.SearchActivity;
import com.ixtania.lynx.adapter.TagsAdapter;
import com.ixtania.lynx.models.darko.TagWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTagsView extends RelativeLayout {

    @InjectView(R.id.rel_search)
    public RelativeLayout relSearch;
    @InjectView(R.id.lv_tags)
    protected JazzyListView lvTags;

    private Activity activity;
    private MyApp app;

    public SearchTagsView(Context context) {
        super(context);
        init();
    }

    public SearchTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.search_tags_view, this);
        ButterKnife.inject(this);
    }

    /**
     * This must be called before setupSearchTags or goSearch, because both of them use activity
     * and app. The network request is asynchronous, and this method returns before any result
     * arrives.
     */
    public void init(Activity activity, MyApp app) {
        this.activity = activity;
        this.app = app;
        // The site's tag index is cached for the tag list; an RSS site has none.
        if (app.getApiFeed() != null) {
            app.getApiFeed().getSearchTags().enqueue(new Callback<TagWrapper>() {
                @Override
                public void onResponse(Call<TagWrapper> call, Response<TagWrapper> response) {
                    // Retrofit's body() is null for a non-success response, so the cache can be
                    // set to null here. A failed request leaves the cached value unchanged.
                    SearchTagsView.this.app.getCache().setTagWrapper(response.body());
                }

                @Override
                public void onFailure(Call<TagWrapper> call, Throwable t) {
                }
            });
        }
    }

    public void setupSearchTags() {
        relSearch.setVisibility(VISIBLE);
        // Returning true consumes every touch on the panel, so taps on empty parts of it do not
        // pass through to the views beneath.
        relSearch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both the wrapper and its tag list are checked. If the fetch has not completed yet, no
        // adapter is set and the list stays empty until this method is called again.
        if (app.getCache().getTagWrapper() != null && app.getCache().getTagWrapper().getTags() != null) {
            TagsAdapter tagsAdapter = new TagsAdapter(activity, app.getCache().getTagWrapper().getTags());
            lvTags.setTransitionEffect(new TiltEffect());
            lvTags.setAdapter(tagsAdapter);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither one starts SearchActivity.
     * Otherwise the query is passed to SearchActivity under the extra key "search".
     */
    public void goSearch(String search) {
        if (!TextUtils.isEmpty(search)) {
            Intent goSearchIntent = new Intent(app, SearchActivity.class);
            goSearchIntent.putExtra("search", search);
            activity.startActivity(goSearchIntent);
        }
    }

}
