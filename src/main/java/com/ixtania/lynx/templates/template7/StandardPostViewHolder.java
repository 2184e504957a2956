/*
 * Fills a template-7 post cell with its main image, category, title and the base class's icons.
 * The cell height is set in code: 300 dp for the first list item and 200 dp otherwise. Images are
 * resized to the device width by that height. setFirstImage and setCallback must be called before
 * initUI, because setupMainImage reads both.
 */
package com.ixtania.lynx.templates.template7;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    /**
     * Heights are in dp and are converted to pixels when applied to the cell.
     */
    private static final int FIRST_IMAGE_HEIGHT = 300;
    private static final int IMAGE_HEIGHT = 200;
    private Callback callback;
    private boolean isFirstImage;

    public StandardPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        // The device width is also the target width for every Picasso resize.
        cellWidth = UIUtils.getDeviceWidth(context);
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Sets up the main image, the bookmark and premium icons,
     * the category and the title of the post.
     */
    @Override
    public void initUI(Post post, boolean showBookmarkIcon) {
        super.initUI(post, showBookmarkIcon);
        setupMainImage();
        setupBookmarkIcon(showBookmarkIcon);
        setupPremiumPostIcon();
        setupCategory();
        setupTitle();

    }

    /**
     * On non-RSS sites, a post with no big image falls through to its first content image. If that
     * image is null, empty or missing, the image view is hidden.
     */
    public void setupMainImage() {
        try {
            // Non-RSS sites always load the big image. RSS sites load it only when one exists;
            // otherwise the image view is only cleared.
            if (!app.isRssSite() || post.getBigImage() != null) {
                imgMain.setVisibility(View.VISIBLE);
                imgMain.setImageResource(R.drawable.transparent);
                // Example: the first cell asks for 300 dp and a later one for 200 dp. The
                // resulting pixel value sets the cell height and also sizes the Picasso resize.
                int height = UIUtils.dpToPxPrecise(isFirstImage ? FIRST_IMAGE_HEIGHT : IMAGE_HEIGHT, context);
                itemView.getLayoutParams().height = height;
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if (post.getBigImage() == null) {
                    throw new IllegalArgumentException("The post has no big image");
                }
                // Picasso's centerCrop needs the resize target. The callback lets the adapter
                // start its scale animation on success.
                Picasso.with(context)
                        .load(post.getBigImage())
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .centerCrop()
                        .noFade()
                        .resize(cellWidth, height)
                        .into(imgMain, callback);

            } else {
                // Cancelling the pending load keeps a recycled cell from receiving an earlier
                // post's image.
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {
            // On RSS sites the catch does nothing further, so the cell keeps whatever state the
            // try block reached.
            if (!app.isRssSite()) {
                if (post.getContentImages() != null && post.getContentImages().size() > 0) {
                    String src = post.getContentImages().get(0);
                    if (src != null && !"".equals(src)) {
                        int height = UIUtils.dpToPxPrecise(isFirstImage ? FIRST_IMAGE_HEIGHT : IMAGE_HEIGHT, context);
                        itemView.getLayoutParams().height = height;

                        Picasso.with(context)
                                .load(src)
                                .placeholder(R.color.black)
                                .error(R.color.black)
                                .centerCrop()
                                .noFade()
                                .resize(cellWidth, height)
                                .into(imgMain, callback);
                    }
                    else {
                        imgMain.setVisibility(View.GONE);
                    }
                } else {
                    imgMain.setVisibility(View.GONE);
                }

            }
        }
    }

    public void setupCategory() {
        // The category shows only when master data exists and enables it. Otherwise the view is
        // removed from the layout.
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
        // The title is parsed as HTML, so entities and tags in it render as text styling.
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
    }

    /**
     * NewsAdapter sets this to true only for position 0, which gives that cell the taller height.
     */
    public void setFirstImage(boolean firstImage) {
        isFirstImage = firstImage;
    }
}
