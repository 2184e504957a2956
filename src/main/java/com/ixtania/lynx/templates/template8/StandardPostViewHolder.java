package com.ixtania.lynx.templates.template8;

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

/**
 * Post cell for template 8 with a full-width image, then category and title.
 */
public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    /**
     * In dp, converted to pixels before each resize.
     */
    private final static int IMAGE_HEIGHT = 200;

    /**
     * Passed to every Picasso load. When null, the load has no completion callback.
     */
    private Callback callback;

    public StandardPostViewHolder(Context context, View v) {
        super(context, v);

        // setup
        ButterKnife.inject(this, v);

        // the image spans the device width
        cellWidth = UIUtils.getDeviceWidth(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void initUI(Post post, boolean showBookmarks) {
        super.initUI(post, showBookmarks);

        // Runs after the base setup has assigned post.
        setupMainImage();
        setupBookmarkIcon(showBookmarks);
        setupPremiumPostIcon();
        setupCategory();
        setupTitle();
    }

    /**
     * Sets up the large thumbnail image in the view with placeholders
     */
    public void setupMainImage() {
        try {
            // for RSS sites, only load the image when one exists; otherwise only clear it

            if (!app.isRssSite() || post.getBigImage() != null) {
                // make sure the image view is visible (the visibility may have been changed)
                imgMain.setVisibility(View.VISIBLE);
                // reset image
                imgMain.setImageResource(R.drawable.transparent);
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if (post.getBigImage() == null) {
                    throw new IllegalArgumentException("The post has no big image");
                }
                // use Picasso to load image
                Picasso.with(context).load(post.getBigImage())
                        .placeholder(R.color.black)
                        .error(R.color.black)
                        .centerCrop()
                        .noFade()
                        .resize(cellWidth, UIUtils.dpToPxPrecise(IMAGE_HEIGHT, context))
                        .into(imgMain, callback);
            } else {
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {
            // Reached if the load above throws or the post has no big image. It falls back to the
            // first content image for non-RSS sites.
            if (!app.isRssSite()) {
                if (post.getContentImages() != null &&
                        post.getContentImages().size() > 0) {
                    // get the first content image
                    final String imgUrl = post.getContentImages().get(0);
                    // A null or empty URL hides the image instead of loading.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        // use Picasso to load image
                        Picasso.with(context).load(imgUrl)
                                .placeholder(R.color.black)
                                .error(R.color.black)
                                .centerCrop()
                                .noFade()
                                .resize(cellWidth, UIUtils.dpToPxPrecise(IMAGE_HEIGHT, context))
                                .into(imgMain, callback);
                    } else {
                        // no image, hide the view
                        imgMain.setVisibility(View.GONE);
                    }
                } else {
                    // no image, hide the view
                    imgMain.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets up the category text view
     */
    public void setupCategory() {
        // get setting if category posts should show the category
        if (app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(post.getCategoryString());
            txtCategory.setEllipsize(TextUtils.TruncateAt.END);
            // Font key "homeCategory" must exist in FontManager.
            txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
        } else {
            txtCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the title
     */
    public void setupTitle() {
        // Titles may carry HTML entities or tags, so they are rendered rather than shown raw.
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        // restrict the title in case it is too long
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
    }
}
