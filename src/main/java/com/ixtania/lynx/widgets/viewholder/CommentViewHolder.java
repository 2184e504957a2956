/*
 * List row for a comment: it shows the author's name as the title, the message as the content, and
 * a round avatar fetched from the Graph API picture endpoint for the author's id.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.facebook.FbCommentData;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.CircleTransformation;
import com.ixtania.lynx.utils.FontManager;

public class CommentViewHolder extends BaseViewHolder{

    @InjectView(R.id.img_avatar)
    ImageView imgAvatar;
    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_content)
    TextView txtContent;

    public CommentViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public void initUI(FbCommentData comment) {

        txtTitle.setTypeface(FontManager.get().getFont("moreAlertsTitle"));
        txtContent.setTypeface(FontManager.get().getFont("moreAlertsText"));

        if (comment != null && comment.getFrom() != null) {
            txtTitle.setText(comment.getFrom().getName());

            // The author id is placed between the base address and the picture path, and the query
            // asks for the large size.
            String imageUrl = "https://graph.facebook.com/"+comment.getFrom().getId()+"/picture?type=large";

            // CircleTransformation crops the loaded picture before it is shown, and into() cancels
            // any earlier Picasso request for the same view.
            Picasso.with(context)
                    .load(imageUrl)
                    .transform(new CircleTransformation())
                    .into(imgAvatar);
        } else {
            // A recycled row keeps nothing of the comment it showed before.
            txtTitle.setText(null);
            Picasso.with(context).cancelRequest(imgAvatar);
            imgAvatar.setImageResource(R.drawable.img_placeholder);
        }

        // A comment without an author still shows its message, since this check needs only the
        // comment itself.
        if (comment != null) {
            txtContent.setText(comment.getMessage());
        }
    }
}
