/*
 * Serves as the base for related-post rows. It keeps the application object and a last-item flag,
 * declares the views ButterKnife binds, and leaves each template to fill a row from a Post.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;

public abstract class BaseRelatedPostViewHolder extends BaseViewHolder {

    protected boolean isLastItem;

    protected MyApp app;

    public BaseRelatedPostViewHolder(Context context, View itemView) {
        super(context, itemView);

        app = (MyApp) context.getApplicationContext();
    }

    public void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    /**
     * Layouts without img_main leave this null, so initUI implementations must check it before
     * use.
     */
    @InjectView(R.id.img_main)
    @Optional
    protected ImageView imgMain;

    @InjectView(R.id.txt_title)
    protected TextView txtTitle;

    @InjectView(R.id.img_text_placeholder)
    protected ImageView imgTextPlaceholder;

    /**
     * Implemented per template to show the given post in this row.
     */
    public abstract void initUI(Post post);
}
