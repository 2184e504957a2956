/*
 * Binds the template 3 home list: each position's view type picks the holder and the data handed
 * to it. The types are standard posts, the load-more spinner, custom, Facebook and HTML5 ads, and
 * a rate-us cell. Standard posts also get click, long-click and bookmark listeners, plus an image
 * callback that plays a scale-down animation when a position's image loads. lastPosition is shared
 * by all these callbacks, so positions already animated are not animated again while scrolling
 * back.
 */
package com.ixtania.lynx.templates.template3;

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
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter implements IBookmarkListener {

    /**
     * Default animation duration and scale
     */
    private static final float DEFAULT_SCALE_FROM = 1.2f;
    /**
     * Each animation runs for 500 ms with a linear interpolator.
     */
    private int duration = 500;
    /**
     * This is the highest position whose image has animated, and starting at -1 lets position 0
     * animate.
     */
    private int lastPosition = -1;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * When true, positions at or below lastPosition skip the animation.
     */
    private boolean isFirstOnly = true;

    public NewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        super(context, categoryFragment);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        try {

            switch (getItemViewType(position)) {

                case 0:
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // A post counts as having no image when it has no thumbnail set or the set has
                    // no full-size entry, and retrievePostImage(position) is then called for it.
                    boolean noImage = (post.getThumbnailImages() == null || post.getThumbnailImages().getFull() == null);

                    if (noImage) { // Not every post has a featured image. We need to get it using the post's content
                        retrievePostImage(position);
                    }

                    ((StandardPostViewHolder) viewHolder).setOnBookmarkListener(this);
                    ((StandardPostViewHolder) viewHolder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            onStandardPostItemClick(position);
                        }
                    });

                    ((StandardPostViewHolder) viewHolder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The long click acts on the post captured at bind time.
                            return onStandardPostLongClick(post);
                        }
                    });

                    ((StandardPostViewHolder) viewHolder).setCallback(new Callback() {
                        @Override
                        public void onSuccess() {
                            View imageView = ((StandardPostViewHolder) viewHolder).getMainImageView();
                            // Example: after positions 0 to 5 have animated, lastPosition is 5.
                            // Rebinding 3 resets its image view through ViewHelper.clear, while
                            // binding 6 scales its image and sets lastPosition to 6.
                            if (isFirstOnly && position <= lastPosition) {
                                ViewHelper.clear(imageView);
                            } else {
                                for (Animator anim : getAnimators(imageView)) {
                                    anim.setInterpolator(interpolator);
                                    anim.setDuration(duration).start();
                                }
                                lastPosition = position;
                            }
                        }

                        @Override
                        public void onError() {}
                    });
                    ((StandardPostViewHolder) viewHolder).initUI(post, showBookmarks);

                    break;
                case 1:
                    ((LoadMoreViewHolder) viewHolder).initUI();
                    break;
                case 2:
                    // Ad cells fetch their ad by list position and pass it to the matching holder.
                    NativeAd customAd = getNativeAd(position);
                    ((CustomAdPostViewHolder) viewHolder).initUI(customAd);
                    break;
                case 3:
                    NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) viewHolder).initUI(fbAd);
                    break;
                case 4:
                    NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) viewHolder).initUI(html5Ad);
                    break;
                case 5:
                    ((RateUsViewHolder) viewHolder).initUI();
                    ((RateUsViewHolder) viewHolder).setOnRemoveItemListener(this);
                    break;
            }
        } catch (Exception e) {
            // Binding errors are ignored
        }
    }

    /**
     * This method controls all the animations that constitutes the Cell List Animation
     */
    protected Animator[] getAnimators(View view) {
        // Both axes scale from 1.2 to 1, so the image settles from slightly enlarged to its normal
        // size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f);
        return new ObjectAnimator[]{scaleX, scaleY};
    }
    
}
