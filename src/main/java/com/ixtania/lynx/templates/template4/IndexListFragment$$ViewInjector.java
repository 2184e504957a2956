/*
 * Binds the blurred background image view after the base index-list bindings, and clears it after
 * the base reset.
 */
package com.ixtania.lynx.templates.template4;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseIndexListFragment$$ViewInjector;

public class IndexListFragment$$ViewInjector<T extends IndexListFragment> extends BaseIndexListFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Required binding: a source without this id makes injection fail with the quoted field
        // text.
        view = finder.findRequiredView(source, R.id.img_blurred_background, "field 'imgBlurredBackground'");
        target.imgBlurredBackground = finder.castView(view, R.id.img_blurred_background, "field 'imgBlurredBackground'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.imgBlurredBackground = null;
    }
}
