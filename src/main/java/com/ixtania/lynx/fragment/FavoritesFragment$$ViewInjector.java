/*
 * Binds FavoritesFragment's views from its template layout to its fields. Four views must exist in
 * the layout. The blurred background and the two empty-state cards are looked up optionally and
 * left null when the current template's layout lacks them. reset clears all seven fields.
 */
package com.ixtania.lynx.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class FavoritesFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.FavoritesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_posts, "field 'rvPosts'");
    target.rvPosts = (RecyclerView) finder.castView(view, R.id.rv_posts, "field 'rvPosts'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
    target.linEmpty = (LinearLayout) finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
    view = finder.findRequiredView(source, R.id.img_bookmarks_icon, "field 'imgBookmarksIcon'");
    target.imgBookmarksIcon = (ImageView) finder.castView(view, R.id.img_bookmarks_icon, "field 'imgBookmarksIcon'");
    view = finder.findRequiredView(source, R.id.txt_bookmarks_label, "field 'txtBookmarksLabel'");
    target.txtBookmarksLabel = (TextView) finder.castView(view, R.id.txt_bookmarks_label, "field 'txtBookmarksLabel'");
    // findOptionalView returns null for an absent id and castView passes that null through, so the
    // field ends up null instead of the binding failing.
    view = finder.findOptionalView(source, R.id.img_blurred_background, null);
    target.imgBlurredBackground = (ImageView) finder.castView(view, R.id.img_blurred_background, "field 'imgBlurredBackground'");
    view = finder.findOptionalView(source, R.id.cv_empty_cell_1, null);
    target.cvEmptyCell1 = (CardView) finder.castView(view, R.id.cv_empty_cell_1, "field 'cvEmptyCell1'");
    view = finder.findOptionalView(source, R.id.cv_empty_cell_2, null);
    target.cvEmptyCell2 = (CardView) finder.castView(view, R.id.cv_empty_cell_2, "field 'cvEmptyCell2'");
  }

  /**
   * Clears every field bound in inject, optional ones included.
   */
  @Override public void reset(T target) {
    target.rvPosts = null;
    target.linEmpty = null;
    target.imgBookmarksIcon = null;
    target.txtBookmarksLabel = null;
    target.imgBlurredBackground = null;
    target.cvEmptyCell1 = null;
    target.cvEmptyCell2 = null;
  }
}
