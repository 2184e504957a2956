/*
 * Binds each row of this template's news list by view type: standard posts, three kinds of native
 * ad, a rate-us row and a load-more row. Post rows map the list position to an index in posts, ask
 * for a missing thumbnail to be fetched, and send clicks and long clicks back to the base
 * adapter's handlers. Ad rows are filled from getNativeAd, and the rate-us row can ask the adapter
 * to remove it. Any exception during binding is swallowed, leaving that row as it was.
 */
package com.ixtania.lynx.templates.template4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.templates.template1.CustomAdPostViewHolder;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter {
    public NewsAdapter(Context context, BaseCategoryFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Types: 0 standard post, 1 load more, 2 custom ad, 3 Facebook native ad, 4 HTML5 ad,
            // 5 rate us; any other type binds nothing.
            switch (getItemViewType(position)) {
                case 0: {
                    // Ads and special rows are mixed into the list, so the row position is mapped
                    // to its index among posts before the lookup.
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // A post with no thumbnail set, or no full image in it, triggers a fetch for
                    // this row; the row is still bound now with what the post has.
                    if (post.getThumbnailImages() == null || post.getThumbnailImages().getFull() == null){
                        retrievePostImage(position);
                    }
                    ((StandardPostViewHolder) holder).initUI(post, showBookmarks);
                    ((StandardPostViewHolder) holder).setOnBookmarkListener(this);
                    ((StandardPostViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // This position comes from the view holder's callback, not the outer
                            // onBindViewHolder argument, which it shadows.
                            onStandardPostItemClick(position);
                        }
                    });
                    ((StandardPostViewHolder) holder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The long click uses the post captured at bind time, which is final
                            // for this reason.
                            return onStandardPostLongClick(post);
                        }
                    });
                    break;
                }
                case 2: {
                    // Each ad row type gets its ad from the same position-based lookup; the holder
                    // cast must match the type or the catch below drops the bind.
                    NativeAd ad = getNativeAd(position);
                    ((CustomAdPostViewHolder) holder).initUI(ad);
                    break;
                }
                case 3: {
                    NativeAd ad = getNativeAd(position);
                    ((FbNativeAdViewHolder) holder).initUI(ad);
                    break;
                }
                case 4: {
                    NativeAd ad = getNativeAd(position);
                    ((Html5AdViewHolder) holder).initUI(ad);
                    break;
                }
                case 5: {
                    ((RateUsViewHolder) holder).initUI();
                    ((RateUsViewHolder) holder).setOnRemoveItemListener(this);
                    break;
                }
                case 1: {
                    ((LoadMoreViewHolder) holder).initUI();
                    break;
                }
            }
        } catch (Exception ignored) {

        }
    }
}
