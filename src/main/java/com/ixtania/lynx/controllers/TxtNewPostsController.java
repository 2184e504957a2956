/*
 * Controls the "new posts" banner above a RecyclerView. showNewPostsMsg places it below the
 * toolbar and fades it in. Tapping it scrolls the list to the top, fades it out, hides it and
 * calls resetTopBar on the activity. onScrolled fades it out when the list scrolls toward the top.
 * The activity is cast to BaseNewsActivity, so it must be one.
 */
package com.ixtania.lynx.controllers;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.templates.base.BaseNewsActivity;

public class TxtNewPostsController {
    private TextView txtNewPosts;

    private Activity activity;

    public TxtNewPostsController(TextView txtNewPost, final RecyclerView rvPosts, Activity activity) {

        this.txtNewPosts = txtNewPost;
        this.activity = activity;
        setNewPostsOnClick(rvPosts);
    }

    private void setNewPostsOnClick(final RecyclerView rvPosts) {
        txtNewPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list jumps to the top right away, but the banner is hidden only when the
                // fade ends.
                rvPosts.scrollToPosition(0);
                final Animation animFadeOut = AnimationUtils.loadAnimation(activity.getApplication(), R.anim.abc_fade_out);
                animFadeOut.setDuration(600);
                animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The cast throws ClassCastException if the activity is not a
                        // BaseNewsActivity.
                        txtNewPosts.setVisibility(View.GONE);
                        ((BaseNewsActivity) activity).resetTopBar();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                txtNewPosts.startAnimation(animFadeOut);
            }
        });
    }

    public void onScrolled(float dy) {
        // Fades out only while the banner is visible, not already animating, and dy is negative,
        // meaning the list is scrolling toward the top. The animation check stops repeated scroll
        // events from restarting the fade every frame.
        if (txtNewPosts.getVisibility() == View.VISIBLE && txtNewPosts.getAnimation() == null && dy < 0) {
            final Animation animFadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.abc_fade_out);
            animFadeOut.setDuration(600);
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    txtNewPosts.setVisibility(View.GONE);
                    // The view keeps its finished animation unless it is cleared. Clearing it lets
                    // the getAnimation() == null check pass again the next time the banner is
                    // shown.
                    txtNewPosts.setAnimation(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            txtNewPosts.startAnimation(animFadeOut);
        }
    }

    public void showNewPostsMsg() {
        try {
            txtNewPosts.setVisibility(View.VISIBLE);
            // The banner's top is set to twice the toolbar's measured height. For example, a 56px
            // toolbar puts it at 112px, and an unmeasured toolbar puts it at 0.
            txtNewPosts.setY(2 * ((BaseNewsActivity) activity).getToolbar().getMeasuredHeight());
            final Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.abc_fade_in);
            // The fade-in lasts 50ms, much shorter than the 600ms fade-out.
            anim.setDuration(50);
            txtNewPosts.startAnimation(anim);
        } catch (Exception e) {
        }
    }

}
