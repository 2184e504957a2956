/*
 * Template-2 news list adapter that binds each row by its view type: standard posts, load more,
 * custom, Facebook and HTML5 ads, and the rate-us cell. Standard posts get bookmark, click and
 * long-click listeners routed back to the base adapter, and a post missing its full thumbnail
 * triggers an image fetch. Every bind runs inside a try block that drops any exception, so a row
 * that fails to bind is left as it was.
 */
package com.ixtania.lynx.templates.template2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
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
            // 0: standard post, 1: load more, 2: custom ad, 3: FB ad, 4: HTML5 ad, 5: rate us
            switch (getItemViewType(position)) {
                case 0:
                    // The adapter position is mapped to an index in posts through
                    // getIndexOfStandardPost instead of being used directly.
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // A missing full thumbnail starts an image fetch for this position, but the
                    // post is still bound now with what it has.
                    if (post.getThumbnailImages() == null ||
                            post.getThumbnailImages().getFull() == null) {
                        retrievePostImage(position);
                    }

                    ((StandardPostViewHolder) holder).initUI(post, showBookmarks);
                    ((StandardPostViewHolder) holder).setOnBookmarkListener(this);
                    ((StandardPostViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            onStandardPostItemClick(position);
                        }
                    });
                    ((StandardPostViewHolder) holder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return onStandardPostLongClick(post);
                        }
                    });
                    break;
                case 1:
                    ((LoadMoreViewHolder) holder).initUI();
                    break;
                case 2:
                    // All three ad types fetch their ad through getNativeAd with the adapter
                    // position; only the holder that renders it differs.
                    final NativeAd ad = getNativeAd(position);
                    ((CustomAdPostViewHolder) holder).initUI(ad);
                    break;
                case 3:
                    final NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) holder).initUI(fbAd);
                    break;
                case 4:
                    final NativeAd html5Element = getNativeAd(position);
                    ((Html5AdViewHolder) holder).initUI(html5Element);
                    break;
                case 5:
                    ((RateUsViewHolder) holder).initUI();
                    ((RateUsViewHolder) holder).setOnRemoveItemListener(this);
                    break;
            }

        } catch (Exception ex) {
        }
    }

}
