/*
 * Shows a related Facebook native ad; on top of the base layout update, it reveals a subtitle that
 * holds the ad body in the related item title font.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.ads.NativeAd;
import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder;
import com.ixtania.lynx.utils.FontManager;

public class RelatedFbAdViewHolder extends BaseRelatedFbAdViewHolder {

    public RelatedFbAdViewHolder(Context context,
                                 View itemView) {
        super(context, itemView);
    }

    @Override
    protected void updateLayout(NativeAd fbNativeAd) {
        super.updateLayout(fbNativeAd);
        // Set visible on every update, before the font and ad body are applied.
        txtSubtitle.setVisibility(View.VISIBLE);
        txtSubtitle.setTypeface(FontManager.get().getFont("relatedItemTitle"));
        txtSubtitle.setText(fbNativeAd.getAdBody());
    }

    @InjectView(R.id.txt_subtitle)
    TextView txtSubtitle;
}
