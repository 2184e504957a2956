/*
 * Binds the template 3 details fragment's title and category views after the base injector has
 * bound the shared ones. reset clears both after the base fields are cleared.
 */
package com.ixtania.lynx.templates.template3;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseDetailsFragment$$ViewInjector;

public class DetailsFragment$$ViewInjector<T extends DetailsFragment> extends BaseDetailsFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field name when the layout has no such id, so the
        // inflated details layout must contain both views.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
        target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.txtTitle = null;
        target.txtCategory = null;
    }
}
