/*
 * Binds the views of a SearchActivity. The base toolbar injector runs first, then this one looks
 * up the results list, the progress bar and the blurred background image by id. Any view that is
 * not found makes the required lookup fail.
 */
package com.ixtania.lynx.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_results, "field 'rvResults'");
    target.rvResults = finder.castView(view, R.id.rv_results, "field 'rvResults'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.img_blurred_background, "field 'imgBlurredBackground'");
    target.imgBlurredBackground = finder.castView(view, R.id.img_blurred_background, "field 'imgBlurredBackground'");
  }

  /**
   * Clears the base bindings first, then sets the three fields bound here back to null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.rvResults = null;
    target.pbLoading = null;
    target.imgBlurredBackground = null;
  }
}
