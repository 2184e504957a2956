/*
 * Shows the comments of one post as a vertical list. onCreate sets up the list and toolbar, then
 * reads the serialized post from the intent extra "post" and finishes at once if it is missing.
 * Otherwise it starts an async fetch of the Facebook Graph comments JSON for the post URL. When
 * the fetch completes, the outer wrapper object is stripped and the rest is parsed with the app's
 * Gson instance into a wrapper whose comment data feeds the adapter. The spinner is then hidden
 * and the list shown, whether or not parsing succeeded.
 */
package com.ixtania.lynx.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonSyntaxException;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.CommentsAdapter;
import com.ixtania.lynx.api.FetchJsonAsyncTask;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.facebook.FbCommentsWrapper;
import com.ixtania.lynx.utils.UIUtils;

public class CommentsActivity extends BaseToolbarActivity {

    @InjectView(R.id.rv_results)
    protected RecyclerView rvResults;

    @InjectView(R.id.pb_loading)
    protected ProgressBar pbLoading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        ButterKnife.inject(this);

        // The top padding comes from the current template in dp and is converted to pixels; with
        // clipToPadding disabled, the first item starts below the padding but can scroll up into
        // it.
        int padding = UIUtils.dpToPxPrecise(
                app.getCurrentTemplate().getSearchListTopPadding(), this);

        rvResults.setLayoutManager(getLayoutManager());
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setHasFixedSize(false);
        rvResults.setClipToPadding(false);
        rvResults.setPadding(0, padding, 0, 0);

        initToolbar();
        setupToolbar();
        UIUtils.colorProgressBar(this, pbLoading);

        // The post must be present before anything is fetched, because its URL is the only query
        // parameter.
        Post post = (Post)getIntent().getSerializableExtra("post");
        if(post == null) {
            finish();
            return;
        }

        retrieveFacebookComments(post.getUrl());

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        txtTitle.setText(R.string.title_comments);
    }

    private void retrieveFacebookComments(String postUrl) {
        FetchJsonAsyncTask task = new FetchJsonAsyncTask(new IAsyncCallback<String>() {
            @Override
            public void handlePreExecute() {
                // nothing to do
            }

            @Override
            public void handlePostExecute(String result, String param) {
                // A null result skips parsing but still falls through to hide the spinner, so the
                // user sees an empty list rather than an endless loading state.
                if (result != null) {
                    try {
                        result = processResult(result);
                        FbCommentsWrapper commentsWrapper = app.getGson().fromJson(result, FbCommentsWrapper.class);

                        CommentsAdapter adapter = new CommentsAdapter(CommentsActivity.this, commentsWrapper.getComments().getData());
                        rvResults.setAdapter(adapter);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                pbLoading.setVisibility(View.GONE);
                rvResults.setVisibility(View.VISIBLE);
            }
        }, "http://graph.facebook.com/comments/?ids=" + postUrl);
        task.execute();
    }

    /**
     * Strips the outer object keyed by the post URL, keeping only its value.
     */
    private String processResult(String result) {
        // For a response like {"u":{"comments":{...}}}, indexOf finds the ":{" after the key, and
        // adding 1 makes pos point at the inner "{". Dropping the last character removes the outer
        // closing brace, leaving {"comments":{...}}. If ":{" is absent, pos is 0 and only the
        // final character is removed.
        int pos = result.indexOf(":{") + 1;
        return result.substring(pos, result.length() - 1);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

}
