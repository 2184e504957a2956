/*
 * Holds one ad cell of a RecyclerView. initUI attaches a listener that hides the ad view when its
 * ad fails to load, then shows the view and starts it with the given native ad and cellWidth.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.widgets.CustomAdView;

public class BaseCustomAdPostViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    @InjectView(R.id.ad_view_custom)
    CustomAdView adView;

    /**
     * The constructor does not set this, so it is 0 until a subclass or caller assigns it before
     * initUI.
     */
    protected int cellWidth;

    public BaseCustomAdPostViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
    }

    public void initUI(NativeAd customAd) {
        // adView is set only by injection; if injection has not run, initUI does nothing.
        if (adView != null) {

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    adView.setVisibility(View.GONE);
                }
            });

            // A recycled cell whose earlier ad failed shows this one again.
            adView.setVisibility(View.VISIBLE);
            adView.init(context, customAd, cellWidth);
        }
    }
}
