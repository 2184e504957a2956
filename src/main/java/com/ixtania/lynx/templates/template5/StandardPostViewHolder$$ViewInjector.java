/*
 * Binds the extra views of StandardPostViewHolder once the base standard-post injector has filled
 * its own. The root layout, summary, date and likes views are each looked up as required views and
 * cast to the field's type. The quoted field name goes into the failure message if a view is
 * missing. reset calls the parent reset and then nulls the same four fields, so the holder no
 * longer refers to the row's views.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder$$ViewInjector;

public class StandardPostViewHolder$$ViewInjector<T extends StandardPostViewHolder> extends BaseStandardPostViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
    target.linRoot = finder.castView(view, R.id.lin_root, "field 'linRoot'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_likes, "field 'txtLikes'");
    target.txtLikes = finder.castView(view, R.id.txt_likes, "field 'txtLikes'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.linRoot = null;
    target.txtSummary = null;
    target.txtDate = null;
    target.txtLikes = null;
  }
}
