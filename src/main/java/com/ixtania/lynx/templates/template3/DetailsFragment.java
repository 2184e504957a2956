/*
 * Shows one post's details in template 3: a full-screen top image with the title and category over
 * it, then the post HTML in a web view inside a custom scroll view. onCreateView sizes the top
 * area to the display height and fills it, and then setupMainScroll registers this fragment as the
 * scroll view's listener. As the user scrolls, onScroll moves the top area down and shrinks the
 * image and overlay by the same amount, until the image is down to 350 dp. A master-data refresh
 * event rebuilds the page HTML with the latest header and footer.
 */
package com.ixtania.lynx.templates.template3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.R;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.interfaces.IScrollListener;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.CustomScrollView;

public class DetailsFragment extends BaseDetailsFragment implements IScrollListener {

    @InjectView(R.id.txt_title)
    TextView txtTitle;

    @InjectView(R.id.txt_category)
    TextView txtCategory;

    private int imageResizeDifference;
    private int translationY;
    private int fullHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_post_template3, container, false);
        ButterKnife.inject(this, view);
        // Without a post the fragment shows a toast, goes back and returns the bare view before
        // any field set below is used.
        if (post == null) {
            AlertUtils.shortToast(activity, R.string.sorry_the_post_could_not_be_opened);
            activity.onBackPressed();
            return view;
        }

        if (Utils.isPostPremium(activity, post)) {
            includePremiumContentLayout();
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The top area is given the full display height in pixels.
        imageHeightDp = dm.heightPixels;

        // This is the scroll distance over which the image shrinks: full device height minus 350
        // dp in pixels. On a 1920 px screen at density 3, 350 dp is 1050 px, so the effect runs
        // for the first 870 px of scrolling.
        imageResizeDifference = UIUtils.getDeviceFullHeight(activity) - UIUtils.dpToPxPrecise(350, activity);
        fullHeight = UIUtils.getDeviceFullHeight(activity);
        relTopScroller.getLayoutParams().height = imageHeightDp;

        txtTitle.setTypeface(FontManager.get().regular);
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        if(app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setTypeface(FontManager.get().regular);
            txtCategory.setText(getCurrentCategoryTitle());
        } else {
            txtCategory.setVisibility(View.GONE);
        }

        fillData(imageHeightDp);
        checkHiddenDetailImage();
        setupMainScroll();
        setupWebView();

        // Three milliseconds after creation, the main scroll is set back to the top, after the
        // setup calls above have run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                svMainScroll.scrollTo(0, 0);
            }
        }, 3);

        return view;
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event) {
        // If master data or its posts are missing, the header and footer from the last time they
        // were set are reused.
        if (app.getMasterData() != null && app.getMasterData().getPosts() != null) {
            header = app.getMasterData().getPosts().getHeader();
            footer = app.getMasterData().getPosts().getFooter();
        }
        String html = header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer;
        webContents.loadDataWithBaseURL("http://app-host.example/", html, "text/html", "utf-8", null);
        checkHiddenDetailImage();
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Example with the 870 px range above: at scrollY 300 the top area moves down 300 px, the
        // image and overlay become 1620 px tall and the title gets 300 px of bottom padding. From
        // 870 px on, these stop changing.
        if (isImageVisible && svMainScroll.getScrollY() < imageResizeDifference) {
            translationY = svMainScroll.getScrollY();
            relTopScroller.setTranslationY(translationY);
            imgPostImage.getLayoutParams().height = fullHeight - translationY;
            imgOverlay.getLayoutParams().height = fullHeight - translationY;
            txtTitle.setPadding(0, 0, 0, translationY);

            // At the very top, the image's params are replaced with match-parent ones, so it fills
            // its parent instead of using a computed height.
            if (svMainScroll.getScrollY() == 0) {
                imgPostImage.getLayoutParams().height = 0;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imgPostImage.setLayoutParams(params);
            }
        }

        // The base scroll handling runs on every scroll, whatever the image state.
        onScroll();
    }

    @Override
    protected void setupMainScroll() {
        super.setupMainScroll();
        svMainScroll.setClipToPadding(false);
        svMainScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        svMainScroll.setVerticalScrollBarEnabled(false);
        ((CustomScrollView) svMainScroll).setListener(this);
        svMainScroll.setOnTouchListener(touchListener);

        svMainScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });
    }

    @Override
    protected void fillData(int imageHeight) {
        super.fillData(imageHeight);
        // Without a main image the title and category are drawn in black, and showMainImage
        // switches them to white once the image is shown.
        if (!isImageVisible) {
            txtTitle.setTextColor(Color.BLACK);
            txtCategory.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void showMainImage() {
        super.showMainImage();
        txtTitle.setTextColor(Color.WHITE);
        txtCategory.setTextColor(Color.WHITE);
    }

}
