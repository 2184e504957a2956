/*
 * Binds the avatar image, title text and content text of a CommentViewHolder. inject finds each
 * view by resource id in the source and casts it to the field's type, raising an error that quotes
 * the field name if an id is absent. reset sets all three fields to null.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class CommentViewHolder$$ViewInjector<T extends CommentViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    }

    @Override public void reset(T target) {
        target.imgAvatar = null;
        target.txtTitle = null;
        target.txtContent = null;
    }
}
