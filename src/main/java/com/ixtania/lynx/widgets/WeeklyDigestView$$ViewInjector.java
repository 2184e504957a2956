/*
 * Binds the four child views of a WeeklyDigestView to its fields and clears them again. inject
 * finds each view by resource id in the source and casts it to the field's declared type. A
 * missing id fails with the quoted field name in the message, and reset sets all four fields to
 * null.
 */
package com.ixtania.lynx.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class WeeklyDigestView$$ViewInjector<T extends WeeklyDigestView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // weekly_digest goes to relWeeklyDigest, the only public field, so code outside the
        // package can reach the container.
        view = finder.findRequiredView(source, R.id.weekly_digest, "field 'relWeeklyDigest'");
        target.relWeeklyDigest = finder.castView(view, R.id.weekly_digest, "field 'relWeeklyDigest'");
        view = finder.findRequiredView(source, R.id.txt_digest_title, "field 'txtDigestTitle'");
        target.txtDigestTitle = finder.castView(view, R.id.txt_digest_title, "field 'txtDigestTitle'");
        view = finder.findRequiredView(source, R.id.txt_digest_text, "field 'txtDigestText'");
        target.txtDigestText = finder.castView(view, R.id.txt_digest_text, "field 'txtDigestText'");
        view = finder.findRequiredView(source, R.id.txt_subscribe, "field 'txtSubscribe'");
        target.txtSubscribe = finder.castView(view, R.id.txt_subscribe, "field 'txtSubscribe'");
    }

    @Override public void reset(T target) {
        target.relWeeklyDigest = null;
        target.txtDigestTitle = null;
        target.txtDigestText = null;
        target.txtSubscribe = null;
    }
}
