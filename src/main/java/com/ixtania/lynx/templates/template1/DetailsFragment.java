/*
 * Shows a single post. onCreateView inflates the detail layout, binds its views, and then fills
 * the header image, the scroll view and the web view, in that order. When master data refreshes
 * over the bus, the web view is reloaded with the master data header and footer wrapped around the
 * template's post HTML. Scroll events from the scroll view are forwarded to the base class's
 * onScroll.
 */
package com.ixtania.lynx.templates.template1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.R;
import com.ixtania.lynx.event.MasterRefresh;
import com.ixtania.lynx.templates.base.BaseDetailsFragment;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;
import com.ixtania.lynx.widgets.ShadowParallaxScrollView;

public class DetailsFragment extends BaseDetailsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.detail_post, container, false);
        ButterKnife.inject(this, root);
        // check for crash
        if (post == null) {
            AlertUtils.shortToast(activity, R.string.sorry_the_post_could_not_be_opened);
            activity.onBackPressed();
            return root;
        }

        if (Utils.isPostPremium(activity, post)) {
            includePremiumContentLayout();
        }

        // The header image height is 350 dp, converted to pixels before fillData uses it.
        imageHeightDp = UIUtils.dpToPxPrecise(350, activity);
        fillData(imageHeightDp);
        checkHiddenDetailImage();
        setupMainScroll();
        setupWebView();
        return root;
    }

    @Subscribe
    public void masterDataEvent(MasterRefresh event) {
        if (app.getMasterData() != null && app.getMasterData().getPosts() != null) {
            header = app.getMasterData().getPosts().getHeader();
            footer = app.getMasterData().getPosts().getFooter();
        }
        // If master data or its posts block is missing, the previous header and footer fields are
        // reused. The page passes through Utils.useLocalCss and is then loaded as UTF-8 HTML with
        // no base URL.
        String html = header + app.getCurrentTemplate().getDetailsViewHtml(activity, post) + footer;
        html = Utils.useLocalCss(html, getActivity().getApplicationContext());
        webContents.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        checkHiddenDetailImage();
    }

    @Override
    protected void setupMainScroll() {
        super.setupMainScroll();
        svMainScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        svMainScroll.setVerticalScrollBarEnabled(false);
        svMainScroll.setOnTouchListener(touchListener);
        ((ShadowParallaxScrollView) svMainScroll).setListener(this);
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        onScroll();
    }
}
