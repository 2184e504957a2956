package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base for every RecyclerView holder in the app. It keeps the context the holder was created with
 * and forwards taps on the whole row to the adapter with the row's adapter position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Replaces any earlier listener, so a holder that is bound again reports only to the latest
     * one. The position is read at tap time, after any inserts or removals.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }
}
