/*
 * Template-2 custom ad cell that injects its annotated views and sets its cell width to the full
 * device width.
 */
package com.ixtania.lynx.templates.template2;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.templates.base.BaseCustomAdPostViewHolder;
import com.ixtania.lynx.utils.UIUtils;

public class CustomAdPostViewHolder extends BaseCustomAdPostViewHolder {

    public CustomAdPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        cellWidth = UIUtils.getDeviceWidth(context);
    }

}
