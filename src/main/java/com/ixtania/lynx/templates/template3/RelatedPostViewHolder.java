/*
 * Fills a related-post cell with a title, a formatted date and a thumbnail, and switches between a
 * text placeholder and the real title and date views. initUI shows the placeholder for a null
 * post; otherwise it styles the text and starts a Picasso load that reports back through this
 * holder's own Callback methods, and both of those hide the placeholder. If starting the thumbnail
 * load throws, the first content image is tried instead, and with none the static placeholder
 * image is set directly.
 */
package com.ixtania.lynx.templates.template3;

import android.content.Context;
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
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;

public class RelatedPostViewHolder extends BaseRelatedPostViewHolder implements Callback {

    @InjectView(R.id.txt_date)
    TextView txtDate;

    public RelatedPostViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.inject(this, view);
    }

    @Override
    public void initUI(Post post) {
        // A null post shows only the text placeholder, and the title, date and image views are
        // left untouched.
        if(post == null) {
            showTextPlaceholder(true);
        } else {
            // With a null title, the title view keeps whatever text and typeface it already had.
            if(post.getTitle() != null) {
                txtTitle.setTypeface(FontManager.get().getFont("relatedItemTitle"));
                txtTitle.setText(Html.fromHtml(post.getTitle().trim()));
            }

            txtDate.setTypeface(FontManager.get().getFont("relatedItemCategory"));
            txtDate.setText(DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));

            try {
                // A failed download is covered by the error drawable and the callback. The catch
                // only handles exceptions thrown while building or starting the request.
                Picasso.with(context).load(post.getThumbnailImage()).error(R.drawable.img_placeholder).into(imgMain, this);
            } catch (Exception e) {
                if (post.getContentImages() != null && post.getContentImages().size() > 0) {
                    String url = post.getContentImages().get(0);
                    // An empty URL is treated like a missing one, so the placeholder image is set
                    // instead of starting a load.
                    if (url != null && !"".equals(url))
                        Picasso.with(context).load(url).error(R.drawable.img_placeholder).into(imgMain, this);
                    else {
                        showTextPlaceholder(false);
                        imgMain.setImageResource(R.drawable.img_placeholder);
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

    /**
     * With true, the placeholder is visible and the title and date are gone; with false, it is the
     * other way round.
     */
    public void showTextPlaceholder(boolean show) {
        imgTextPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        txtTitle.setVisibility(show ? View.GONE : View.VISIBLE);
        txtDate.setVisibility(show ? View.GONE : View.VISIBLE);
    }

}
