/*
 * Renders one standard-post row of the news list. After the base initUI, it applies the cell
 * background and then runs helpers in turn for image, bookmark, premium icon, category, title,
 * summary, date and likes. The helpers take fonts from FontManager and settings and colors from
 * the app's master data. Each color is applied only when master data, its colors and a valid color
 * string are all present; otherwise the row keeps its existing colors.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.facebook.FacebookStats;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

    @InjectView(R.id.lin_root)
    LinearLayout linRoot;

    @InjectView(R.id.txt_summary)
    TextView txtSummary;

    @InjectView(R.id.txt_date)
    TextView txtDate;

    @InjectView(R.id.txt_likes)
    TextView txtLikes;

    public StandardPostViewHolder(Context context, View v) {
        super(context, v);
        ButterKnife.inject(this, v);
    }

    @Override
    public void initUI(Post post, boolean showBookmarkIcon) {

        super.initUI(post, showBookmarkIcon);

        // Like the helpers below, a missing or invalid color keeps the current background.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null && Utils.isValidColor(app.getMasterData().getColors().getBackgroundColorCell())) {
            linRoot.setBackgroundColor(Color.parseColor(app.getMasterData().getColors().getBackgroundColorCell()));
        }

        setupMainImage();
        setupBookmarkIcon(showBookmarkIcon);
        setupPremiumPostIcon();
        setupCategory();
        setupTitle();
        setupSummary();
        setupDate();
        setupLikes();
    }

    private void setupMainImage() {
        try {
            // Non-RSS sites always load the big image. RSS sites load it only when one exists.
            // Otherwise the image view is only cleared.
            if (!app.isRssSite() || post.getBigImage() != null) {
                imgMain.setVisibility(View.VISIBLE);
                imgMain.setImageResource(R.drawable.transparent);
                // Picasso takes a null path without throwing, so a post without a big image
                // throws here to reach the content-image fallback below.
                if (post.getBigImage() == null) {
                    throw new IllegalArgumentException("The post has no big image");
                }
                // Black is both the placeholder and the error image, so a failed download leaves a
                // black area instead of the transparent drawable set above.
                Picasso.with(context).load(post.getBigImage()).placeholder(R.color.black).error(R.color.black).into(imgMain);
            } else {
                // Cancelling matters for recycled rows: without it, a pending request for an
                // earlier post could still land in this image view after it was cleared.
                Picasso.with(context).cancelRequest(imgMain);
                imgMain.setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {

            // Try to load image from first image inside post content if the big image could not be loaded
            boolean hasImages = false;
            // On RSS sites hasImages stays false, so a failure leaves the view on the transparent
            // drawable.
            if (!app.isRssSite()) {
                hasImages = post.getContentImages() != null && post.getContentImages().size() > 0;
            }
            if (hasImages) {
                String url = post.getContentImages().get(0);
                // An empty first URL loads nothing, and the view keeps the transparent drawable
                // set before the exception.
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(context).load(url).placeholder(R.color.black).error(R.color.black).into(imgMain);
                }

            }
        }
    }

    private void setupCategory() {

        // If the current settings are to not show the category, show nothing.
        if (app.getMasterData() != null && app.getMasterData().getShowCategoryPost()) {
            // Visibility is set explicitly because a recycled holder may have hidden the category
            // for an earlier post.
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(post.getCategoryString());
            txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));

            Colors colors = app.getMasterData().getColors();
            if (colors != null && Utils.isValidColor(colors.getCategoryColor())) {
                txtCategory.setTextColor(Color.parseColor(colors.getCategoryColor()));
            }
        } else {
            txtCategory.setVisibility(View.GONE);
        }
    }

    private void setupTitle() {
        txtTitle.setText(Html.fromHtml(post.getTitle()));
        txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
        // Set the app specific color for the title.
        if (app.getMasterData() != null && app.getMasterData().getColors() != null && Utils.isValidColor(app.getMasterData().getColors().getTitleColor())) {
            txtTitle.setTextColor(Color.parseColor(app.getMasterData().getColors().getTitleColor()));
        }
    }

    private void setupSummary() {
        // The excerpt is preferred, and the full content is used only when there is none.
        // Space-tab pairs and then tabs are removed before HTML parsing: " \tHello\tworld" becomes
        // "Hello\tworld", then "Helloworld".
        String htmlString = post.getExcerpt() != null ? post.getExcerpt() : post.getContent();
        txtSummary.setText(Html.fromHtml(htmlString.replace(" \t", "").replace("\t", "")));
        txtSummary.setTypeface(FontManager.get().getFont("homeText"));
        if (app.getMasterData() != null && app.getMasterData().getColors() != null && Utils.isValidColor(app.getMasterData().getColors().getTextColor())) {
            txtSummary.setTextColor(Color.parseColor(app.getMasterData().getColors().getTextColor()));
        }
    }

    private void setupDate() {
        // Without master data there is no date format, so the post's raw date string is shown in
        // the view's current font and color.
        if (app.getMasterData() != null) {
            txtDate.setTypeface(FontManager.get().getFont("homeDate"));
            txtDate.setText(DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));
            Colors colors = app.getMasterData().getColors();
            if (colors != null && Utils.isValidColor(colors.getDatetimeColor())) {
                txtDate.setTextColor(Color.parseColor(colors.getDatetimeColor()));
            }
        } else {
            txtDate.setText(post.getDate());
        }
    }

    private void setupLikes() {
        // Likes appear only when master data enables likes and comments. The count is written only
        // when the post has Facebook stats, so a post without them keeps whatever text the view
        // already had.
        if (app.getMasterData() != null && app.getMasterData().getShowLikesComments()) {
            txtLikes.setTypeface(FontManager.get().getFont("homeDate"));

            FacebookStats fbStats = post.getFacebookStats();
            if (fbStats != null) {
                txtLikes.setText(fbStats.getLikeCount() + "");
            }

        } else {
            txtLikes.setVisibility(View.GONE);
        }
    }

}
