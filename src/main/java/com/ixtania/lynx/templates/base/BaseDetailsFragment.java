/*
 * Shows one post full screen, with a header image that stretches elastically on overscroll, an
 * HTML body in a WebView built as header + template HTML + footer, a bookmark toggle, author and
 * social sections, an optional summary switch, ads, related posts and a paywall panel. The post
 * and the HTML wrappers come from `onCreate`. `fillData` loads the image and the page, and when a
 * page finishes loading, a JavaScript call back into `resize` sizes the WebView and runs
 * `onWebViewLoaded`, which sets up the summary switch, ads and related list. `onScroll` uses the
 * shared flags `isWebViewLoaded`, `isEventSent` and `areRelatedPostsRetrieved` to log a read once,
 * fetch related posts once and raise the paywall. Each `onResume`/`onPause` pair records one
 * session entry with begin and end times.
 */
package com.ixtania.lynx.templates.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.squareup.otto.Bus;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.activity.GalleryActivity;
import com.ixtania.lynx.adapter.RelatedPostsAdapter;
import com.ixtania.lynx.animators.AnimationElasticReturn;
import com.ixtania.lynx.controllers.AfterArticleFbAdLayoutManager;
import com.ixtania.lynx.controllers.DetailsSocialLayoutManager;
import com.ixtania.lynx.controllers.DetailsViewUtils;
import com.ixtania.lynx.data.PostViewsLogger;
import com.ixtania.lynx.fragment.BaseFragment;
import com.ixtania.lynx.fragment.SubscriptionDialog;
import com.ixtania.lynx.interfaces.IPurchaseCallback;
import com.ixtania.lynx.interfaces.IScrollListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Author;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Images;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.session.SessionPost;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.SessionManager;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.CircleTransformation;
import com.ixtania.lynx.utils.CrashlyticsHelper;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.TopCropTransformation;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.CustomAdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is itself the share listener for the social bar, so `onPostShared` can mark the
 * current session record as shared.
 */
public abstract class BaseDetailsFragment extends BaseFragment implements IScrollListener, DetailsSocialLayoutManager.PostShareListener {

    /**
     * These fields are filled by the view injector for R.id views and are null after its `reset`.
     */
    @InjectView(R.id.rel_root) protected RelativeLayout relRoot;
    @InjectView(R.id.sv_main_scroll) protected ScrollView svMainScroll;
    @InjectView(R.id.rel_top_scroller) protected RelativeLayout relTopScroller;
    @InjectView(R.id.img_post_image) protected ImageView imgPostImage;
    @InjectView(R.id.img_overlay) protected ImageView imgOverlay;
    @InjectView(R.id.img_back) protected ImageView imgBack;
    @InjectView(R.id.img_bookmark) protected ImageView imgBookmark;
    @InjectView(R.id.web_contents) protected WebView webContents;
    @InjectView(R.id.img_text_placeholder) protected ImageView imgTextPlaceholder;

    @InjectView(R.id.view_overlay) protected View viewOverlay;

    /**
     * The summary toggle views have no access modifier, so only classes in this package can reach
     * them.
     */
    @InjectView(R.id.lin_summary_toggle) LinearLayout linSummaryToggle;
    @InjectView(R.id.txt_summary_toggle) TextView txtSummaryToggle;
    @InjectView(R.id.sc_summary_toggle) SwitchCompat scSummaryToggle;

    @InjectView(R.id.lin_fb_ad_container) protected LinearLayout linFbAdContainer;
    @InjectView(R.id.av_after_article_ad) protected CustomAdView avAfterArticleAd;

    @InjectView(R.id.web_after_article_ad) protected WebView webAfterArticleAd;

    @InjectView(R.id.av_bottom_ad) CustomAdView avBottomAd;

    @InjectView(R.id.rel_author) protected RelativeLayout relAuthor;
    @InjectView(R.id.img_author_avatar) protected ImageView imgAuthorAvatar;
    @InjectView(R.id.txt_author_name) protected TextView txtAuthorName;
    @InjectView(R.id.txt_author_description) protected TextView txtAuthorDescription;

    @InjectView(R.id.lin_social) protected LinearLayout linSocial;

    @InjectView(R.id.txt_related) protected TextView txtRelated;
    @InjectView(R.id.rv_related) protected RecyclerView rvRelated;

    /**
     * The paywall views exist only after `includePremiumContentLayout` runs. Until then they stay
     * null, which is why the paywall methods check `linPremiumRoot` for null.
     */
    protected LinearLayout linPremiumRoot;
    protected Button btnSubscribe;
    protected TextView txtPaywallTitle;
    protected TextView txtPaywallDescription;

    /**
     * `relatedPosts` stays null until a fetch fills it. An adapter holding a null first element is
     * the placeholder state that `retrieveRelatedPosts` tests for.
     */
    protected List<Post> relatedPosts;
    protected LayoutInflater inflater;
    protected Post post;
    /**
     * The bus is taken when the fragment is constructed, then registered only between `onResume`
     * and `onPause`.
     */
    protected Bus bus = MyApp.getBus();

    /**
     * These strings are concatenated around the template HTML every time the page is built. They
     * fall back to cached values when master data gives none.
     */
    protected String header, footer;
    /**
     * Resting height of the top image area. Layout params are reset to it, and the elastic effect
     * compares against it.
     */
    protected int imageHeightDp = 350;

    protected NativeAd adAfterArticle;
    protected com.facebook.ads.NativeAd fbNativeAd;
    /**
     * Blocks a second gallery launch while one is opening. It is cleared in `onResume` so links
     * work again after returning.
     */
    private boolean isGalleryOpened = false;

