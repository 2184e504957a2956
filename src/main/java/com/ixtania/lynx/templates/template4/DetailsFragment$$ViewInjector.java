/*
 * Binds the title and category text views of the details fragment onto its fields after the base
 * injector binds the shared ones, and clears them after the base reset.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDetailsFragment$$ViewInjector;

public class DetailsFragment$$ViewInjector<T extends DetailsFragment> extends BaseDetailsFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field text if the id is absent from the source,
        // so both ids must exist in this template's detail layout.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
        target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.txtTitle = null;
        target.txtCategory = null;
    }
}
