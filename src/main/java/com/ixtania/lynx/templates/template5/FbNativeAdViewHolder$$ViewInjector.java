/*
 * Binds the template5 Facebook native ad row: the base injector binds the shared ad views first,
 * then this one binds the summary and date text views, and reset clears them in the same order.
 */
package com.ixtania.lynx.templates.template5;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseFbNativeAdViewHolder$$ViewInjector;

public class FbNativeAdViewHolder$$ViewInjector<T extends com.ixtania.lynx.templates.template5.FbNativeAdViewHolder>
        extends BaseFbNativeAdViewHolder$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling the base first fills the inherited fields before the template5 ones.
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws if the layout lacks this id, so the template5 ad layout must
        // contain both the summary and the date views.
        view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
        target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    }

    @Override
    public void reset(T target) {
        // Base fields are cleared first, then the two added here.
        super.reset(target);

        target.txtSummary = null;
        target.txtDate = null;
    }
}
