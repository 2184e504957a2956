/*
 * Binds the custom ad cell's views and stores, in the inherited cellWidth, the device width minus
 * 17.4 dp converted to pixels.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtania.lynx.templates.base.BaseCustomAdPostViewHolder;
import com.ixtania.lynx.utils.UIUtils;

public class CustomAdPostViewHolder extends BaseCustomAdPostViewHolder {


    public CustomAdPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        cellWidth = UIUtils.getDeviceWidth(context) - UIUtils.dpToPxPrecise(17.4f, context);

    }
}
