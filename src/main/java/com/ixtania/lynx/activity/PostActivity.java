package com.ixtania.lynx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.PostWrapper;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.CrashlyticsHelper;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostActivity extends BaseActivity {

    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    private String contentType;

    /**
     * kreira se iz tri razloga:
     * 1. ako je kliknut link na fejsu
     * 2. ako je stigla push notifikacija
     * 3. ako je otvoren link iz app indexinga
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.inject(this);

        Uri intentData = getIntent().getData(); //uri iz deep linka

        String action = getIntent().getAction(); //na koju akciju je ova aktivnost zakacena
        String dataUrl = getIntent().getDataString(); //ako je kliknut link

        String postId;

        if (Intent.ACTION_VIEW.equals(action) && intentData != null) {
            //za slucaj kada je kliknut link od fejsa, id posta se uzima iz host dela uri-ja
            contentType = "From Facebook";
            postId = intentData.getHost();
        } else {
            //preko push notifikacije smo dosli ovde, post_id se uzima iz extras
            contentType = "From Push Notification";
            postId = getIntent().getStringExtra("post_id");
        }

        // Only an id made entirely of digits goes to the id lookup. Anything else falls back to a
        // slug lookup, but only for a VIEW intent with data. In any other case no request is made
        // and the screen closes.
        if (!TextUtils.isEmpty(postId) && TextUtils.isDigitsOnly(postId)) {
            retrieveSinglePostById(postId);
        } else if (Intent.ACTION_VIEW.equals(action) && intentData != null) {
            // Overwrites the label set above, so analytics in showFragment reports the path
            // actually taken.
            contentType = "From App Indexing";
            //if not have digits and any intent data is not null, search for the slugified (last part of the url) post
            //take the name of the slugified post from url
            String slug = StringUtils.getSlugFromUrl(dataUrl);
            retrieveSinglePostBySlug(slug);
        } else {
            closeActivity();
        }

        UIUtils.colorProgressBar(this, pbLoading);
    }

    public void retrieveSinglePostById(String postId) {
        app.getApiFeed().getSinglePost(postId).enqueue(new Callback<PostWrapper>() {
            @Override
            public void onResponse(Call<PostWrapper> call, Response<PostWrapper> response) {
                // A non-2xx reply arrives here with a null body and closes the screen like a
                // failure.
                pbLoading.setVisibility(View.GONE);
                if (response.body() != null) {
                    showFragment(response.body());
                } else {
                    closeActivity();
                }
            }

            @Override
            public void onFailure(Call<PostWrapper> call, Throwable t) {
                // Network or conversion failures close the screen with a toast.
                closeActivity();
            }
        });
    }
    public void retrieveSinglePostBySlug(String slug) {
        app.getApiFeed().getSinglePostBySlug(slug).enqueue(new Callback<PostWrapper>() {
            @Override
            public void onResponse(Call<PostWrapper> call, Response<PostWrapper> response) {
                pbLoading.setVisibility(View.GONE);
                if (response.body() != null)
                    showFragment(response.body());
                else closeActivity();
            }

            @Override
            public void onFailure(Call<PostWrapper> call, Throwable t) {
                closeActivity();
            }
        });
    }

    /**
     * Related posts are always hidden for a post opened this way.
     */
    private void showFragment(PostWrapper postWrapper) {
        Bundle args = new Bundle();
        args.putBoolean("showRelatedPosts", false);
        args.putSerializable("post", postWrapper.getPost());
        args.putString("header", postWrapper.getHeader());
        args.putString("footer", postWrapper.getFooter());

        BaseDetailsFragment fragment = app.getCurrentTemplate().getDetailsFragment(args);
        try {
            // A wrapper without a post closes the screen instead of showing an empty details
            // fragment.
            if (postWrapper.getPost() != null) {
                // contentType tells which of the three entry paths opened the post.
                CrashlyticsHelper.sendDeepLinkScreenViewEvent(this, contentType, postWrapper.getPost().getTitle());
                AnalyticsHelper.get().sendScreenView(postWrapper.getPost().getTitle());
                fragmentManager.beginTransaction().add(R.id.srl_root, fragment).commit();
            } else {
                closeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeActivity();
        }
    }

    private void closeActivity() {
        AlertUtils.shortToast(this, R.string.sorry_the_post_could_not_be_opened);
        // The toast is queued before leaving, so it still shows after the activity finishes.
        onBackPressed();
    }
}