    /**
     * Ensures the read analytics event and category view counts are sent at most once per fragment
     * instance.
     */
    protected boolean isEventSent = false;
    /**
     * Set when the page has reported its height. Until then, related posts and the paywall stay
     * untouched by scrolling.
     */
    protected boolean isWebViewLoaded = false;
    /**
     * Picks the icon tint: white over the image, black when the image area is collapsed.
     */
    protected boolean isImageVisible = true;
    protected boolean showRelatedPosts = true;
    protected boolean isRelatedListInitialized = false;
    protected boolean areRelatedPostsRetrieved = false;

    protected RelatedPostsAdapter relatedPostsAdapter;
    protected SessionPost sessionPost;

    protected NativeAd adBottom;

    /*
    Overscroll animation
     */
    private boolean isElasticAnimating = false;

    /**
     * `horizontalDrag` stays true from the first sideways move until the finger lifts.
     * `lastPositionY` 0 means no previous move sample yet.
     */
    private boolean horizontalDrag = false;
    private float lastPositionY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must contain a serialized Post under "post". Everything else in this class
        // reads `post`.
        super.onCreate(savedInstanceState);
        post = (Post)getArguments().getSerializable("post");
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Master data supplies the header and footer first, but either may be missing or blank.
        if(app.getMasterData() != null && app.getMasterData().getPosts() != null) {
            header = app.getMasterData().getPosts().getHeader();
            footer = app.getMasterData().getPosts().getFooter();
        }

        // A missing or empty value from master data falls back to the cached copy, so the page is
        // never wrapped in "null".
        if (TextUtils.isEmpty(header)) header = app.getCache().getHeader();
        if (TextUtils.isEmpty(footer)) footer = app.getCache().getFooter();

        // The default comes from master data and is false when master data is absent.
        showRelatedPosts = (app.getMasterData() != null && app.getMasterData().getShowRelated());
        if (getArguments().containsKey("showRelatedPosts")) {
            // An explicit "showRelatedPosts" argument overrides the master data setting.
            showRelatedPosts = getArguments().getBoolean("showRelatedPosts");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed first so paused timers and media resume before bus events arrive.
        webContents.onResume();
        bus.register(this);
        // A fresh session record is created on every resume, so each visible period is logged as
        // its own entry.
        initSessionPost();
        // Reset here so image links can open the gallery again after returning from it.
        isGalleryOpened = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering mirrors `onResume`, so bus events are only delivered while the fragment is
        // in front.
        bus.unregister(this);
        webContents.onPause();
        // Stamps the end time and hands the record to the SessionManager.
        saveSessionPost();
    }

    @Override
    public void onDestroy() {
        // `clearCache(true)` also removes the WebView's disk cache, and it runs before
        // `super.onDestroy()`.
        webContents.clearCache(true);
        super.onDestroy();
    }

    @Override
    public void onPostShared() {
        // A share before the first `onResume` has no record to mark and is ignored.
        if (sessionPost != null) {
            sessionPost.setShare("true");
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        // Delegates to the host activity, so the back icon behaves like the system back key.
        activity.onBackPressed();
    }

    @OnClick(R.id.img_bookmark)
    protected void addRemoveBookmark() {
        // Two bookmark stores exist: a DetailPostActivity keeps its own list, and any other host
        // uses the database helper.
        if (activity instanceof DetailPostActivity) {

            // `Utils.checkPostInList` decides membership against the activity's list, so adding
            // and removing stay in step with that list.
            if (Utils.checkPostInList(((DetailPostActivity)activity).getBookmarks(), post)) {
                ((DetailPostActivity)activity).removeBookmark(post);
                imgBookmark.setImageResource(R.drawable.icn_bookmark);
            } else {
                ((DetailPostActivity)activity).addBookmark(post);
                imgBookmark.setImageResource(R.drawable.icn_bookmark_active);
            }


        } else {
            if (activity.getDatabaseHelper().isBookmarked(post)) {
                activity.getDatabaseHelper().removeBookmark(post);
                imgBookmark.setImageResource(R.drawable.icn_bookmark);
            } else {
                activity.getDatabaseHelper().insertBookmark(post);
                imgBookmark.setImageResource(R.drawable.icn_bookmark_active);
            }
        }
        // `setImageResource` installs a fresh untinted drawable, so the tint must be applied again
        // afterwards.
        setBookmarkIconColor();
    }

    /**
     * The image source falls back in order: big image, then first content image, then hiding the
     * image area. `imageHeight` only affects how tall portrait images are cropped.
     */
    protected void fillData(int imageHeight) {
        // Set image if exists
        if (post.getBigImage() == null || "".equals(post.getBigImage())) {
            // Handles a missing or empty big image the same way as a big image that fails to load.
            loadImageFromContentImages();
        } else {
            // The thumbnail images are read only to compare the big image's height and width. This
            // path assumes they are non-null whenever a big image URL exists.
            Images images = post.getThumbnailImages();

            Callback callback = new Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError() {
                    // A failed big image download falls back to the first content image, which may
                    // in turn hide the image area.
                    loadImageFromContentImages();
                }
            };

            // Portrait images are top-cropped to `imageHeight`: a 600×900 image is cropped, while
            // a 1200×800 image loads unchanged.
            if (images.getBigImageHeight() > images.getBigImageWidth()) {
                Picasso.with(activity).load(post.getBigImage()).transform(new TopCropTransformation(activity, imageHeight)).into(imgPostImage, callback);
            } else {
                Picasso.with(activity).load(post.getBigImage()).into(imgPostImage, callback);
            }
        }

        // Set 'Bookmark' icon
        imgBookmark.setImageResource(isPostBookmarked(post) ? R.drawable.icn_bookmark_active : R.drawable.icn_bookmark);
        // Reapplies the tint after the icon resource has been replaced.
        setBookmarkIconColor();

        // This header + template + footer assembly is repeated in `setupSummary` and
        // `stopWebViewPlaying`, and all three must stay identical.
        String html = (header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer);

        if(!activity.getMerlinsBeard().isConnected()) {
            // When offline, the HIDE_IMAGES style is inserted after the first `</script>`. Without
            // any `</script>` in the page the HTML is left unchanged and images are not hidden.
            html = html.replaceFirst("</script>", "</script>\n"+HIDE_IMAGES);
        }
        html = Utils.useLocalCss(html, getActivity().getApplicationContext());

        // The page is loaded from a string. The base URL gives relative links and resources an
        // origin to resolve against.
        webContents.loadDataWithBaseURL("http://ixtania.com/", html, "text/html", "utf-8", null);

        // A new social bar is built on every call, with this fragment receiving share
        // notifications.
        DetailsSocialLayoutManager socialLayoutManager = new DetailsSocialLayoutManager(activity, linSocial, post);
        socialLayoutManager.setShareListener(this);
        socialLayoutManager.initUI();
        setupAuthor();
    }

