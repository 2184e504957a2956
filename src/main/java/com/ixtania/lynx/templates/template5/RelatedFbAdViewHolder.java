/*
 * Shows a related Facebook native ad row the way the base holder does. It then hides the separator
 * under the row when the row is the last item, so no line trails the final entry.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.view.View;

import butterknife.InjectView;

import com.facebook.ads.NativeAd;
import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder;

public class RelatedFbAdViewHolder extends BaseRelatedFbAdViewHolder {

    @InjectView(R.id.view_separator)
    View viewSeparator;

    public RelatedFbAdViewHolder(Context context, View v) {
        super(context, v);
    }

    @Override
    protected void updateLayout(NativeAd fbNativeAd) {
        super.updateLayout(fbNativeAd);
        viewSeparator.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }
}
