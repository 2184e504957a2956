/*
 * Binds each view field of a BaseDetailsFragment to the view with the matching id in `source`, and
 * connects the back and bookmark icons to the fragment's `back()` and `addRemoveBookmark()`
 * methods through debouncing click listeners. `inject` handles each field the same way:
 * `findRequiredView` looks the id up, treating an absent view as an error rather than leaving the
 * field null, and `castView` converts it to the field's declared type. `reset` nulls the same 24
 * fields, so `inject` must run before the fragment touches any of them, and `reset` drops the
 * fragment's references once its views go away.
 */
package com.ixtania.lynx.templates.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

/**
 * The generic bound lets any subclass of BaseDetailsFragment use this binder. Fields are written
 * directly, which works because this class is in the same package as the fragment, where some
 * fields have no access modifier.
 */
public class BaseDetailsFragment$$ViewInjector<T extends BaseDetailsFragment> implements ButterKnife.Injector<T> {
  /**
   * `finder` decides how lookups are made against `source`. The description strings only label
   * which field or method a missing view belongs to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used only by the assignment that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.rel_root, "field 'relRoot'");
    target.relRoot = finder.castView(view, R.id.rel_root, "field 'relRoot'");
    view = finder.findRequiredView(source, R.id.sv_main_scroll, "field 'svMainScroll'");
    target.svMainScroll = finder.castView(view, R.id.sv_main_scroll, "field 'svMainScroll'");
    view = finder.findRequiredView(source, R.id.rel_top_scroller, "field 'relTopScroller'");
    target.relTopScroller = finder.castView(view, R.id.rel_top_scroller, "field 'relTopScroller'");
    view = finder.findRequiredView(source, R.id.img_post_image, "field 'imgPostImage'");
    target.imgPostImage = finder.castView(view, R.id.img_post_image, "field 'imgPostImage'");
    view = finder.findRequiredView(source, R.id.img_overlay, "field 'imgOverlay'");
    target.imgOverlay = finder.castView(view, R.id.img_overlay, "field 'imgOverlay'");
    // The description names both the field and the click method, because this single view supplies
    // both.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a double tap
    // calls `back()` once instead of popping two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // `target` is final so the listener can capture it. The click goes straight to the
          // fragment method and does not use the clicked view.
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.img_bookmark, "field 'imgBookmark' and method 'addRemoveBookmark'");
    target.imgBookmark = finder.castView(view, R.id.img_bookmark, "field 'imgBookmark'");
    // Debouncing matters here because `addRemoveBookmark()` toggles state, and two quick taps
    // would otherwise add and then remove the bookmark.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addRemoveBookmark();
        }
      });
    view = finder.findRequiredView(source, R.id.web_contents, "field 'webContents'");
    target.webContents = finder.castView(view, R.id.web_contents, "field 'webContents'");
    view = finder.findRequiredView(source, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
    target.imgTextPlaceholder = finder.castView(view, R.id.img_text_placeholder, "field 'imgTextPlaceholder'");
    view = finder.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
    // `viewOverlay` is declared as a plain View, so no cast is needed.
    target.viewOverlay = view;
    view = finder.findRequiredView(source, R.id.lin_summary_toggle, "field 'linSummaryToggle'");
    target.linSummaryToggle = finder.castView(view, R.id.lin_summary_toggle, "field 'linSummaryToggle'");
    view = finder.findRequiredView(source, R.id.txt_summary_toggle, "field 'txtSummaryToggle'");
    target.txtSummaryToggle = finder.castView(view, R.id.txt_summary_toggle, "field 'txtSummaryToggle'");
    view = finder.findRequiredView(source, R.id.sc_summary_toggle, "field 'scSummaryToggle'");
    target.scSummaryToggle = finder.castView(view, R.id.sc_summary_toggle, "field 'scSummaryToggle'");
    view = finder.findRequiredView(source, R.id.lin_fb_ad_container, "field 'linFbAdContainer'");
    target.linFbAdContainer = finder.castView(view, R.id.lin_fb_ad_container, "field 'linFbAdContainer'");
    view = finder.findRequiredView(source, R.id.av_after_article_ad, "field 'avAfterArticleAd'");
    target.avAfterArticleAd = finder.castView(view, R.id.av_after_article_ad, "field 'avAfterArticleAd'");
    view = finder.findRequiredView(source, R.id.web_after_article_ad, "field 'webAfterArticleAd'");
    target.webAfterArticleAd = finder.castView(view, R.id.web_after_article_ad, "field 'webAfterArticleAd'");
    view = finder.findRequiredView(source, R.id.av_bottom_ad, "field 'avBottomAd'");
    target.avBottomAd = finder.castView(view, R.id.av_bottom_ad, "field 'avBottomAd'");
    view = finder.findRequiredView(source, R.id.rel_author, "field 'relAuthor'");
    target.relAuthor = finder.castView(view, R.id.rel_author, "field 'relAuthor'");
    view = finder.findRequiredView(source, R.id.img_author_avatar, "field 'imgAuthorAvatar'");
    target.imgAuthorAvatar = finder.castView(view, R.id.img_author_avatar, "field 'imgAuthorAvatar'");
    view = finder.findRequiredView(source, R.id.txt_author_name, "field 'txtAuthorName'");
    target.txtAuthorName = finder.castView(view, R.id.txt_author_name, "field 'txtAuthorName'");
    view = finder.findRequiredView(source, R.id.txt_author_description, "field 'txtAuthorDescription'");
    target.txtAuthorDescription = finder.castView(view, R.id.txt_author_description, "field 'txtAuthorDescription'");
    view = finder.findRequiredView(source, R.id.lin_social, "field 'linSocial'");
    target.linSocial = finder.castView(view, R.id.lin_social, "field 'linSocial'");
    view = finder.findRequiredView(source, R.id.txt_related, "field 'txtRelated'");
    target.txtRelated = finder.castView(view, R.id.txt_related, "field 'txtRelated'");
    view = finder.findRequiredView(source, R.id.rv_related, "field 'rvRelated'");
    target.rvRelated = finder.castView(view, R.id.rv_related, "field 'rvRelated'");
  }

  /**
   * Only field references are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.relRoot = null;
    target.svMainScroll = null;
    target.relTopScroller = null;
    target.imgPostImage = null;
    target.imgOverlay = null;
    target.imgBack = null;
    target.imgBookmark = null;
    target.webContents = null;
    target.imgTextPlaceholder = null;
    target.viewOverlay = null;
    target.linSummaryToggle = null;
    target.txtSummaryToggle = null;
    target.scSummaryToggle = null;
    target.linFbAdContainer = null;
    target.avAfterArticleAd = null;
    target.webAfterArticleAd = null;
    target.avBottomAd = null;
    target.relAuthor = null;
    target.imgAuthorAvatar = null;
    target.txtAuthorName = null;
    target.txtAuthorDescription = null;
    target.linSocial = null;
    target.txtRelated = null;
    target.rvRelated = null;
  }
}
