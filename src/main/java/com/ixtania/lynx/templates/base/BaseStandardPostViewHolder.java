/*
 * Shared base for post cells in the news lists. It holds the bound title, category, main image,
 * premium badge and bookmark views, plus the current post. initUI stores the post, and the premium
 * and bookmark helpers read that stored post, so initUI must run before them. The text alpha and
 * image scroll helpers let a list fade the cell's text and shift its image vertically.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.interfaces.IBookmarkListener;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.utils.Utils;

public abstract class BaseStandardPostViewHolder extends BaseViewHolder {

    @InjectView(R.id.txt_title)
    protected TextView txtTitle;
    @InjectView(R.id.txt_category)
    protected TextView txtCategory;
    @InjectView(R.id.img_post_image)
    protected ImageView imgMain;
    @InjectView(R.id.img_premium)
    protected ImageView imgPremiumPost;
    @InjectView(R.id.img_bookmark)
    protected ImageView imgBookmark;
    protected Post post;
    protected MyApp app;
    protected int cellWidth;
    protected IBookmarkListener onBookmarkListener;

    public BaseStandardPostViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The application object is cached so that setupPremiumPostIcon can read master data; the
        // cast requires the application class to be MyApp.
        this.app = (MyApp) context.getApplicationContext();
    }

    public View getItemView() {
        return itemView;
    }

    public ImageView getMainImageView() {
        return imgMain;
    }

    public void setOnBookmarkListener(IBookmarkListener onBookmarkListener) {
        this.onBookmarkListener = onBookmarkListener;
    }


    public void initUI(Post post, boolean showBookmark) {
        this.post = post;

    }

    public void setupBookmarkIcon(boolean show) {
        imgBookmark.setVisibility(show ? View.VISIBLE : View.GONE);
        // Each tap removes the post from the bookmarks through the activity's database helper and
        // then reports false to the listener, if one is set. The context must be a BaseActivity
        // for the cast to succeed.
        imgBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) context).getDatabaseHelper().removeBookmark(post);
                if (onBookmarkListener != null) {
                    onBookmarkListener.onBookmarkChanged(post, false);
                }
            }
        });
    }

    public void setupPremiumPostIcon() {
        imgPremiumPost.setVisibility(Utils.isPostPremium(context, post) ? View.VISIBLE : View.GONE);
        // The paywall image replaces the badge's drawable only when master data supplies a
        // non-empty URL and the post is premium. Otherwise the badge keeps its layout image,
        // visible or gone as set by the line above.
        if (app.getMasterData() != null
                && app.getMasterData().getPaywallImage() != null
                && !"".equals(app.getMasterData().getPaywallImage())
                && Utils.isPostPremium(context, post)) {
            Picasso.with(context)
                    .load(app.getMasterData().getPaywallImage())
                    .into(imgPremiumPost);
        }
    }

    public void setTextAlpha(float alpha) {
        txtTitle.setAlpha(alpha);
        txtCategory.setAlpha(alpha);
    }

    public void scrollImageView(int dy) {
        imgMain.scrollBy(0, dy);
    }
}
