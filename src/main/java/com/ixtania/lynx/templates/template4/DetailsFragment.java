/*
 * Post detail screen for this template: it inflates its own layout and shows the title in upper
 * case, plus the category when master data allows it. Image, scroll and web view setup are then
 * left to the base fragment. Title and category text are black when no header image is visible and
 * turn white once the main image is shown. Scroll events from the custom scroll view are forwarded
 * to the base scroll handler, and a master-data refresh rebuilds the web content with the latest
 * header and footer.
 */
package com.ixtania.lynx.templates.template4;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_post_template4, container, false);
        ButterKnife.inject(this, view);

        // Without a post the fragment shows a toast and goes back, returning the bare view so none
        // of the setup below runs against a null post.
        if (post == null) {
            AlertUtils.shortToast(activity, R.string.sorry_the_post_could_not_be_opened);
            activity.onBackPressed();
            return view;
        }

        if (Utils.isPostPremium(activity, post)) {
            includePremiumContentLayout();
        }

        // 350 dp is converted to pixels and stored back in the same field, so fillData receives a
        // pixel height.
        imageHeightDp = 350;
        imageHeightDp = UIUtils.dpToPxPrecise(imageHeightDp, activity);

        txtTitle.setTypeface(FontManager.get().bold);
        txtTitle.setText(Html.fromHtml(post.getTitle().toUpperCase()));
        // The category line is shown only when master data exists and its show-category flag is
        // true; in every other case it is hidden.
        if (app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setTypeface(FontManager.get().light);
            txtCategory.setText(getCurrentCategoryTitle());
        } else {
            txtCategory.setVisibility(View.GONE);
        }
        fillData(imageHeightDp);
        checkHiddenDetailImage();
        setupMainScroll();
        setupWebView();
        return view;
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event) {
        // If master data or its posts section is missing, header and footer keep whatever values
        // they already had.
        if (app.getMasterData() != null && app.getMasterData().getPosts() != null) {
            header = app.getMasterData().getPosts().getHeader();
            footer = app.getMasterData().getPosts().getFooter();
        }
        // The page is the header, then the template's detail HTML for the post, then the footer,
        // loaded as UTF-8 text/html.
        String data = header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer;
        webContents.loadDataWithBaseURL("http://newsapp.example/", data, "text/html", "utf-8", null);
        checkHiddenDetailImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setupMainScroll() {
        super.setupMainScroll();
        svMainScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        svMainScroll.setVerticalScrollBarEnabled(false);

        // setup web view scroll
        svMainScroll.setOnTouchListener(touchListener);
        // add this line in order to setup scroll listener for the DetailsFragment
        ((CustomScrollView) svMainScroll).setListener(this);
    }

    @Override
    protected void fillData(int imageHeight) {
        super.fillData(imageHeight);
        // With no visible header image the text sits on the plain page and is drawn black;
        // showMainImage later switches both views to white.
        if (!isImageVisible) {
            txtTitle.setTextColor(Color.BLACK);
            txtCategory.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // The position arguments are dropped; only the fact that a scroll happened reaches the
        // base handler.
        onScroll();
    }

    @Override
    public void showMainImage() {
        super.showMainImage();
        txtTitle.setTextColor(Color.WHITE);
        txtCategory.setTextColor(Color.WHITE);
    }

}
