/*
 * Binds rows of the home news list by view type: standard posts, custom, Facebook and HTML5 native
 * ads, a rate-us row and a load-more row, each cast to its own holder class. Standard posts are
 * looked up through the base adapter's position-to-post index, and ad rows through getNativeAd.
 * The adapter itself listens for bookmark and rate-us removal events from the holders.
 */
package com.ixtania.lynx.templates.template1;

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

    public NewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        super(context, categoryFragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // Each case casts the holder made for that type; any exception while binding,
            // including a wrong cast or a missing post, is swallowed and leaves the row as it was.
            switch (getItemViewType(position)) {

                // standard post
                case 0:
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    if (post.getThumbnailImages() == null || post.getThumbnailImages().getFull() == null) {
                        // A fetch is requested when the full thumbnail is missing, and the post is
                        // still bound right away with what it has.
                        retrievePostImage(position);
                    }
                    ((StandardPostViewHolder) holder).initUI(post, showBookmarks);
                    ((StandardPostViewHolder) holder).setOnBookmarkListener(this);
                    ((StandardPostViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Uses the position reported by the holder's click, not the position
                            // captured at bind time.
                            onStandardPostItemClick(position);
                        }
                    });
                    ((StandardPostViewHolder) holder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The long click acts on the post captured at this bind.
                            return onStandardPostLongClick(post);
                        }
                    });
                    break;

                // custom ad
                case 2:
                    NativeAd customAd = getNativeAd(position);
                    ((CustomAdPostViewHolder) holder).initUI(customAd);
                    break;

                // facebook ad
                case 3:
                    NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) holder).initUI(fbAd);
                    break;

                // html5 ad
                case 4:
                    NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) holder).initUI(html5Ad);
                    break;

                // rate us
                case 5:
                    ((RateUsViewHolder) holder).initUI();
                    ((RateUsViewHolder) holder).setOnRemoveItemListener(this);
                    break;

                // load more
                case 1:
                    ((LoadMoreViewHolder) holder).initUI();
                    break;
            }
        } catch(Exception e) {

        }
    }

}
