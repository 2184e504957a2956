/*
 * Binds rows of the template6 home list by view type: 0 standard post, 1 load-more spinner, 2
 * custom ad, 3 Facebook ad, 4 HTML5 ad, 5 rate-us cell. Standard posts get bookmark, click and
 * long-click listeners plus a Picasso image callback. When a post image loads, the image scales
 * from 1.2 down to 1 over 500 ms with linear timing, and lastPosition limits this to rows further
 * down than any row animated before. The three ad types all read their NativeAd with
 * getNativeAd(position) and differ only in the holder class. Any exception during binding is
 * caught and ignored.
 */
package com.ixtania.lynx.templates.template6;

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
import com.ixtania.lynx.templates.template3.StandardPostViewHolder;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter implements IBookmarkListener {

    /**
     * The image starts 20% larger than normal and shrinks to its real size.
     */
    private static final float DEFAULT_SCALE_FROM = 1.2f;

    /**
     * The animation length in milliseconds, passed to each animator's setDuration.
     */
    private int duration = 500;
    /**
     * Starts at -1 so that position 0 still counts as new on its first image load.
     */
    private int lastPosition = -1;

    /**
     * When true, a row whose position is not beyond lastPosition skips the animation.
     */
    private boolean isFirstOnly = true;
    private Interpolator interpolator = new LinearInterpolator();


    public NewsAdapter(Context context, BaseCategoryFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The catch below also swallows a ClassCastException if a holder does not match its view
        // type, so a failing row stays bound as it was instead of crashing the list.
        try {
            switch (getItemViewType(position)) {
                case 0: // standard post
                    // position is an adapter position, and posts is indexed through
                    // getIndexOfStandardPost rather than by position directly.
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // A post with no thumbnail set, or with no full image in it, triggers
                    // retrievePostImage(position), and binding then goes on with the post as it
                    // is.
                    if (post.getThumbnailImages() == null || post
                            .getThumbnailImages().getFull() == null) {
                        retrievePostImage(position);
                    }
                    ((StandardPostViewHolder) viewHolder)
                            .setOnBookmarkListener(NewsAdapter.this);
                    ((StandardPostViewHolder) viewHolder).setOnItemClickListener(
                            new BaseViewHolder.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The position used here is the one the listener receives at
                                    // click time, which shadows the bind-time position.
                                    onStandardPostItemClick(position);
                                }
                            });
                    ((StandardPostViewHolder) viewHolder).setOnLongClickListener(
                            new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // The long click acts on the post captured at bind time.
                                    return onStandardPostLongClick(post);
                                }
                            });

                    ((StandardPostViewHolder) viewHolder).setCallback(new Callback() {
                        @Override
                        public void onSuccess() {
                            View view = ((StandardPostViewHolder) viewHolder).getMainImageView();
                            // Example: after scrolling to row 5, lastPosition is 5, so rows 3 to 5
                            // reloading their image get ViewHelper.clear instead of an animation,
                            // while row 6 animates and sets lastPosition to 6.
                            if (isFirstOnly && position <= lastPosition) {
                                ViewHelper.clear(view);
                                return ;
                            }
                            // The X and Y scale animators share the interpolator and the duration
                            // and start together.
                            for (Animator anim : getAnimators(view)) {
                                anim.setInterpolator(interpolator);
                                anim.setDuration(duration).start();
                            }
                            // This is reached only when position > lastPosition, so
                            // lastPosition only grows.
                            lastPosition = position;
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    ((StandardPostViewHolder) viewHolder).initUI(post, showBookmarks);
                    break;

                case 1: // load more
                    ((LoadMoreViewHolder) viewHolder).initUI();
                    break;

                case 2: // custom ad
                    // Custom, Facebook and HTML5 ads all look up their NativeAd the same way, and
                    // only the holder that renders it differs.
                    NativeAd ad = getNativeAd(position);
                    ((CustomAdPostViewHolder) viewHolder).initUI(ad);
                    break;

                case 3: // Facebook ad
                    NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) viewHolder).initUI(fbAd);
                    break;

                case 4: // HTML5 ad
                    NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) viewHolder).initUI(html5Ad);
                    break;

                // The rate-us cell gets this adapter as its listener for removing the item.
                case 5: // rate us
                    ((RateUsViewHolder) viewHolder).initUI();
                    ((RateUsViewHolder) viewHolder).setOnRemoveItemListener(this);
                    break;

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns two new animators on each call, scaling the view's X and Y from DEFAULT_SCALE_FROM
     * to 1; the method is protected so that a subclass can return other animators.
     */
    protected Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f);

        return new ObjectAnimator[]{scaleX, scaleY};
    }
}
