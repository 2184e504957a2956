/*
 * Binds the subtitle text view of a related Facebook ad holder after the base holder's bindings,
 * and clears it after the base reset.
 */
package com.ixtania.lynx.templates.template1;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder$$ViewInjector;

public class RelatedFbAdViewHolder$$ViewInjector<T extends RelatedFbAdViewHolder> extends BaseRelatedFbAdViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The layout must contain txt_subtitle, or binding fails with an error naming this field.
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txtSubtitle'");
    target.txtSubtitle = finder.castView(view, R.id.txt_subtitle, "field 'txtSubtitle'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.txtSubtitle = null;
  }
}
