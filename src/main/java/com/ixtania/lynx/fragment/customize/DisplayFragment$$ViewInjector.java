/*
 * Binds DisplayFragment's title, subtitle and options list for Butter Knife: inject finds each
 * required view in source and stores it on the target, reporting the quoted field name if an id is
 * missing, and reset sets all three fields back to null.
 */
package com.ixtania.lynx.fragment.customize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DisplayFragment$$ViewInjector<T extends com.ixtania.lynx.fragment.customize.DisplayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txtSubtitle'");
    target.txtSubtitle = finder.castView(view, R.id.txt_subtitle, "field 'txtSubtitle'");
    view = finder.findRequiredView(source, R.id.rv_display_options, "field 'rvDisplayOptions'");
    target.rvDisplayOptions = finder.castView(view, R.id.rv_display_options, "field 'rvDisplayOptions'");
  }

  @Override public void reset(T target) {
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.rvDisplayOptions = null;
  }
}
