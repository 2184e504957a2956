/*
 * Binds the three child views that a TopBarView exposes as fields, and unbinds them again. inject
 * looks each view up by resource id in the given source and casts it to the field's type, and
 * reset sets the same three fields back to null.
 */
package com.ixtania.lynx.widgets;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class TopBarView$$ViewInjector<T extends TopBarView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the required id is missing.
        view = finder.findRequiredView(source, R.id.toolbar_wrapper, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar_wrapper, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.imgLogo = null;
        target.txtTitle = null;
    }
}
