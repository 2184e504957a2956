/*
 * Connects the social bar's views and click handlers to a DetailsSocialLayoutManager. inject looks
 * up each required view in source by id, stores five of them in the target's fields, and attaches
 * a DebouncingOnClickListener to six views that forwards clicks to showComments or share. inject
 * has to run before the target reads those fields. reset later nulls the five field references,
 * but the listeners stay on their views.
 */
package com.ixtania.lynx.controllers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class DetailsSocialLayoutManager$$ViewInjector<T extends com.ixtania.lynx.controllers.DetailsSocialLayoutManager> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_share, "field 'linShare'");
    target.linShare = (LinearLayout) finder.castView(view, R.id.lin_share, "field 'linShare'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'");
    target.txtShare = (TextView) finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view = finder.findRequiredView(source, R.id.rel_likes_comments, "field 'relLikesComments'");
    target.relLikesComments = (RelativeLayout) finder.castView(view, R.id.rel_likes_comments, "field 'relLikesComments'");
    view = finder.findRequiredView(source, R.id.txt_likes, "field 'txtLikes'");
    target.txtLikes = (TextView) finder.castView(view, R.id.txt_likes, "field 'txtLikes'");
    // A single lookup serves both the txtComments field and its click listener, so the description
    // names both and a missing-view error reports them together.
    view = finder.findRequiredView(source, R.id.txt_comments, "field 'txtComments' and method 'showComments'");
    target.txtComments = (TextView) finder.castView(view, R.id.txt_comments, "field 'txtComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.showComments();
      }
    });
    // The five share views get no field, only a listener that passes along the clicked view so
    // share can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_facebook, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.share(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_twitter, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.share(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mail, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.share(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.share(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.share(view);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay on the views and keep
   * pointing at target.
   */
  @Override public void reset(T target) {
    target.linShare = null;
    target.txtShare = null;
    target.relLikesComments = null;
    target.txtLikes = null;
    target.txtComments = null;
  }
}
