/*
 * Fills one standard post row in this template's news list: the main image scaled to the row
 * width, bookmark and premium icons, category, title, date and a share button. initUI runs the
 * base setup and then each step in order; the share icon takes the date's text colour, so
 * setupShareButton must follow setupDate. The image step tries the post's big image first and, for
 * non-RSS sites, falls back to the first content image through the exception path. Colours and
 * fonts come from app's master data and FontManager, and each colour is applied only when present
 * and valid.
 */
package com.ixtania.lynx.templates.template4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.ShareHelper;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    @InjectView(R.id.txt_date)
    TextView txtDate;

    @InjectView(R.id.btn_share)
    ImageButton btnShare;

    public StandardPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
        // Row width in pixels is the device width minus 20dp. For example, 1080px at density 3
        // gives 1080 - 60 = 1020.
        cellWidth = UIUtils.getDeviceWidth(context) - UIUtils.dpToPx(20, context);
    }

    @Override
    public void initUI(Post post, boolean showBookmarkIcon) {
        // The base initialisation runs before this template's own setup steps.
        super.initUI(post, showBookmarkIcon);

        setupMainImage();
        setupBookmarkIcon(showBookmarkIcon);
        setupPremiumPostIcon();
        setupCategory();
        setupTitle();
        setupDate();
        // Kept last because the share icon is tinted with the date colour that setupDate has just
        // applied.
        setupShareButton();
    }

    private void setupMainImage() {
        try {
            // Non-RSS posts always try the big image. RSS posts try it only when one exists;
            // otherwise the image is only cleared.
            if (!app.isRssSite() || post.getBigImage() != null) {
                float imageRatio,downloadedImageWidth;
                int height;
                downloadedImageWidth = post.getThumbnailImages().getBigImageWidth();
                // The big image is scaled to fill the row width at its own aspect ratio. For
                // example, with cellWidth 1020 and a 600 by 400 image, the ratio is 1.7 and the
                // height is 680.
                imageRatio = cellWidth / downloadedImageWidth;
                imgMain.setVisibility(View.VISIBLE);
                // The transparent placeholder clears the image left from an earlier binding while
                // the new one loads.
                imgMain.setImageResource(R.drawable.transparent);
                height = (int) (post.getThumbnailImages().getBigImageHeight() * imageRatio);
                ((RelativeLayout.LayoutParams) imgMain.getLayoutParams()).height = height;
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if (post.getBigImage() == null) {
                    throw new IllegalArgumentException("The post has no big image");
                }

                Picasso.with(context)
                        .load(post.getBigImage())
                        .into(imgMain);
            } else {
                // Cancels any pending load for this reused view so an older post's image cannot
                // arrive after it is cleared.
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch (Exception ex) {
            if (!app.isRssSite()) {
                // The fallback shows the first content image; a null, empty or blank first path
                // hides the image view.
                if (post.getContentImages() != null && post.getContentImages().size() > 0) {
                    String imagePath = post.getContentImages().get(0);
                    if (imagePath != null && !"".equals(imagePath)) {
                        imgMain.setVisibility(View.VISIBLE);
                        Picasso.with(context)
                                .load(post.getContentImages().get(0))
                                .into(imgMain);
                    } else {
                        imgMain.setVisibility(View.GONE);
                    }
                } else {
                    imgMain.setVisibility(View.GONE);
                }
            } else {
                // RSS sites get no fallback and are left with a blank image.
                imgMain.setImageResource(R.drawable.transparent);
            }
        }
    }

    private void setupCategory() {
        // The category label shows only when master data exists and enables it; its colour changes
        // only when the configured value passes isValidColor.
        if ((app.getMasterData() != null) && (app.getMasterData().getShowCategoryPost())) {

            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(post.getCategoryString());
            txtCategory.setEllipsize(TextUtils.TruncateAt.END);
            txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
            Colors colors = app.getMasterData().getColors();
            if (colors != null && Utils.isValidColor(colors.getCategoryColor())) {
                int categoryColor = Color.parseColor(colors.getCategoryColor());
                txtCategory.setTextColor(categoryColor);
            }

        } else {
            txtCategory.setVisibility(View.GONE);
        }
    }

    private void setupTitle() {
        // The title is rendered as HTML, so entities and simple tags in it display as formatted
        // text.
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
        if ((app.getMasterData() != null) && (app.getMasterData().getColors() != null) &&
                Utils.isValidColor(app.getMasterData().getColors().getTitleColor())) {
            int postTextColor = Color.parseColor(app.getMasterData().getColors().getTitleColor());
            txtTitle.setTextColor(postTextColor);
        }
    }

    private void setupDate() {
        //setup date time
        String date = post.getDate();
        // Without master data the raw date string is shown unformatted and keeps the view's
        // current colour.
        if (app.getMasterData() != null) {
            date = DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat());
            Colors colors = app.getMasterData().getColors();
            if (colors != null && Utils.isValidColor(colors.getDatetimeColor())) {
                int dateColor = Color.parseColor(app.getMasterData().getColors().getDatetimeColor());
                txtDate.setTextColor(dateColor);
            }
        }
        txtDate.setText(date);
        txtDate.setTypeface(FontManager.get().getFont("homeDate"));
    }

    private void setupShareButton(){
        Drawable shareDrawable = context.getResources().getDrawable(R.drawable.btn_share_white);
        // The white share icon is tinted with the date label's current colour so both match.
        shareDrawable = UIUtils.applyColorFilterToDrawable(shareDrawable, txtDate.getCurrentTextColor());
        btnShare.setImageDrawable(shareDrawable);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no medium thumbnail URL exists, an empty image string is passed to the
                // share helper.
                String image = "";
                if (post.getThumbnailImages() != null && post.getThumbnailImages().getMedium() != null &&
                        post.getThumbnailImages().getMedium().getUrl() != null) {
                    image = post.getThumbnailImages().getMedium().getUrl();
                }
                ShareHelper.share(context, post.getTitle(), post.getUrl(), image);
            }
        });
    }
}
