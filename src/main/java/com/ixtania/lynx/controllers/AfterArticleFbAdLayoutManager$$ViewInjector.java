/*
 * Binds the five view fields of AfterArticleFbAdLayoutManager by resource id. ButterKnife's
 * findRequiredView throws when a view is missing from the source, and reset nulls the same fields.
 */
package com.ixtania.lynx.controllers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.ixtania.lynx.R;

public class AfterArticleFbAdLayoutManager$$ViewInjector<T extends AfterArticleFbAdLayoutManager> implements ButterKnife.Injector<T> {
    /**
     * Each view is first found as a plain View, then cast to the field's declared type. The quoted
     * field name is what ButterKnife puts in its error message when the lookup or cast fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lin_fb_ad_container, "field 'linFbAdContainer'");
        target.linFbAdContainer = finder.castView(view, R.id.lin_fb_ad_container, "field 'linFbAdContainer'");
        view = finder.findRequiredView(source, R.id.media_view, "field 'mediaView'");
        target.mediaView = finder.castView(view, R.id.media_view, "field 'mediaView'");
        view = finder.findRequiredView(source, R.id.txt_fb_ad_title, "field 'txtFbAdTitle'");
        target.txtFbAdTitle = finder.castView(view, R.id.txt_fb_ad_title, "field 'txtFbAdTitle'");
        view = finder.findRequiredView(source, R.id.txt_fb_ad_body, "field 'txtFbAdBody'");
        target.txtFbAdBody = finder.castView(view, R.id.txt_fb_ad_body, "field 'txtFbAdBody'");
        view = finder.findRequiredView(source, R.id.txt_fb_ad_sponsored, "field 'txtFbAdSponsored'");
        target.txtFbAdSponsored = finder.castView(view, R.id.txt_fb_ad_sponsored, "field 'txtFbAdSponsored'");
    }

    /**
     * Clearing these references means the target no longer holds views from the unbound layout.
     */
    @Override public void reset(T target) {
        target.linFbAdContainer = null;
        target.mediaView = null;
        target.txtFbAdTitle = null;
        target.txtFbAdBody = null;
        target.txtFbAdSponsored = null;
    }
}
