/*
 * Binds the publish dialog's content frame and loading spinner from a root view into a
 * PublishFragment, and can clear both again.
 */
package com.ixtania.lynx.fragment.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class PublishFragment$$ViewInjector<T extends PublishFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_contents, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_contents, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  /**
   * Nulls both view references; they stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.frameLayout = null;
    target.pbLoading = null;
  }
}
