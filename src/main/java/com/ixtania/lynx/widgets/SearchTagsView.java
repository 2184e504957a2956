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

/**
 * Search panel listing cached tags. init(Activity, MyApp) must run before setupSearchTags or
 * goSearch, since both use those fields.
 */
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

    public void init(Activity activity, MyApp app) {
        this.activity = activity;
        this.app = app;
    }

    public void setupSearchTags() {
        relSearch.setVisibility(VISIBLE);
        // Returning true consumes every touch on the panel, so touches never reach views behind
        // it.
        relSearch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // With no cached tag wrapper or tag list, the list gets no adapter and stays empty. Each
        // successful call replaces the adapter.
        if (app.getCache().getTagWrapper() != null && app.getCache().getTagWrapper().getTags() != null) {
            TagsAdapter tagsAdapter = new TagsAdapter(app, app.getCache().getTagWrapper().getTags());
            lvTags.setTransitionEffect(new TiltEffect());
            lvTags.setAdapter(tagsAdapter);
        }
    }

    public void goSearch(String search) {
        // A null or empty search does nothing. The intent is built with the app context but
        // started from the activity.
        if (!TextUtils.isEmpty(search)) {
            Intent goSearchIntent = new Intent(app, SearchActivity.class);
            goSearchIntent.putExtra("search", search);
            activity.startActivity(goSearchIntent);
        }
    }

}
