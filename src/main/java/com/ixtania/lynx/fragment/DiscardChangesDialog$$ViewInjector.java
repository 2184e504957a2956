/*
 * Binds the views of DiscardChangesDialog's inflated layout to its fields, and connects its three
 * choice texts to its action methods. inject looks up each id, casts the view to the field's type
 * and assigns it. Clicks on the discard, use and put-live texts call discardLocalChanges,
 * useLocalChanges and putLocalChangesLive on the dialog. reset clears the same seven fields so the
 * dialog stops holding views once its layout is gone.
 */
package com.ixtania.lynx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class DiscardChangesDialog$$ViewInjector<T extends com.ixtania.lynx.fragment.DiscardChangesDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field, and for clickable views the method too, so the error points at the binding that
    // needs the view.
    view = finder.findRequiredView(source, R.id.lin_contents, "field 'linContents'");
    target.linContents = (LinearLayout) finder.castView(view, R.id.lin_contents, "field 'linContents'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.txt_dialog_message, "field 'txtDialogMessage'");
    target.txtDialogMessage = (TextView) finder.castView(view, R.id.txt_dialog_message, "field 'txtDialogMessage'");
    view = finder.findRequiredView(source, R.id.txt_discard_local_changes, "field 'txtDiscardLocalChanges' and method 'discardLocalChanges'");
    target.txtDiscardLocalChanges = (TextView) finder.castView(view, R.id.txt_discard_local_changes, "field 'txtDiscardLocalChanges'");
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a double
    // tap runs discardLocalChanges once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.discardLocalChanges();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_use_local_changes, "field 'txtUseLocalChanges' and method 'useLocalChanges'");
    target.txtUseLocalChanges = (TextView) finder.castView(view, R.id.txt_use_local_changes, "field 'txtUseLocalChanges'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.useLocalChanges();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_put_local_changes_live, "field 'txtPutLocalChangesLive' and method 'putLocalChangesLive'");
    target.txtPutLocalChangesLive = (TextView) finder.castView(view, R.id.txt_put_local_changes_live, "field 'txtPutLocalChangesLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.putLocalChangesLive();
        }
      });
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    // The divider is kept as a plain View, so no cast is needed.
    target.viewDivider = view;
  }

  /**
   * Must null every field set in inject, so adding a binding above means adding its reset here.
   */
  @Override public void reset(T target) {
    target.linContents = null;
    target.pbLoading = null;
    target.txtDialogMessage = null;
    target.txtDiscardLocalChanges = null;
    target.txtUseLocalChanges = null;
    target.txtPutLocalChangesLive = null;
    target.viewDivider = null;
  }
}
