/*
 * Template 3's related-post Facebook ad cell, which adds nothing to the base holder.
 */
package com.ixtania.lynx.templates.template3;

import android.content.Context;
import android.view.View;

import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder;

public class RelatedFbAdViewHolder extends BaseRelatedFbAdViewHolder {

    public RelatedFbAdViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