    private void loadImageFromContentImages() {
        // Only a non-empty first content image is tried. An empty list, a null list or a blank
        // first entry all hide the image area.
        if (post.getContentImages() != null && post.getContentImages().size() > 0 && !"".equals(post.getContentImages().get(0))) {
            Picasso.with(activity).load(post.getContentImages().get(0)).into(imgPostImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // A failed content image collapses the top area, because no other image source
                    // remains.
                    hideMainImage();
                }
            });
        } else {
            hideMainImage();
        }
    }

    /**
     * The background is changed only when master data holds a color that `Utils.isValidColor`
     * accepts. Otherwise the layout's own background stays.
     */
    protected void setupMainScroll() {
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            Colors colors = app.getMasterData().getColors();
            if (Utils.isValidColor(colors.getBackgroundColorDetails())) {
                svMainScroll.setBackgroundColor(Color.parseColor(colors.getBackgroundColorDetails()));
            }

        }
    }

    /**
     * Method for displaying switch containing summary option only if defined for specific post
     */
    protected void setupSummary() {
        // The switch row stays hidden for posts without a summary, and no listener is attached to
        // it.
        if (DetailsViewUtils.isSummaryEnabled(post)) {
            linSummaryToggle.setVisibility(View.VISIBLE);
            txtSummaryToggle.setTypeface(FontManager.get().regular);
            // Uses the brand color from master data, or blue when master data or its colors are
            // missing.
            UIUtils.colorSwitchCompat(activity, scSummaryToggle, getThumbDrawableColor());

            scSummaryToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Toggling changes only the post's flag, then rebuilds and reloads the whole
                    // page. Because of that, the reload fires `onPageFinished` → `resize` →
                    // `onWebViewLoaded` again, which re-runs summary, ads and related setup.
                    post.setDisplaySummary(isChecked);

                    String html = (header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer);

                    if(!activity.getMerlinsBeard().isConnected()) {
                        html = html.replaceFirst("</script>", "</script>\n"+HIDE_IMAGES);
                    }
                    html = Utils.useLocalCss(html, getActivity().getApplicationContext());

                    webContents.loadDataWithBaseURL("http://ixtania.com/", html, "text/html", "utf-8", null);
                }
            });

        }
    }

    /**
     * The author block stays hidden when the post has no author. When an author exists, the avatar
     * is loaded only for a non-empty URL and is clipped to a circle.
     */
    protected void setupAuthor() {
        Author author = post.getAuthor();
        if (author != null) {
            relAuthor.setVisibility(View.VISIBLE);
            txtAuthorName.setTypeface(FontManager.get().getFont("homeTitle"));
            txtAuthorName.setText(author.getName());

            txtAuthorDescription.setTypeface(FontManager.get().getFont("homeText"));
            txtAuthorDescription.setText(author.getDescription());

            if (author.getUrl() != null && !"".equals(author.getUrl())) {
                Picasso.with(activity)
                        .load(author.getUrl())
                        .transform(new CircleTransformation())
                        .into(imgAuthorAvatar);
            }
        }
    }

    public WebView getWebView() {
        return webContents;
    }

    protected void setupWebView() {
        webContents.addJavascriptInterface(this, "MyApp");
        webContents.getSettings().setJavaScriptEnabled(true);
        // The picture listener removes the text placeholder as soon as the WebView draws content.
        webContents.setPictureListener(new PictureListener());
        webContents.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, the page's rendered body height is passed back through the
                // JavaScript bridge to `resize`.
                webContents.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tap goes through `overrideUrlLoading`, which always returns true, so
                // the WebView never navigates away from the post itself.
                return overrideUrlLoading(url);
            }
        });
    }

    /**
     * Runs after every page load, including the reload caused by the summary switch, so the setup
     * it calls must be safe to repeat.
     */
    public void onWebViewLoaded() {
        isWebViewLoaded = true;
        linSocial.setVisibility(View.VISIBLE);
        setupSummary();
        setupAds();
        initRelatedPostsContainer();
    }

    /**
     * Method for overriding url loading in webview. Used for opening url in correct activities (Gallery, ...)
     */
    protected boolean overrideUrlLoading(String url) {
        // While the gallery launch flag is set, link taps are swallowed.
        if (!isGalleryOpened) {
            // Image links are detected by substring anywhere in the URL, so "pic.jpg?w=300" opens
            // the gallery. Every content image is passed, together with the tapped URL.
            if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
                Intent goGallery = new Intent(activity, GalleryActivity.class);
                goGallery.putExtra("imageUrls", post.getContentImages());
                goGallery.putExtra("currentUrl", url);
                startActivity(goGallery);
                isGalleryOpened = true;
            } else {
                // Other links go to any app that handles ACTION_VIEW. If none exists, a toast is
                // shown instead of crashing.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    AlertUtils.shortToast(activity, R.string.application_not_installed);
                }
            }
        }
        return true;
    }

    @JavascriptInterface
    public void resize(final float height) {
        // The bridge calls this method off the UI thread, so the layout change is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The CSS height gets 25 units of slack and is then converted to pixels. For
                // example, a height of 1000 at density 2.0 gives (1000 + 25) × 2 = 2050 px.
                int webHeight = (int) ((height + 25) * activity.getResources().getDisplayMetrics().density);

                // LinearLayout params are used here, which requires the WebView's parent to be a
                // LinearLayout.
                webContents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webHeight));
                onWebViewLoaded();

                // The related list becomes visible here even before any posts are fetched, so its
                // placeholders show.
                if (showRelatedPosts) {
                    rvRelated.setVisibility(View.VISIBLE);
                    txtRelated.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reloads the post's page into the given WebView. Replacing the document discards whatever the
     * old page was running, such as embedded media.
     */
    public void stopWebViewPlaying(WebView webView) {
        if (webView != null) {
            String html = (header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer);

            if(!activity.getMerlinsBeard().isConnected()) {
                html = html.replaceFirst("</script>", "</script>\n"+HIDE_IMAGES);
            }
            html = Utils.useLocalCss(html, getActivity().getApplicationContext());

            webView.loadDataWithBaseURL("http://ixtania.com/", html, "text/html", "utf-8", null);
        }
    }

    private class PictureListener implements WebView.PictureListener {
        @Override
        public void onNewPicture(WebView view, Picture picture) {
            // Fires on each new picture, but hiding the placeholder again has no further effect.
            imgTextPlaceholder.setVisibility(View.GONE);
        }
    }

    protected void onScroll() {
        if (post != null) {
            // log the post as read once the end of its content is reached
            int bottomY = svMainScroll.getHeight() + svMainScroll.getScrollY();
            int contentHeight = imgPostImage.getHeight() + webContents.getHeight();
            if (bottomY >= contentHeight) {
                // Related posts are fetched once, only after the page has loaded and only when the
                // feature is on.
                if (isWebViewLoaded && showRelatedPosts && !areRelatedPostsRetrieved) {
                    retrieveRelatedPosts(post.getPostId());
                }

                // Guarded by `isEventSent`, so reaching the end again does not resend the read
                // event or recount category views.
                if (!isEventSent) {
                    if (post != null) {
                        CrashlyticsHelper.sendPostReadEvent(activity, post.getTitle());
                        logViewsForCategories(post.getCategories());
                    }
                    isEventSent = true;
                }
            }
            // The paywall appears once the scroll passes two thirds of the device height, for
            // example beyond 1286.4 px on a 1920 px screen, provided the page has loaded and the
            // post is locked.
            if (isWebViewLoaded && isPostLocked() && !isPremiumDialogVisible() && svMainScroll.getScrollY() > UIUtils.getDeviceHeight(activity) * 0.67f) {
                showPremiumDialogWithAnimation();
            }

        }
    }

    public void updateFeaturedImage(String url) {
        if (post != null) {
            // The Images object is built from the given URL and replaces the post's thumbnail
            // images. The big image is then read back from the post.
            Images images = RssPostUtils.getImages(url);
            post.setThumbnailImages(images);
            // The image area is restored first, because an earlier failure may have collapsed it.
            showMainImage();
            if (post.getBigImage() == null || "".equals(post.getBigImage())) {
                loadImageFromContentImages();
            } else {
                Callback callback = new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        loadImageFromContentImages();
                    }
                };
                if (images.getBigImageHeight() > images.getBigImageWidth()) {
                    // Unlike `fillData`, this path always crops portrait images to
                    // `imageHeightDp`.
                    Picasso.with(activity).load(post.getBigImage()).transform(new TopCropTransformation(activity, imageHeightDp)).into(imgPostImage, callback);
                } else {
                    Picasso.with(activity).load(post.getBigImage()).into(imgPostImage, callback);
                }
            }
        }
    }

    private int getThumbDrawableColor() {
        // Falls back to blue when master data or its colors are missing. Otherwise it uses the
        // non-white brand color.
        return ((app.getMasterData() != null && app.getMasterData().getColors() != null) ? Color.parseColor(app.getMasterData().getColors().getNonWhiteBrandColor()) : Color.BLUE);
    }

    protected void includePremiumContentLayout() {
        // The view is inflated without a parent and attached to `relRoot` at the end, using the
        // RelativeLayout rules built below.
        View premiumView = inflater.inflate(R.layout.layout_premium_content, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The panel is centered at the bottom of the root and lifted 25 dp from the edge.
        params.setMargins(0, 0, 0, UIUtils.dpToPxPrecise(25, activity));

        linPremiumRoot = (LinearLayout) premiumView.findViewById(R.id.lin_premium_content);
        txtPaywallTitle = (TextView) premiumView.findViewById(R.id.txt_paywall_title);
        txtPaywallDescription = (TextView) premiumView.findViewById(R.id.txt_paywall_description);
        btnSubscribe = (Button) premiumView.findViewById(R.id.btn_subscribe);
        // The subscribe button starts the purchase flow chosen in `subscribe()`.
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe();
            }
        });

        txtPaywallTitle.setTypeface(FontManager.get().regular);
        txtPaywallDescription.setTypeface(FontManager.get().bold);
        btnSubscribe.setTypeface(FontManager.get().bold);

        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            Colors colors = app.getMasterData().getColors();
            txtPaywallTitle.setTextColor(Color.parseColor(colors.getCategoryColor()));
            txtPaywallDescription.setTextColor(Color.parseColor(colors.getCategoryColor()));

            int color = Color.parseColor(colors.getPaywallColor());
            Drawable drawable = linPremiumRoot.getBackground();
            // The panel's own background drawable is recolored with the paywall color, keeping its
            // shape.
            drawable = UIUtils.applyColorFilterToDrawable(drawable, color);
            linPremiumRoot.setBackgroundDrawable(drawable);
        }
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
            Localization localization = app.getMasterData().getLocalization();
            txtPaywallTitle.setText(localization.getPremiumContent());
            txtPaywallDescription.setText(localization.getPayWallText());
            // The button text shows price and period, for example "4.99" + " / " + "month" gives
            // "4.99 / month".
            btnSubscribe.setText(app.getMasterData().getPaywallPrice() + " / " + localization.getMonth());
        }

        relRoot.addView(premiumView, params);

    }

    public void showPremiumDialogWithAnimation() {
        // The panel can only be shown from GONE, so its initial visibility in the layout decides
        // whether scrolling can raise it.
        if (linPremiumRoot != null && linPremiumRoot.getVisibility() == View.GONE) {

            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
            linPremiumRoot.setVisibility(View.VISIBLE);
            linPremiumRoot.startAnimation(animation);
            showOverlayWithAnimation();
            // Back and bookmark are disabled while the paywall covers the post. They are
            // re-enabled only when the hide animation ends.
            imgBack.setEnabled(false);
            imgBookmark.setEnabled(false);
        }

    }

    public void hidePremiumDialogWithAnimation() {
        // Only a visible panel is hidden. The panel is set to GONE in `onAnimationEnd` so it stays
        // drawn while it slides down.
        if (linPremiumRoot != null && linPremiumRoot.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linPremiumRoot.setVisibility(View.GONE);
                    imgBack.setEnabled(true);
                    imgBookmark.setEnabled(true);
                }
            });
            linPremiumRoot.startAnimation(animation);
            // The overlay fades out at the same time as the panel slides down.
            hideOverlayWithAnimation();

        }

    }

    public void showOverlayWithAnimation() {
        // A one-second fade from transparent to opaque. The view is made visible before the
        // animation starts so the fade can be seen.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        viewOverlay.setVisibility(View.VISIBLE);
        viewOverlay.startAnimation(animation);
    }

    public void hideOverlayWithAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is set to GONE only after the fade, so it stays visible while
                // fading.
                viewOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(1000);
        viewOverlay.startAnimation(animation);
    }

    public boolean isPremiumDialogVisible() {
        // Before `includePremiumContentLayout` runs, the panel does not exist and this returns
        // false.
        return linPremiumRoot != null && linPremiumRoot.getVisibility() == View.VISIBLE;
    }

    protected boolean isPostBookmarked(Post post) {
        return activity.getDatabaseHelper().isBookmarked(post);
    }

    protected boolean isPostLocked() {
        // A post is locked only when it is premium, the user has no subscription and the post has
        // not been redeemed from the cache.
        return (Utils.isPostPremium(activity, post) && !app.getUserSubscribed() && !app.getCache().isPostRedeemed(post));
    }

    public void subscribe() {

        // The app flag chooses between a SubscriptionDialog and the activity's monthly purchase.
        // Both paths use the same callbacks.
        if(app.getShouldActivateVersion()) {
            SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
            subscriptionDialog.setCallback(new IPurchaseCallback() {
                @Override
                public void handlePurchaseSuccess() {
                    // On success the analytics event is sent and the paywall slides away,
                    // unlocking the post on screen.
                    AnalyticsHelper.get().sendEvent("Paywall", "E-commerce event", "Subscription activated", "Subscription was activated");
                    hidePremiumDialogWithAnimation();
                }

                @Override
                public void handlePurchaseFailure() {
                    // On failure a toast appears only if a non-empty localized generic error
                    // exists. Otherwise the failure is silent.
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null && !TextUtils.isEmpty(app.getMasterData().getLocalization().getErrorGeneric())) {
                        AlertUtils.shortToast(activity, app.getMasterData().getLocalization().getErrorGeneric());
                    }
                }
            });
            subscriptionDialog.show(activity.getSupportFragmentManager(), "subscription_dialog");
        } else {
            activity.subscribeMonthly(new IPurchaseCallback() {
                @Override
                public void handlePurchaseSuccess() {
                    AnalyticsHelper.get().sendEvent("Paywall", "E-commerce event", "Subscription activated", "Subscription was activated");
                    hidePremiumDialogWithAnimation();
                }

                @Override
                public void handlePurchaseFailure() {
                    if (app.getMasterData() != null && app.getMasterData().getLocalization() != null && !TextUtils.isEmpty(app.getMasterData().getLocalization().getErrorGeneric())) {
                        AlertUtils.shortToast(activity, app.getMasterData().getLocalization().getErrorGeneric());
                    }
                }
            });
        }

    }

    protected int getCurrentCategoryId() {
        int categoryId = 0;
        // Category index 0 uses the post's first category. A larger index uses the news category
        // at that index when it is in range, and anything else returns 0. For example, index 2
        // with 5 categories gives that category's id, and index 7 gives 0.
        if (app.getCurrentCategory() == 0 && post.getCategories() != null && post.getCategories().size() > 0) {
            categoryId = post.getCategories().get(0).getCategoryId();
        } else if (app.getCurrentCategory() > 0 && app.getNewsCategories() != null && app.getNewsCategories().size() > app.getCurrentCategory()) {
            categoryId = app.getNewsCategories().get(app.getCurrentCategory()).getId();
        }
        return  categoryId;
    }

    protected String getCurrentCategoryTitle() {
        String categoryTitle = "";
        // Mirrors `getCurrentCategoryId`, falling back to an empty title.
        if (app.getCurrentCategory() == 0 && post.getCategories() != null && post.getCategories().size() > 0) {
            categoryTitle = post.getCategories().get(0).getTitle();
        } else if (app.getCurrentCategory() > 0 && app.getNewsCategories() != null && app.getNewsCategories().size() > app.getCurrentCategory()) {
            categoryTitle = app.getNewsCategories().get(app.getCurrentCategory()).getTitle();
        }
        return  categoryTitle;
    }

    protected void initRelatedPostsContainer() {
        if (app.getCurrentTemplate() != null) {
            // The template decides the related list's layout. Without a template, the RecyclerView
            // keeps whatever layout manager it had.
            rvRelated.setLayoutManager(app.getCurrentTemplate().getRelatedListLayoutManager(activity));
            rvRelated.setHasFixedSize(true);
        }

        txtRelated.setTypeface(FontManager.get().getFont("relatedTitle"));
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null && !TextUtils.isEmpty(app.getMasterData().getLocalization().getRelatedPost())) {
            txtRelated.setText(app.getMasterData().getLocalization().getRelatedPost());
        }

        if (showRelatedPosts) {
            if (relatedPosts == null) {
                List<Post> emptyPostsList = new ArrayList<>();
                // Before any posts are fetched, five null entries act as placeholders in the
                // adapter.
                for (int i = 0; i < 5; ++i) {
                    emptyPostsList.add(null);
                }
                relatedPostsAdapter = new RelatedPostsAdapter(activity, emptyPostsList);
                rvRelated.setAdapter(relatedPostsAdapter);
            } else if (relatedPostsAdapter == null) {
                relatedPostsAdapter = new RelatedPostsAdapter(activity, relatedPosts);
                rvRelated.setAdapter(relatedPostsAdapter);
            }
        }
        // The flag is set even when related posts are turned off, so `retrieveRelatedPosts` does
        // not initialize again.
        isRelatedListInitialized = true;
    }

    protected void retrieveRelatedPosts(int currentPostId) {
        if (showRelatedPosts) {
            if (!isRelatedListInitialized) {
                initRelatedPostsContainer();
            }
            // Only an empty list or a placeholder list is refetched. Real posts already held are
            // reused.
            if (relatedPosts == null || relatedPosts.size() == 0 || relatedPosts.get(0) == null) {

                if (app.getApiFeed() == null) {
                    List<Post> recentPosts = app.getRecentPosts();
                    List<Post> emptyList = new ArrayList<>();

                    // With no API feed, the list is built from recent posts alone through
                    // `Utils.getFixedSizePostsList` with size 5.
                    relatedPosts = Utils.getFixedSizePostsList(emptyList, recentPosts, 5);
                    if (relatedPosts != null && relatedPosts.size() > 0) {
                        // The adapter exists here because the container was initialized with
                        // related posts turned on.
                        relatedPostsAdapter.setData(relatedPosts);
                        changeRelatedPostsVisibility(true);
                    } else {
                        changeRelatedPostsVisibility(false);

                    }
                    // The early return leaves `areRelatedPostsRetrieved` unset. The next call
                    // finds the list filled, skips the fetch and sets the flag.
                    return;
                } else {
                    // The request runs asynchronously, and the flag below is set right after
                    // enqueueing, before any response.
                    app.getApiFeed().getRelatedPosts(currentPostId).enqueue(new retrofit2.Callback<PostsWrapper>() {
                        @Override
                        public void onResponse(Call<PostsWrapper> call, Response<PostsWrapper> response) {
                            if (response.body() != null && response.body().getPosts() != null) {
                                // Server results are combined with recent posts through the same
                                // fixed-size helper, then replace the placeholders.
                                relatedPosts = Utils.getFixedSizePostsList(response.body().getPosts(), app.getRecentPosts(), 5);
                                relatedPostsAdapter.setData(relatedPosts);
                                changeRelatedPostsVisibility(true);
                            } else {
                                changeRelatedPostsVisibility(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<PostsWrapper> call, Throwable t) {
                            // A network failure hides the related section, and no retry is made.
                            changeRelatedPostsVisibility(false);
                        }
                    });
                }

            }

            areRelatedPostsRetrieved = true;

        }
    }

    protected void changeRelatedPostsVisibility(boolean visible) {
        // The title and the list are always shown or hidden together.
        txtRelated.setVisibility((visible ? View.VISIBLE : View.GONE));
        rvRelated.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    /*
    Ads flow
     */
    protected void setupAds() {
        // Any exception while setting up ads is caught and printed, so ad problems cannot stop
        // `onWebViewLoaded` from finishing.
        try {
            // The failure listener is attached before the after-article ad is initialized, so
            // early load failures are also caught.
            setAfterArticleAdListener();

            if(AdsManager.get().getAdsWrapper() != null) {
                if(AdsManager.get().getAdsWrapper().getAds() != null) {
                    setupAfterArticleAd();
                    setupBottomAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setupAfterArticleAd() {
        // The first "AfterArticleAd" from the main ads wrapper is the default choice.
        for(NativeAd ad : AdsManager.get().getAdsWrapper().getAds()) {
            if(ad.getType().equals("AfterArticleAd")) {
                adAfterArticle = ad;
                break;
            }
        }

        if(AdsManager.get().getLynxAdsWrapper() != null) {
            if(AdsManager.get().getLynxAdsWrapper().getAds() != null) {
                // Only the first "AfterArticleAd" in the Lynx wrapper is considered. A forced one
                // ("1") is used when no default exists. Otherwise, and for non-forced ads, it
                // replaces the default only when `AdsManager.showAd()` returns true.
                for(NativeAd ad : AdsManager.get().getLynxAdsWrapper().getAds()) {
                    if(ad.getType().equals("AfterArticleAd")) {

                        if(ad.getForced().equals("1")) {
                            if(adAfterArticle == null) {
                                adAfterArticle = ad;
                            } else {
                                if(AdsManager.get().showAd()) {
                                    adAfterArticle = ad;
                                }
                            }
                        } else {
                            if(AdsManager.get().showAd()) {
                                adAfterArticle = ad;
                            }
                        }
                        break;
                    }
                }
            }
        }


        if(adAfterArticle != null) {
            if (app.getNewsCategories() != null && adAfterArticle.getAdCategories() != null) {

                int categoryId = app.getNewsCategories().get(app.getCurrentCategory()).getId();

                // The ad is shown only when its categories contain the current news category's id
                // as text.
                if (adAfterArticle.getAdCategories().contains("" + categoryId)) {
                    if (adAfterArticle.getContentType().equals("facebookAd")) {
                        avAfterArticleAd.setVisibility(View.GONE);
                        webAfterArticleAd.setVisibility(View.GONE);
                        // The Facebook native ad is created once per fragment, so later runs of
                        // `onWebViewLoaded` keep the first one.
                        if (fbNativeAd == null) {

                            fbNativeAd = new com.facebook.ads.NativeAd(activity, adAfterArticle.getAndroidUnitId());
                            AfterArticleFbAdLayoutManager fbAdLayoutManager = new AfterArticleFbAdLayoutManager(activity, linFbAdContainer);
                            fbAdLayoutManager.initUI(fbNativeAd);

                        }
                    } else if (adAfterArticle.getContentType().equals("adMob")) {
                        linFbAdContainer.setVisibility(View.GONE);
                        webAfterArticleAd.setVisibility(View.GONE);
                        // The AdMob view gets the device width minus 35 as its width.
                        avAfterArticleAd.init(activity, adAfterArticle, UIUtils.getDeviceWidth(activity) - 35);


                    } else if (adAfterArticle.getContentType().equals("html5")) {
                        linFbAdContainer.setVisibility(View.GONE);
                        avAfterArticleAd.setVisibility(View.GONE);

                        webAfterArticleAd.setVisibility(View.VISIBLE);

                        // The ad's content URL replaces the "%@" marker inside a zero-margin,
                        // centered HTML body, which is loaded with JavaScript enabled.
                        String data = "<html><head><style>body { margin:0; padding:0; text-align:center; }</style></head><body>%@</body></html>".replace("%@", adAfterArticle.getContentUrl());
                        webAfterArticleAd.getSettings().setJavaScriptEnabled(true);
                        webAfterArticleAd.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    }
                }
            }
        }
    }

    protected void setupBottomAd() {
        // Same selection rules as the after-article ad, applied to "inArticleStaticAd".
        for(NativeAd ad : AdsManager.get().getAdsWrapper().getAds()) {
            if(ad.getType().equals("inArticleStaticAd")) {
                adBottom = ad;
                break;
            }
        }

        if(AdsManager.get().getLynxAdsWrapper() != null) {
            if(AdsManager.get().getLynxAdsWrapper().getAds() != null) {
                for(NativeAd ad : AdsManager.get().getLynxAdsWrapper().getAds()) {
                    if(ad.getType().equals("inArticleStaticAd")) {

                        if(ad.getForced().equals("1")) {
                            if(adBottom == null) {
                                adBottom = ad;
                            } else {
                                if(AdsManager.get().showAd()) {
                                    adBottom = ad;
                                }
                            }
                        } else {
                            if(AdsManager.get().showAd()) {
                                adBottom = ad;
                            }
                        }
                        break;
                    }
                }
            }
        }

        if(adBottom != null) {
            if (app.getNewsCategories() != null && adBottom.getAdCategories() != null) {

                int categoryId = app.getNewsCategories().get(app.getCurrentCategory()).getId();

                if (adBottom.getAdCategories().contains("" + categoryId)) {
                    avBottomAd.init(activity, adBottom, UIUtils.getDeviceWidth(activity));
                    // Adds 50 dp of bottom padding, with clipping off, so the end of the article
                    // can scroll clear of the bottom ad and still draw under the padding.
                    svMainScroll.setPadding(0, 0, 0, UIUtils.dpToPx(50f, activity));
                    svMainScroll.setClipToPadding(false);
                }
            }
        }
    }

    protected void setAfterArticleAdListener() {
        if (avAfterArticleAd != null) {
            avAfterArticleAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // An AdMob load failure removes the after-article ad slot from the layout.
                    avAfterArticleAd.setVisibility(View.GONE);
                }
            });
        }
    }

    /*
    Overscroll animation
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        // The down position is kept so each move can be classified as horizontal or vertical.
        private float downX, downY, upX, upY;
        @Override
        public boolean onTouch( View v, MotionEvent event ) {
            // While the paywall is visible, every touch is consumed (returns true at the end), so
            // the post cannot be scrolled.
            if (!isPremiumDialogVisible()) {
                // During the return animation, touches pass through untouched.
                if (isElasticAnimating)
                    return false;
                switch( event.getActionMasked() ) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        horizontalDrag = false;
                        // Clearing `lastPositionY` makes the next drag start a new baseline.
                        lastPositionY =0;

                        // Lifting the finger while the top area is taller than its rest height
                        // animates it back.
                        if (relTopScroller.getHeight() > imageHeightDp)
                            startElasticReturnAnimation(); // Reset main image height when finger is lifted up (finishing drag)
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Initialize drag direction detection
                        if (!horizontalDrag) {
                            // The direction is measured from the down point until one move turns
                            // out mostly horizontal. After that it stays horizontal until up or
                            // cancel.
                            upX = event.getX();
                            upY = event.getY();

                            // Direction detection (vertical or horizontal)
                            float deltaY = downY - upY;
                            float deltaX = downX - upX;

                            if (Math.abs(deltaY) < Math.abs(deltaX)) {
                                horizontalDrag = true;
                            }
                        }

                        // Do not enable elastic effect for top image when vertical scrolling ScrollView
                        if (svMainScroll.getScrollY() != 0)
                            return false;

                        // Detect changes only from second drag event
                        if (lastPositionY != 0) {
                            // A positive diff means the finger moved down since the last sample,
                            // which enlarges the image.
                            float diff = event.getY() - lastPositionY;
                            if (applyElasticEffect(diff)) {
                                lastPositionY = event.getY();
                                // The move is consumed when the image was resized, so the
                                // ScrollView does not also scroll.
                                return true;
                            }
                            else {
                                // Once the effect stops applying, the baseline is dropped and the
                                // event passes on to the ScrollView.
                                lastPositionY = 0;
                                return false;
                            }
                        }
                        else
                            lastPositionY = event.getY();
                        break;
                }
                return false;
            }
            // Consume touches while the paywall is shown
            return true;
        }
    };

    /*
    deltaY - Y axis drag to catch
     */
    protected boolean applyElasticEffect(float deltaY) {
        // Only 40 % of the drag is applied. For example, a 50 px drag with a 700 px image gives
        // ratio 1 + 20/700 ≈ 1.0286, so a height of 800 becomes 822.
        float scale = deltaY * 0.4f;
        boolean applied = false;

        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams)relTopScroller.getLayoutParams());
        float scaleRatio = 1 + (scale / ((float) imgPostImage.getHeight()));

        // Scale image only while enlarging or while Scroller height is above the base height
        if (params.height > imageHeightDp || scale > 0) {
            int newHeight = (int)(params.height * scaleRatio);

            // A new height at or below the rest height is rejected, so the area never shrinks
            // below it.
            if (newHeight > imageHeightDp) {
                Matrix matrix = imgPostImage.getImageMatrix();
                // The matrix is scaled around the top center of the screen width, and each move
                // compounds the previous scale.
                matrix.postScale(scaleRatio, scaleRatio, (UIUtils.getDeviceWidth(activity) / 2), 0);

                imgPostImage.setImageMatrix(matrix);
                params.height = newHeight;

                relTopScroller.setLayoutParams(params);
                applied = true;
            }
        }
        return applied;
    }

    protected void startElasticReturnAnimation() {
        // The animation returns the top area and the image to the rest height.
        // `isElasticAnimating` blocks touch handling until it ends.
        AnimationElasticReturn scaleUpAnim = new AnimationElasticReturn(relTopScroller, imgPostImage, imageHeightDp);

        scaleUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isElasticAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) relTopScroller.getLayoutParams());
                // At the end, the height and the image matrix are set exactly, so rounding during
                // the animation leaves no trace.
                params.height = imageHeightDp;
                relTopScroller.setLayoutParams(params);

                // Reset scaling of the post image
                Matrix matrix = imgPostImage.getImageMatrix();
                matrix.reset();
                imgPostImage.setImageMatrix(matrix);

                // The animation is cleared so its `fillAfter` state does not stay on top of the
                // restored layout.
                relTopScroller.clearAnimation();
                isElasticAnimating = false;
            }
        });

        scaleUpAnim.setFillAfter(true);
        relTopScroller.startAnimation(scaleUpAnim);
    }

    /*
        Code removing top image space if the preference in master is set to true.
         */
    public void checkHiddenDetailImage() {
        // Only a master data flag set to true hides the top area. It then removes the root padding
        // and lets a DetailPostActivity switch its toolbar mode.
        if (app.getMasterData() != null && app.getMasterData().getHiddenDetailImage()) {
            relTopScroller.setVisibility(View.GONE);
            relRoot.setPadding(0, 0, 0, 0);
            if (activity instanceof DetailPostActivity) {
                ((DetailPostActivity)activity).setupToolbar(true);
            }
        }
    }

    public void hideMainImage() {
        // Clearing this flag turns the bookmark tint black in the `setBookmarkIconColor()` call
        // below.
        isImageVisible = false;
        imgOverlay.setVisibility(View.GONE);
        imgPostImage.setVisibility(View.GONE);
        // The top area shrinks to wrap its remaining content, the back and bookmark icons.
        relTopScroller.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The icons turn black because they now sit on the page background instead of the image.
        Drawable drawableBack = UIUtils.applyColorFilterToDrawable(imgBack.getDrawable(), Color.BLACK);
        imgBack.setImageDrawable(drawableBack);

        setBookmarkIconColor();
    }

    public void showMainImage() {
        isImageVisible = true;
        imgOverlay.setVisibility(View.VISIBLE);
        imgPostImage.setVisibility(View.VISIBLE);
        relTopScroller.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeightDp));
        Drawable drawableBack = imgBack.getDrawable();
        drawableBack = UIUtils.applyColorFilterToDrawable(drawableBack, Color.WHITE);
        imgBack.setImageDrawable(drawableBack);

        setBookmarkIconColor();

    }

    protected void logViewsForCategories(List<PostCategory> categories) {
        // A null list logs nothing. A category listed twice is counted twice.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            PostViewsLogger.get().incrementViewCount(activity, categories.get(i).getCategoryId());
        }
    }

    private void setBookmarkIconColor() {
        // The tint follows `isImageVisible`, so hide and show must update the flag before calling
        // this.
        int finalColor = (isImageVisible ? Color.WHITE : Color.BLACK);

        Drawable drawableBookmark = imgBookmark.getDrawable();
        drawableBookmark = UIUtils.applyColorFilterToDrawable(drawableBookmark, finalColor);
        imgBookmark.setImageDrawable(drawableBookmark);
    }

    public void initSessionPost() {
        if (post != null) {
            // Each field is stored as a string, with like, share and comment starting as "false"
            // and the begin time in "yyyy-MM-dd HH:mm:ss" format.
            sessionPost = new SessionPost();
            sessionPost.setPostId("" + post.getPostId());
            sessionPost.setTitle(post.getTitle());
            sessionPost.setUrl(post.getUrl());
            // The category comes from `getCurrentCategoryId`, so it is "0" when no category
            // applies.
            sessionPost.setCategory("" + getCurrentCategoryId());
            sessionPost.setLike("false");
            sessionPost.setShare("false");
            sessionPost.setComment("false");
            sessionPost.setTimeBegin(DateTimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
        }
    }

    private void saveSessionPost() {
        if (sessionPost != null) {
            // The record is not cleared after saving. The next `onResume` replaces it with a new
            // one.
            sessionPost.setTimeEnd(DateTimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
            SessionManager.get().addPostToSessionData(sessionPost);
        }
    }

    /*
    CSS style injected to hide images, iframes and videos
    */
    public static String HIDE_IMAGES = "<style type=\"text/css\">img,iframe,video{display: none !important;}</style>";
}
