/*
 * Binds rows of this template's news list, using each position's view type to pick the holder to
 * fill. Standard posts are wired for bookmarks, clicks and long clicks. Ad rows are filled from
 * the native ad for that position, and the rate-us row gets this adapter as its remove listener.
 * Post data, ad lookup and click handling come from the base adapter.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtania.lynx.interfaces.IBookmarkListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.templates.template2.CustomAdPostViewHolder;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter implements IBookmarkListener {

    public NewsAdapter(Context context, BaseCategoryFragment baseCategoryFragment) {
        super(context, baseCategoryFragment);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Any exception while binding is caught and dropped, leaving that row as far as binding
        // got.
        try {
            final int viewType = getItemViewType(position);

            // View types: 0 post, 1 load more, 2 custom ad, 3 Facebook ad, 4 HTML5 ad, 5 rate us
            switch (viewType) {
                case 0:
                    // The adapter position is first mapped through getIndexOfStandardPost; it is
                    // not used as an index into posts directly.
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // A post lacking thumbnail images, or a full-size one among them, triggers
                    // retrievePostImage for this position. The holder is still bound right away
                    // with what the post has.
                    if (post.getThumbnailImages() == null || post.getThumbnailImages().getFull() == null) {
                        retrievePostImage(position);
                    }
                    ((StandardPostViewHolder) viewHolder).initUI(post, showBookmarks);
                    ((StandardPostViewHolder) viewHolder).setOnBookmarkListener(this);
                    ((StandardPostViewHolder) viewHolder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {

                        // The click handler uses the position handed back by the holder, not the
                        // one captured at bind time.
                        @Override
                        public void onItemClick(View view, int position) {
                            onStandardPostItemClick(position);
                        }
                    });
                    ((StandardPostViewHolder) viewHolder).setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            // Long clicks refer to the post captured when this row was bound.
                            return onStandardPostLongClick(post);
                        }
                    });
                    break;

                case 1:
                    ((LoadMoreViewHolder) viewHolder).initUI();
                    break;
                case 2:
                    // All three ad types read their ad with getNativeAd(position) and differ only
                    // in the holder that renders it.
                    final NativeAd customAd = getNativeAd(position);
                    ((CustomAdPostViewHolder) viewHolder).initUI(customAd);

                    break;
                case 3:

                    final NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) viewHolder).initUI(fbAd);
                    break;
                case 4:

                    final NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) viewHolder).initUI(html5Ad);

                    break;
                case 5:
                    ((RateUsViewHolder) viewHolder).initUI();
                    ((RateUsViewHolder) viewHolder).setOnRemoveItemListener(this);
                    break;
            }
        } catch (Exception e) {
        }
    }

}
