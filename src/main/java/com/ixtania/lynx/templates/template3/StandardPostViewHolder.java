/*
 * Fills a full-width standard post cell in the home list with a big image, a bookmark icon, a
 * premium icon, a category and a title. initUI runs the base setup and then each setup step, and
 * these steps read the inherited post field rather than the parameter. setupMainImage prefers the
 * post's big image, falls back to the first content image on non-RSS sites, and hides the image
 * view when neither can be loaded. Picasso loads report to a callback supplied by setCallback,
 * which stays null until set. Category display depends on master data flags and colors.
 */
package com.ixtania.lynx.templates.template3;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    /**
     * Image height in dp, converted to pixels for every resize. The width comes from cellWidth.
     */
    private static final int IMAGE_HEIGHT = 277;
    /**
     * Passed to every Picasso load in setupMainImage, and null until setCallback is called.
     */
    private Callback callback;

    public StandardPostViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.inject(this, view);
        // Images are resized to the full device width, so the cell is meant to span the screen.
        cellWidth = UIUtils.getDeviceWidth(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void initUI(Post post, boolean showBookmarkIcon) {
        super.initUI(post, showBookmarkIcon);

        setupMainImage();
        setupBookmarkIcon(showBookmarkIcon);
        setupPremiumPostIcon();
        setupCategory();
        setupTitle();
    }

    public void setupMainImage() {
        try {
            // On non-RSS sites the load always runs. On RSS sites it runs only when a big image
            // exists; otherwise the image view is only cleared.
            if(!app.isRssSite() || post.getBigImage() != null) {
                imgMain.setVisibility(View.VISIBLE);
                imgMain.setImageResource(R.drawable.transparent);
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if(post.getBigImage() == null)
                    throw new IllegalArgumentException("The post has no big image");
                // centerCrop fills the full width and the dp height in pixels. The black
                // placeholder and error colour show while loading and after a failed download.
                Picasso.with(context).load(post.getBigImage()).placeholder(R.color.black).error(R.color.black).centerCrop().noFade().resize(cellWidth, UIUtils.dpToPxPrecise(IMAGE_HEIGHT, context)).into(imgMain, callback);
            } else {
                // Cancelling stops an earlier pending load from later filling this view with
                // another post's image.
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch(Exception e) {
            // On RSS sites the catch does nothing, so the image view keeps the state it had when
            // the exception was thrown.
            if(!app.isRssSite()) {
                if (post.getContentImages() != null && post.getContentImages().size() > 0) {
                    String url = post.getContentImages().get(0);
                    if (url != null && !"".equals(url))
                        Picasso.with(context).load(url).placeholder(R.color.black).error(R.color.black).centerCrop().noFade().resize(cellWidth, UIUtils.dpToPxPrecise(IMAGE_HEIGHT, context)).into(imgMain, callback);
                    else
                        imgMain.setVisibility(View.GONE);
                } else
                    imgMain.setVisibility(View.GONE);
            }
        }
    }

    public void setupCategory() {
        // Missing master data hides the category, the same as the flag being off.
        if(app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(post.getCategoryString());
            txtCategory.setEllipsize(TextUtils.TruncateAt.END);
            txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));

            Colors colors = app.getMasterData().getColors();
            // An absent or invalid colour string leaves the current text colour in place.
            if(colors != null && Utils.isValidColor(colors.getCategoryColor()))
                txtCategory.setTextColor(Color.parseColor(colors.getCategoryColor()));
        } else
            txtCategory.setVisibility(View.GONE);
    }

    public void setupTitle() {
        // Html.fromHtml renders markup and entities in the title as styled text.
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
    }
}
