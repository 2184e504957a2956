/*
 * Binds the WebView of an Html5AdViewHolder by resource id, casting it and failing if it is
 * absent. reset sets the field back to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class Html5AdViewHolder$$ViewInjector<T extends Html5AdViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_html5_ad, "field 'webHtml5Ad'");
        target.webHtml5Ad = finder.castView(view, R.id.web_html5_ad, "field 'webHtml5Ad'");
    }

    @Override public void reset(T target) {
        target.webHtml5Ad = null;
    }
}
