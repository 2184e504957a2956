package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.facebook.FbCommentData;
import com.ixtania.lynx.widgets.viewholder.CommentViewHolder;

import java.util.List;

/**
 * Facebook comments of a post, one row per comment with the author's avatar, name and message.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private Context context;
    private List<FbCommentData> comments;

    public CommentsAdapter(Context context, List<FbCommentData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_comment, parent, false);
        return new CommentViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.initUI(comments.get(position));
    }

    @Override
    public int getItemCount() {
        // A post without comments comes back with no data list.
        return comments == null ? 0 : comments.size();
    }
}
