/*
 * Binds the five views that BaseCategoryFragment uses for ButterKnife. inject looks up each id in
 * the given source and casts the view into the matching field of the target. reset sets the same
 * fields back to null, so the fragment stops holding those views.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseCategoryFragment$$ViewInjector<T extends BaseCategoryFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field name in its message when the id is absent,
        // so a layout lacking any of these ids stops the whole injection.
        view = finder.findRequiredView(source, R.id.srl_root, "field 'srlRoot'");
        target.srlRoot = finder.castView(view, R.id.srl_root, "field 'srlRoot'");
        view = finder.findRequiredView(source, R.id.rv_posts, "field 'rvPosts'");
        target.rvPosts = finder.castView(view, R.id.rv_posts, "field 'rvPosts'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.txt_no_connection, "field 'txtNoConnection'");
        target.txtNoConnection = finder.castView(view, R.id.txt_no_connection, "field 'txtNoConnection'");
        view = finder.findRequiredView(source, R.id.txt_new_posts, "field 'txtNewPosts'");
        target.txtNewPosts = finder.castView(view, R.id.txt_new_posts, "field 'txtNewPosts'");
    }

    @Override
    public void reset(T target) {
        target.srlRoot = null;
        target.rvPosts = null;
        target.pbLoading = null;
        target.txtNoConnection = null;
        target.txtNewPosts = null;
    }
}
