/*
 * Row holder with no bound views whose initUI does nothing, so the row shows its layout unchanged.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.view.View;

import com.ixtania.lynx.templates.base.BaseViewHolder;

public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void initUI(){
    }
}
