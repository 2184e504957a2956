/*
 * Finds the four required views of the popular-posts layout and casts them onto the fragment's
 * fields: the swipe-refresh root, the post list, the loading spinner and the blurred background
 * image. reset nulls all four again.
 */
package com.ixtania.lynx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class PopularPostsFragment$$ViewInjector<T extends PopularPostsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this field description when the id is absent from the
        // layout, so every one of these views must exist.
        view = finder.findRequiredView(source, R.id.srl_root, "field 'srlRoot'");
        target.srlRoot = finder.castView(view, R.id.srl_root, "field 'srlRoot'");
        view = finder.findRequiredView(source, R.id.rv_posts, "field 'rvPosts'");
        target.rvPosts = finder.castView(view, R.id.rv_posts, "field 'rvPosts'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.img_blurred_background, "field 'imgBlurredBackground'");
        target.imgBlurredBackground = finder.castView(view, R.id.img_blurred_background, "field 'imgBlurredBackground'");
    }

    @Override public void reset(T target) {
        target.srlRoot = null;
        target.rvPosts = null;
        target.pbLoading = null;
        target.imgBlurredBackground = null;
    }
}
