/*
 * Binds each home list row by its view type: standard posts, three kinds of native ad, a load-more
 * spinner and a rate-us cell. A standard post is found through an index mapping, starts an image
 * fetch if its full thumbnail is missing, and gets bookmark, click and long-click listeners before
 * its UI is filled in. When its main image finishes loading, the holder's callback scales the
 * image down from 1.2 to its natural size, but only for positions past the last one animated.
 */
package com.ixtania.lynx.templates.template8;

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
    private static final float DEFAULT_SCALE_FROM = 1.2f;
    /**
     * Length of each scale animation, in milliseconds.
     */
    private int duration = 500;
    /**
     * Position of the last started image animation; -1 means none yet, so position 0 qualifies.
     */
    private int lastPosition = -1;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * While true, each position animates at most once, because lastPosition only moves forward.
     */
    private boolean isFirstOnly = true;

    public NewsAdapter(Context context, BaseCategoryFragment categoryFragment) {
        super(context, categoryFragment);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding is caught and ignored, so a failed lookup or cast ends that
        // row's setup without reaching the RecyclerView.
        try {

            switch (getItemViewType(position)) {
                case 0: // standard post

                    // map position to the right position in the posts list
                    final Post post = posts.get(getIndexOfStandardPost(position));
                    // check if article thumbnails exist, if not then retrieve them
                    if (post.getThumbnailImages() == null || post.getThumbnailImages().getFull() == null) {
                        // This passes the adapter position, not the index into posts.
                        retrievePostImage(position);
                    }

                    ((StandardPostViewHolder) holder).setOnBookmarkListener(this);

                    // set the listener for click
                    ((StandardPostViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View caller, int position) {
                            // This position is the one the holder reports at click time, and it
                            // shadows the bound position.
                            onStandardPostItemClick(position);
                        }
                    });

                    ((StandardPostViewHolder) holder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The long-click handler receives the post captured at bind time.
                            return onStandardPostLongClick(post);
                        }
                    });

                    // animate the image once it is loaded
                    ((StandardPostViewHolder) holder).setCallback(new Callback() {
                        @Override
                        public void onSuccess() {
                            View mainImgView = ((StandardPostViewHolder) holder).getMainImageView();


                            // Example: position 0 loads while lastPosition is -1, so it animates
                            // and lastPosition becomes 0; when row 0 is rebound after scrolling
                            // back, 0 > 0 fails and the else branch runs. The check runs when the
                            // image arrives, so a row whose image lands after a later row has
                            // animated is skipped.
                            if (!isFirstOnly || position > lastPosition) {
                                for (Animator anim : getAnimators(mainImgView)) {
                                    anim.setInterpolator(interpolator);
                                    anim.setDuration(duration).start();
                                }
                                lastPosition = position;
                            } else {
                                ViewHelper.clear(mainImgView);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // init the ui
                    ((StandardPostViewHolder) holder).initUI(post, showBookmarks);


                    break;

                // Cases 2, 3 and 4 all fetch the ad by adapter position and differ only in holder
                // type.
                case 2: // custom ad
                    // map to right index
                    NativeAd nativeAd = getNativeAd(position);
                    ((CustomAdPostViewHolder) holder).initUI(nativeAd);
                    break;

                case 3: // facebook ad
                    // map to right index
                    NativeAd fbAd = getNativeAd(position);
                    ((FbNativeAdViewHolder) holder).initUI(fbAd);
                    break;

                case 4: // html5 ad
                    // map to right index
                    NativeAd html5Ad = getNativeAd(position);
                    ((Html5AdViewHolder) holder).initUI(html5Ad);
                    break;

                case 1: // load more
                    ((LoadMoreViewHolder) holder).initUI();
                    break;

                // The adapter itself handles removal of the rate-us row.
                case 5: // rate us
                    ((RateUsViewHolder) holder).initUI();
                    ((RateUsViewHolder) holder).setOnRemoveItemListener(this);
                    break;
            }
        } catch (Exception e) {}
    }

    protected Animator[] getAnimators(View view) {
        // Both axes start 20% larger and shrink to normal size together.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM,1f);

        return new ObjectAnimator[]{scaleX, scaleY};
    }
}
