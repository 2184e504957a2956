/*
 * Base RecyclerView holder for native ad rows. Subclasses fill the row in initUI and
 * setupMediaView, using shared helpers that style the title and the sponsored label with
 * master-data fonts and colours. hideItemView collapses the row, while setTextAlpha and
 * scrollMediaView let callers fade the text and shift the media content.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.ads.MediaView;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public abstract class BaseFbNativeAdViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.txt_category)
    protected TextView txtCategory;

    @InjectView(R.id.txt_title)
    protected TextView txtTitle;

    @InjectView(R.id.media_view)
    protected MediaView mediaView;

    protected int cellWidth;

    protected Context context;
    protected MyApp app;

    public BaseFbNativeAdViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        app = (MyApp) context.getApplicationContext();
    }

    public abstract void initUI(NativeAd nativeAd);

    protected abstract void setupMediaView(com.facebook.ads.NativeAd fbAd);

    /**
     * Overflowing titles are cut with an ellipsis at the end; the colour changes only when the
     * master data holds a valid title colour.
     */
    protected void setupFbAdTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            if (Utils.isValidColor(app.getMasterData().getColors().getTitleColor()))
                txtTitle.setTextColor(Color.parseColor(app.getMasterData().getColors().getTitleColor()));
        }
    }

    protected void setupFbAdCategory() {
        // The bundled string is the fallback; the localized text replaces it whenever localization
        // exists in the master data.
        String sponsored = context.getResources().getString(R.string.sponsored);
        if (app.getMasterData() != null && app.getMasterData().getLocalization() != null)
            sponsored = app.getMasterData().getLocalization().getSponsored();
        txtCategory.setText(sponsored);
        txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
        if (app.getMasterData() != null && app.getMasterData().getColors() != null) {
            if (Utils.isValidColor(app.getMasterData().getColors().getCategoryColor()))
                txtCategory.setTextColor(Color.parseColor(app.getMasterData().getColors().getCategoryColor()));
        }
    }

    protected void hideItemView() {
        itemView.setVisibility(View.GONE);
        // Besides GONE, new layout params with zero height collapse the row's size; the width
        // matches the parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 0;
        itemView.setLayoutParams(params);
    }

    public void setTextAlpha(float alpha) {
        txtTitle.setAlpha(alpha);
        txtCategory.setAlpha(alpha);
    }

    public void scrollMediaView(int scrollValue) {
        // Shifts the media view's content by scrollValue pixels on the y axis only.
        mediaView.scrollBy(0, scrollValue);
    }

}
