/*
 * Binds one post into a template 2 home-list cell: a square, center-cropped main image, the
 * bookmark and premium icons, an optional category line and an upper-cased title. initUI hands the
 * post to the base holder and then runs the setup steps in a fixed order. setupMainImage picks the
 * image source: the post's big image first, then on non-RSS sites the first content image, and if
 * neither exists it hides the image view.
 */
package com.ixtania.lynx.templates.template2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    /**
     * Views are injected into the fields before cellWidth is set, and cellWidth is later used for
     * both sides of the image resize.
     */
    public StandardPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        cellWidth = UIUtils.getDeviceWidth(context); // We need this to resize the image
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
            // On RSS sites the image is only loaded when the post has a big image. Otherwise
            // imgMain is only cleared.
            if (!app.isRssSite() || post.getBigImage() != null) {
                imgMain.setVisibility(View.VISIBLE);
                // Clearing to a transparent drawable and resetting the scroll keeps a recycled
                // cell from showing the previous post's image while the new one loads.
                imgMain.setImageResource(R.drawable.transparent);
                imgMain.scrollTo(0, 0);
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if (post.getBigImage() == null) {
                    throw new IllegalArgumentException("The post has no big image");
                }
                // Both target sides are cellWidth, so the image is square: on a 1080 px wide
                // screen it is resized to 1080 by 1080 and center-cropped, with black shown while
                // loading and on error.
                Picasso.with(context).load(post.getBigImage())
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .resize(cellWidth, cellWidth)
                        .centerCrop()
                        .into(imgMain);
            } else {
                // Cancelling first stops a load started by an earlier bind of this recycled view
                // from landing after the view was cleared.
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {
            // On RSS sites a failure leaves imgMain as the try block left it. A null, empty or
            // missing content image hides imgMain.
            if (!app.isRssSite()) {
                if(post.getContentImages() != null && post.getContentImages().size() > 0) {
                    String contentImage = post.getContentImages().get(0);
                    if(contentImage != null && !"".equals(contentImage)) {
                        Picasso.with(context).load(contentImage)
                                .placeholder(R.color.black)
                                .error(R.color.black)
                                .resize(cellWidth, cellWidth)
                                .centerCrop()
                                .error(R.color.black)
                                .into(imgMain);
                    } else {
                        imgMain.setVisibility(View.GONE);
                    }
                } else {
                    imgMain.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setupCategory() {
        // The category is shown only when master data is loaded and its show-category flag is set.
        if (app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(post.getCategoryString());
            txtCategory.setEllipsize(TextUtils.TruncateAt.END);
            txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
        } else {
            txtCategory.setVisibility(View.GONE);
        }
    }

    public void setupTitle() {
        txtTitle.setText(Html.fromHtml(post.getTitle().toUpperCase()));
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
    }
}
