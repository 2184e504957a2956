/*
 * Fills one related-post row. A null post shows only the text placeholder. A real post gets styled
 * title and category text plus a thumbnail loaded by Picasso, with this holder as the load
 * callback. When the load ends, onSuccess or onError hides the placeholder and reveals the text.
 * If starting the thumbnail load throws, the first content image is tried instead, else the
 * placeholder drawable is shown.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public class RelatedPostViewHolder extends BaseRelatedPostViewHolder implements Callback {

    @InjectView(R.id.view_separator)
    View separator;

    @InjectView(R.id.txt_date)
    TextView txtDate;

    public RelatedPostViewHolder(Context context, View v) {
        super(context, v);
        ButterKnife.inject(this, v);
    }

    @Override
    public void initUI(Post post) {
        if (post == null) {
            // On the last item the separator becomes INVISIBLE rather than GONE, so the row keeps
            // its height.
            separator.setVisibility(!isLastItem ? View.VISIBLE : View.INVISIBLE);
            showTextPlaceholder(true);
        } else {
            if (post.getTitle() != null) {
                txtTitle.setTypeface(FontManager.get().getFont("relatedItemTitle"));
                txtTitle.setText(Html.fromHtml(post.getTitle().trim()));
            }
            // Despite its name, txtDate shows the post's category text, in the related-item
            // category font.
            txtDate.setTypeface(FontManager.get().getFont("relatedItemCategory"));
            // A missing or invalid category color keeps the current text color.
            if (app.getMasterData() != null && app.getMasterData().getColors() != null && Utils.isValidColor(app.getMasterData().getColors().getCategoryColor())) {
                txtDate.setTextColor(Color.parseColor(app.getMasterData().getColors().getCategoryColor()));
            }
            txtDate.setText(post.getCategoryString());
            separator.setVisibility(!isLastItem ? View.VISIBLE : View.INVISIBLE);
            try {
                // Picasso's error drawable covers a failed download. The catch below handles only
                // exceptions thrown while setting up the request.
                Picasso.with(context).load(post.getThumbnailImage()).error(R.drawable.img_placeholder).into(imgMain, this);

            } catch (Exception e) {
                // Try to load image from first image inside post content if the thumbnail could not be loaded
                boolean hasImages = post.getContentImages() != null && post.getContentImages().size() > 0;
                if (hasImages) {
                    String url = post.getContentImages().get(0);
                    // A null or empty first content URL falls back to the placeholder drawable
                    // with the text shown, the same as having no content images at all.
                    if (url == null || "".equals(url)) {
                        showTextPlaceholder(false);
                        imgMain.setImageResource(R.drawable.img_placeholder);
                    } else {
                        Picasso.with(context).load(url).error(R.drawable.img_placeholder).into(imgMain, this);
                    }
                } else {
                    showTextPlaceholder(false);
                    imgMain.setImageResource(R.drawable.img_placeholder);
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        showTextPlaceholder(false);
    }

    @Override
    public void onError() {
        showTextPlaceholder(false);
    }

    public void showTextPlaceholder(boolean show) {

        // Placeholder and text are exclusive: true shows the placeholder and hides title and
        // category, and false does the reverse.
        imgTextPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        txtTitle.setVisibility(show ? View.GONE : View.VISIBLE);
        txtDate.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
