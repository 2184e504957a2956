/*
 * Binds RecyclerView cells for the template-7 news list by view type: standard posts, a load-more
 * spinner, three kinds of native ad and a rate-us cell. Standard posts get click, long-click and
 * bookmark handlers. They also get a Picasso callback that plays a zoom-out scale animation on the
 * main image once it loads. The lastPosition field is shared across binds, so the animation runs
 * only for positions beyond the furthest one already animated.
 */
package com.ixtania.lynx.templates.template7;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.squareup.picasso.Callback;
import com.ixtania.lynx.animators.ViewHelper;
import com.ixtania.lynx.interfaces.IBookmarkListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.templates.template2.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template3.FbNativeAdViewHolder;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter implements IBookmarkListener {

    /**
     * Images start at 120% scale and shrink to 100% over duration milliseconds, with linear
     * timing.
     */
    private static final float DEFAULT_SCALE_FROM = 1.2f;
    private int duration = 500;
    /**
     * Starts at -1 so that position 0 qualifies for the first animation.
     */
    private int lastPosition = -1;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * When true, only positions past lastPosition animate. When false, every successful image load
     * animates.
     */
    private boolean isFirstOnly = true;

    public NewsAdapter(Context context, BaseCategoryFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding is caught and dropped, leaving that cell as it was.
        try {

            // The type code selects the holder cast below. An unexpected code binds nothing.
            int type = this.getItemViewType(position);
            switch (type) {

                case 0:

                    // The adapter position is mapped through getIndexOfStandardPost before
                    // indexing posts.
                    final Post post = posts.get(getIndexOfStandardPost(position));

                    //retrieve the post image when the post has none yet
                    if (post.getThumbnailImages() == null ||
                            post.getThumbnailImages().getFull() == null) {
                        // A fetch is triggered for posts that lack a full thumbnail. The current
                        // bind still goes ahead with whatever the post holds.
                        retrievePostImage(position);
                    }

                    ((StandardPostViewHolder) holder).setFirstImage(position == 0);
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

                    ((StandardPostViewHolder) holder).setCallback(new Callback() {
                        @Override
                        public void onSuccess() {
                            View imageView = ((StandardPostViewHolder) holder).getMainImageView();
                            // Example: after positions 0 to 5 have animated, lastPosition is 5.
                            // Scrolling back and rebinding position 3 skips the animation and
                            // clears the image view instead, while position 6 animates.
                            if (!isFirstOnly || position > lastPosition) {
                                for (Animator anim : getAnimators(imageView)) {
                                    anim.setInterpolator(interpolator);
                                    anim.setDuration(duration).start();
                                }
                                lastPosition = position;
                            } else {
                                ViewHelper.clear(imageView);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    ((StandardPostViewHolder) holder).initUI(post, showBookmarks);

                    break;

                case 1:
                    ((LoadMoreViewHolder) holder).initUI();
                    break;

                case 2:
                    // All three ad cell kinds pull their ad through getNativeAd using the adapter
                    // position.
                    NativeAd ad = getNativeAd(position);
                    ((CustomAdPostViewHolder) holder).initUI(ad);
                    break;
                case 3:
                    NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) holder).initUI(fbAd);
                    break;
                case 4:
                    NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) holder).initUI(html5Ad);
                    break;
                case 5:
                    ((RateUsViewHolder) holder).initUI();
                    ((RateUsViewHolder) holder).setOnRemoveItemListener(this);
                    break;
            }

        } catch (Exception e) {}
    }

    /**
     * Returns a paired X and Y scale animator, which the bind callback configures and starts
     * together.
     */
    protected Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f);
        return new ObjectAnimator[]{scaleX, scaleY};
    }
}
