/*
 * Pages horizontally through posts, one details fragment per post, using the posts wrapper held by
 * the app and the start position from the intent extras; it finishes if that position is outside
 * the list. Each page selection records the position in app state according to the source list,
 * updates the bookmark icon, loads the next page of posts when the last post is reached, fetches a
 * featured image for posts without thumbnails, and stops web view playback in the neighbouring
 * pages. New pages are merged into the wrapper by insertNewData, and leaving returns the wrapper
 * and page number as result 1001. Bookmarks are kept in a local list that is mirrored to the
 * database helper.
 */
package com.ixtania.lynx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.DetailAdapter;
import com.ixtania.lynx.asynctasks.GetHtmlFromUrlAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.fragment.RefreshDialog;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Images;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPostActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, IRefreshCallback {

    private static final String TAG = "DetailPostActivity";

    @InjectView(R.id.toolbar_wrapper)
    Toolbar toolbar;

    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.img_bookmark)
    ImageView imgBookmark;

    @InjectView(R.id.img_logo)
    ImageView imgLogo;

    @InjectView(R.id.txt_title)
    TextView txtTitle;

    @InjectView(R.id.view_separator)
    View viewSeparator;

    @InjectView(R.id.vp_fragments)
    ViewPager vpFragments;

    @InjectView(R.id.view_overlay)
    View viewOverlay;

    private DetailAdapter adapter;
    private PostsWrapper postsWrapper;

    private int currentPosition;
    private int fromList;
    private int currentCategory;
    private int currentPage;
    private List<Post> bookmarks;
    private List<Category> categories;
    private boolean showCategory;
    private boolean isRelatedPostShown = false;

    private RefreshDialog refreshDialog;
    private boolean isDialogShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);
        ButterKnife.inject(this);

        postsWrapper = app.getPostsWrapper();
        if (getIntent() != null) {
            // Missing extras default to position 0, page 1 and source list 0.
            currentPosition = getIntent().getIntExtra("current", 0);
            currentPage = getIntent().getIntExtra("current_page", 1);
            fromList = getIntent().getIntExtra("from_list", 0);
        }

        // only if postsWrapper is not empty
        if (postsWrapper != null && postsWrapper.getPosts() != null &&
                currentPosition >= 0 && currentPosition < postsWrapper.getPosts().size()) {

            // The adapter, bookmarks and categories are only set up on this branch; the else
            // branch finishes without them.
            adapter = new DetailAdapter(this, fragmentManager, postsWrapper);


            currentCategory = app.getCurrentCategory();
            categories = app.getNewsCategories();
            bookmarks = getDatabaseHelper().getBookmarks();

            vpFragments.setAdapter(adapter);
            // The listener is attached after setCurrentItem, so this jump does not notify it. The
            // posted runnable below calls onPageSelected once after layout, so the first page gets
            // the same setup as later ones.
            vpFragments.setCurrentItem(currentPosition);
            vpFragments.setOffscreenPageLimit(1);
            vpFragments.setOnPageChangeListener(this);
            vpFragments.post(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(vpFragments.getCurrentItem());
                }
            });

            // The template may supply no transformer, in which case the pager keeps its default
            // page animation.
            if (app.getCurrentTemplate() != null &&
                    app.getCurrentTemplate().getDetailsPageTransformer(R.id.img_post_image) != null) {
                vpFragments.setPageTransformer(false,
                        app.getCurrentTemplate().getDetailsPageTransformer(R.id.img_post_image));
            }

            if (currentPosition >= 0 && postsWrapper.getPosts().size() > currentPosition) {
                Post post = postsWrapper.getPosts().get(currentPosition);
                // The initial icon is based on the database bookmark list, whereas onPageSelected
                // later uses the post's own bookmarked flag.
                updateBookmarkIcon(Utils.checkPostInList(bookmarks, post));
            }

            setRefreshCallback(this);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A related post shown by showRelatedPost sits on the back stack, so back removes it and
        // returns to the pager instead of leaving the screen.
        if (isRelatedPostShown) {
            isRelatedPostShown = false;
            fragmentManager.popBackStack();
        } else {
            try {
                // instantiateItem returns the fragment at the current position so that its web
                // view playback can be stopped before leaving. Any exception here is only logged,
                // so the result is still set and the activity still finishes.
                BaseDetailsFragment currentFragment = (BaseDetailsFragment) adapter.instantiateItem(
                        vpFragments, currentPosition);
                currentFragment.stopWebViewPlaying(currentFragment.getWebView());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Intent resultIntent = new Intent();
                // The wrapper, including any pages appended here, and the last loaded page number
                // are returned so the caller can continue from the same state.
                resultIntent.putExtra("posts_wrapper", postsWrapper);
                resultIntent.putExtra("current_page", currentPage);
                setResult(1001, resultIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no need
    }

    @Override
    public void onPageSelected(final int position) {
        // The same bounds check covers both real page changes and the call posted from onCreate.
        if (postsWrapper != null && postsWrapper.getPosts() != null
                && position >= 0 && position < postsWrapper.getPosts().size()) {
            currentPosition = position;
            final Post post = postsWrapper.getPosts().get(position);

            imgBookmark.setEnabled(!Utils.isPostPremium(this, post));
            updateBookmarkIcon(post.isBookmarked());

            // The source list code selects which app field stores the position: 0, 1, 2 and 3 map
            // to the four setters below. Any other value records nothing.
            if (fromList == 0) {
                app.setCurrentPostPosition(position);
            } else if (fromList == 2) {
                app.setCurrentPostPositionBookmarks(position);
            } else if (fromList == 1) {
                app.setCurrentPostPositionPopular(position);
            } else if (fromList == 3) {
                app.setCurrentPostPositionSearch(position);
            }

            AnalyticsHelper.get().sendScreenView(post.getTitle());

            // Reaching the last loaded post asks for the next page; for example, with 10 posts
            // loaded, selecting index 9 calls loadData.
            if (position == adapter.getCount() - 1) {
                loadData();
            }

            if (toolbar.getVisibility() == View.VISIBLE && showCategory) {
                txtTitle.setText(post.getCategoryString());
            }

            // Only posts without thumbnails trigger a fetch. An empty result means no image was
            // found, and the fragment is left unchanged.
            if (post.getThumbnailImages() == null) {

                retrievePostImage(position, new IAsyncCallback<String>() {
                    @Override
                    public void handlePreExecute() {
                        // nothing to do
                    }

                    @Override
                    public void handlePostExecute(String result, String param) {
                        if (!TextUtils.isEmpty(result)) {
                            BaseDetailsFragment detailsFragment = (BaseDetailsFragment) adapter.instantiateItem(
                                    vpFragments, position);
                            if (detailsFragment != null) {
                                detailsFragment.updateFeaturedImage(result);
                            }
                        }
                    }
                });
            }
            System.gc();

            // The neighbours stay alive offscreen, so their web views are told to stop playback;
            // otherwise media on a page just swiped away could keep playing.
            if (position > 0) {
                BaseDetailsFragment leftFragment = (BaseDetailsFragment) adapter.instantiateItem(
                        vpFragments, position - 1);
                leftFragment.stopWebViewPlaying(leftFragment.getWebView());
            }

            if (position < adapter.getCount() - 1) {
                BaseDetailsFragment rightFragment = (BaseDetailsFragment) adapter.instantiateItem(
                        vpFragments, position + 1);
                rightFragment.stopWebViewPlaying(rightFragment.getWebView());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no need
    }

    @Override
    public void onRefreshBegin() {
        // The flag prevents a second dialog from being stacked on top while a refresh is already
        // showing one.
        if (!isDialogShown) {
            isDialogShown = true;
            refreshDialog = new RefreshDialog();
            refreshDialog.show(fragmentManager, "refresh_dialog");
        }
    }

    @Override
    public void onRefreshSuccess() {
        // After a successful refresh, the dialog stays up for 3000 ms before it is dismissed and a
        // MasterRefresh event is posted on the app bus.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDialog.dismiss();
                isDialogShown = false;
                MyApp.getBus().post(new MasterRefresh());
            }
        }, 3000);
    }

    @Override
    public void onRefreshFailure() {

    }

    @OnClick(R.id.img_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.img_bookmark)
    protected void addRemoveBookmark() {
        // The post is chosen by currentPosition, which onPageSelected keeps in step with the
        // visible page.
        Post post = postsWrapper.getPosts().get(currentPosition);
        if (Utils.checkPostInList(bookmarks, post)) {
            removeBookmark(post);
            updateBookmarkIcon(false);
        } else {
            addBookmark(post);
            updateBookmarkIcon(true);
        }
    }

    public void showRelatedPost(Post post) {
        // These bundle keys are what the template's details fragment reads. The related post is
        // always given position 0 and is never marked as last.
        Bundle data = new Bundle();
        data.putBoolean("showRelatedPosts", false);
        data.putInt("position", 0);
        data.putSerializable("post", post);
        data.putString("header", postsWrapper.getHeader());
        data.putString("footer", postsWrapper.getFooter());
        data.putBoolean("isLast", false);

        BaseDetailsFragment detailsFragment = app.getCurrentTemplate().getDetailsFragment(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The related post replaces the content of rel_root and is added to the back stack, which
        // onBackPressed pops to restore the pager.
        transaction.replace(R.id.rel_root, detailsFragment).addToBackStack("related_post");
        transaction.commit();

        isRelatedPostShown = true;
    }

    public void loadData() {
        // The page counter is incremented before the request so that the call asks for the next
        // page; the failure handlers decrement it again. Example: with currentPage 1 and 3 pages,
        // page 2 is requested. When currentPage equals the page count, nothing is requested.
        if (currentPage < postsWrapper.getPages()) {
            currentPage++;
            // Category 0 means recent posts; any other value is used as an index into the
            // categories list.
            if (currentCategory == 0) {
                getRecentPosts();
            } else {
                getPostsByCategory();
            }
        }
    }

    private void getRecentPosts() {
        // Pages are requested 10 posts at a time.
        app.getApiFeed().getRecentPosts(10, currentPage).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body and is treated as a failed request.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The raw JSON is cached under "recent_posts" before it is parsed and merged.
                SharedPreferencesHelper.putString(DetailPostActivity.this,
                        "recent_posts", response.body().toString());
                PostsWrapper recentPosts = app.getGson().fromJson(response.body(), PostsWrapper.class);
                insertNewData(recentPosts);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The page was not loaded, so the next visit to the last post asks for it again.
                currentPage--;
            }
        });
    }

    private void getPostsByCategory() {
        app.getApiFeed().getPostsByCategory(categories.get(currentCategory).getId(),
                10, currentPage).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Each category is cached under its own key, built from its id, for example
                // "posts_by_cat_5".
                String categoryKey = "posts_by_cat_"
                        + categories.get(currentCategory).getId();

                SharedPreferencesHelper.putString(DetailPostActivity.this,
                        categoryKey, response.body().toString());
                // This local variable shadows the field; insertNewData merges it into the field.
                PostsWrapper postsWrapper = app.getGson().fromJson(response.body(),
                        PostsWrapper.class);
                insertNewData(postsWrapper);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                currentPage--;
            }
        });
    }

    private void insertNewData(PostsWrapper newPosts) {
        // New posts are appended after the existing ones, and header, footer and page count are
        // replaced by the new response's values. The adapter is then given the merged wrapper so
        // the pager sees the extra pages.
        postsWrapper.getPosts().addAll(newPosts.getPosts());
        postsWrapper.setHeader(newPosts.getHeader());
        postsWrapper.setFooter(newPosts.getFooter());
        postsWrapper.setPages(newPosts.getPages());
        adapter.setData(postsWrapper);
    }

    public List<Post> getBookmarks() {
        return bookmarks;
    }

    public void addBookmark(Post post) {
        // The post goes into both the in-memory list, which the toolbar button checks, and storage
        // via insertPostInBookmarks.
        bookmarks.add(post);
        insertPostInBookmarks(post);
    }

    public void removeBookmark(Post post) {
        post.setBookmarked(false);
        // Matching is by post id, not by object identity, and only the first match is removed from
        // both the database and the list.
        for (int i = 0; i < bookmarks.size(); i++) {
            if (post.getPostId() == bookmarks.get(i).getPostId()) {
                getDatabaseHelper().removeBookmark(bookmarks.get(i));
                bookmarks.remove(i);
                break;
            }
        }
    }

    public void updateBookmarkIcon(boolean bookmarked) {
        // The icon reflects the state passed in; it is tinted only when the master data provides a
        // colour that Utils.isValidColor accepts.
        int bookmarkIcon = bookmarked
                ? R.drawable.icn_bookmark_active
                : R.drawable.icn_bookmark;
        Drawable drawableBookmark = getResources().getDrawable(bookmarkIcon);
        if (app.getMasterData() != null && app.getMasterData().getColors() != null
                && Utils.isValidColor(app.getMasterData().getColors().getIconColor())) {
            int iconColor = Color.parseColor(app.getMasterData().getColors().getIconColor());
            drawableBookmark = UIUtils.applyColorFilterToDrawable(drawableBookmark, iconColor);
        }
        imgBookmark.setImageDrawable(drawableBookmark);
    }

    public void setupToolbar(boolean showCategory) {
        // The stored flag makes onPageSelected show the category text as the title whenever the
        // toolbar is visible.
        this.showCategory = showCategory;

        toolbar.setVisibility(View.VISIBLE);
        // The toolbar becomes the support action bar, with home, up, title and logo display turned
        // off, so only the custom views inside it appear.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }

        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            Colors colors = app.getMasterData().getColors();

            // Each colour is applied only if it passes validation, so Color.parseColor is never
            // given a value the check rejected.
            if (Utils.isValidColor(colors.getHeaderColor())) {
                toolbar.setBackgroundColor(Color.parseColor(colors.getHeaderColor()));
            }

            if (Utils.isValidColor(colors.getIconColor())) {
                txtTitle.setTextColor(Color.parseColor(colors.getIconColor()));
                UIUtils.applyColorFilterToDrawable(imgBack.getDrawable(),
                        Color.parseColor(colors.getIconColor()));
                UIUtils.applyColorFilterToDrawable(imgBookmark.getDrawable(),
                        Color.parseColor(colors.getIconColor()));
            }
        }
    }

    public void retrievePostImage(final int index, final IAsyncCallback<String> callback) {
        try {
            Post post = postsWrapper.getPosts().get(index);
            // The fetch runs only while the thumbnail is still null, so repeat visits after a
            // successful lookup make no request.
            if (post.getThumbnailImages() == null) {
                // The page HTML is downloaded on the thread-pool executor, so lookups for several
                // posts can run at the same time.
                new GetHtmlFromUrlAsyncTask(postsWrapper.getPosts().get(index).getUrl(),
                        new IAsyncCallback<String>() {
                            @Override
                            public void handlePreExecute() {
                                callback.handlePreExecute();
                            }

                            @Override
                            public void handlePostExecute(String result, String param) {
                                if (!TextUtils.isEmpty(result)) {
                                    // The image is chosen in order: the og:image found in the
                                    // HTML, then the first content image of the post, and
                                    // otherwise an empty string is passed back.
                                    String imageUrl = StringUtils.getOgImageFromHtml(result);

                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        Images images = RssPostUtils.getImages(imageUrl);
                                        postsWrapper.getPosts().get(index).setThumbnailImages(images);
                                        // The adapter is notified so that pages built before the
                                        // image was known can pick up the new thumbnail.
                                        adapter.notifyDataSetChanged();
                                        callback.handlePostExecute(imageUrl, "");
                                    } else {
                                        if (postsWrapper.getPosts().get(index).getContentImages() != null &&
                                                postsWrapper.getPosts().get(index).getContentImages().size() > 0) {
                                            imageUrl = postsWrapper.getPosts().get(index).getContentImages().get(0);
                                            postsWrapper.getPosts().get(index).setThumbnailImages(
                                                    RssPostUtils.getImages(imageUrl));
                                            adapter.notifyDataSetChanged();
                                            callback.handlePostExecute(imageUrl, "");
                                        } else {
                                            callback.handlePostExecute("", "");
                                        }
                                    }
                                } else {
                                    // When the HTML download returns nothing, the first content
                                    // image is used as a fallback, the same as when no og:image is
                                    // found.
                                    if (postsWrapper.getPosts().get(index).getContentImages() != null &&
                                            postsWrapper.getPosts().get(index).getContentImages().size() > 0) {
                                        String imageUrl = postsWrapper.getPosts().get(index).getContentImages().get(0);
                                        postsWrapper.getPosts().get(index).setThumbnailImages(
                                                RssPostUtils.getImages(imageUrl));
                                        adapter.notifyDataSetChanged();
                                        callback.handlePostExecute(imageUrl, "");
                                    } else {
                                        callback.handlePostExecute("", "");
                                    }
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
        }
    }
}
