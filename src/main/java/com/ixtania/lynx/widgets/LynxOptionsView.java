/*
 * A floating options menu: one toggle image expands or collapses a stack of text options with
 * staggered fade-and-scale animations, and a full-screen overlay sits beneath the open stack. Each
 * option's click handler first collapses the stack when it is open. It then runs its action only
 * when the collapse animation ends, so a dialog, fragment or activity opens after the menu has
 * closed. Actions reach the host through the Context, which is cast to BaseNewsActivity, and
 * through the FragmentManager. Both of these are supplied by the public init method, which must
 * run before any click.
 */
package com.ixtania.lynx.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.WebsitesActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.fragment.DiscardChangesDialog;
import com.ixtania.lynx.fragment.customize.CustomizeFragment;
import com.ixtania.lynx.fragment.mylynx.MyLynxDialog;
import com.ixtania.lynx.fragment.payment.PublishFragment;
import com.ixtania.lynx.interfaces.IAnimationCallback;
import com.ixtania.lynx.interfaces.ILynxOptionsListener;
import com.ixtania.lynx.interfaces.IRestartActivityListener;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.templates.base.BaseNewsActivity;

public class LynxOptionsView extends RelativeLayout {

    @InjectView(R.id.view_options_overlay)
    View viewOptionsOverlay;
    @InjectView(R.id.lin_lynx_options)
    LinearLayout linLynxOptions;
    @InjectView(R.id.txt_lynx_websites)
    TextView txtLynxWebsites;
    @InjectView(R.id.txt_lynx_customize)
    TextView txtLynxCustomize;
    @InjectView(R.id.txt_lynx_refresh)
    TextView txtLynxRefresh;
    @InjectView(R.id.txt_lynx_publish)
    TextView txtLynxPublish;
    @InjectView(R.id.txt_lynx_home)
    TextView txtLynxHome;
    @InjectView(R.id.img_lynx_options)
    ImageView imgLynxOptions;

    /**
     * Public, and read by each click handler to decide whether to collapse first. It is flipped at
     * the start of toggleLynxOptions, not when the animation finishes.
     */
    public boolean lynxOptionsExpanded = false;

    /**
     * These stay null until the public init(Context, MyApp, FragmentManager, RelativeLayout) is
     * called. Any click handler or setup method used before that call will throw.
     */
    private Context context;
    private MyApp app;
    private DrawerLayout drawerLayout;
    private FragmentManager fragmentManager;
    private RelativeLayout relWeeklyDigest;

    /**
     * Optional. When it is null, the show and hide notifications are simply skipped.
     */
    private ILynxOptionsListener listener;

    public void setLynxOptionListener(ILynxOptionsListener listener) {
        this.listener = listener;
    }

    public LynxOptionsView(Context context) {
        super(context);
        init();
    }

    public LynxOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LynxOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor runs this step, so the layout is inflated into this view and the annotated
     * fields are bound before any other method can touch them.
     */
    private void init() {
        inflate(getContext(), R.layout.lynx_options_view, this);
        ButterKnife.inject(this);
    }

    /**
     * Stores the host objects that the click handlers and setup methods depend on. The context
     * passed here must be a BaseNewsActivity, because the handlers cast it to that type.
     */
    public void init(Context context, MyApp app, FragmentManager fragmentManager, RelativeLayout relWeeklyDigest) {
        this.context = context;
        this.app = app;
        this.fragmentManager = fragmentManager;
        this.relWeeklyDigest = relWeeklyDigest;
    }

    /**
     * An empty click handler still makes the overlay clickable, so taps on it are consumed and do
     * not reach the views underneath while the menu is open.
     */
    @OnClick(R.id.view_options_overlay)
    public void optionsOverlay() {
        // do nothing
    }

    /**
     * Closes the host's menu, then either refreshes right away or asks the user what to do with
     * unsaved local master data. When the stack is open, this work is deferred until the collapse
     * animation has finished.
     */
    @OnClick(R.id.txt_lynx_refresh)
    public void masterRefresh() {
        if (lynxOptionsExpanded) {
            toggleLynxOptions(new IAnimationCallback() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    ((BaseNewsActivity) context).closeMenu();
                    final String localMasterData = SharedPreferencesHelper.getString(context, "local_master_data", "");
                    if (TextUtils.isEmpty(localMasterData)) {
                        ((BaseNewsActivity) context).sendRefreshBroadcast();
                    } else {
                        showLocalChangesDialog();
                    }
                }
            });
        } else {
            ((BaseNewsActivity) context).closeMenu();
            // A non-empty "local_master_data" preference means there are local changes. In that
            // case, the discard dialog decides between keeping, clearing or applying them before
            // any refresh happens.
            final String localMasterData = SharedPreferencesHelper.getString(context, "local_master_data", "");
            if (TextUtils.isEmpty(localMasterData)) {
                ((BaseNewsActivity) context).sendRefreshBroadcast();
            } else {
                showLocalChangesDialog();
            }
        }
    }

    @OnClick(R.id.txt_lynx_customize)
    public void customize() {
        // Uses the same collapse-then-act pattern as the other option handlers. The
        // CustomizeFragment is shown either from the collapse callback or at once when the stack
        // is already closed.
        if (lynxOptionsExpanded) {
            toggleLynxOptions(new IAnimationCallback() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    CustomizeFragment customizeFragment = new CustomizeFragment();
                    // Uses the same tag as the closed-stack branch, so the fragment is added to
                    // the FragmentManager under "customize_fragment" either way.
                    customizeFragment.show(fragmentManager, "customize_fragment");
                }
            });
        } else {
            CustomizeFragment customizeFragment = new CustomizeFragment();
            customizeFragment.show(fragmentManager, "customize_fragment");
        }
    }

    @OnClick(R.id.txt_lynx_publish)
    public void showPublishDialog() {
        // Shows the PublishFragment under the tag "publish_fragment", after the collapse animation
        // when the stack is open.
        if (lynxOptionsExpanded) {
            toggleLynxOptions(new IAnimationCallback() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    PublishFragment publishDialog = new PublishFragment();
                    publishDialog.show(fragmentManager, "publish_fragment");
                }
            });
        } else {
            PublishFragment publishDialog = new PublishFragment();
            publishDialog.show(fragmentManager, "publish_fragment");
        }
    }

    @OnClick(R.id.txt_lynx_websites)
    public void showWebsitesList() {
        // txtLynxWebsites is set to GONE by both toggle branches and by setupLynxOptions, so this
        // handler only runs if other code makes that view visible.
        if (lynxOptionsExpanded) {
            toggleLynxOptions(new IAnimationCallback() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // The result comes back to the activity's onActivityResult under
                    // WEBSITES_LIST_REQUEST_CODE.
                    Intent intent = new Intent(context, WebsitesActivity.class);
                    ((BaseNewsActivity) context).startActivityForResult(intent, BaseNewsActivity.WEBSITES_LIST_REQUEST_CODE);
                }
            });
        } else {
            Intent intent = new Intent(context, WebsitesActivity.class);
            ((BaseNewsActivity) context).startActivityForResult(intent, BaseNewsActivity.WEBSITES_LIST_REQUEST_CODE);
        }

    }

    @OnClick(R.id.txt_lynx_home)
    public void changeAppCode() {
        // Opens MyLynxDialog under the tag "MyLynxDialog", collapsing the stack first when it is
        // open.
        if (lynxOptionsExpanded) {
            toggleLynxOptions(new IAnimationCallback() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    MyLynxDialog dialog = new MyLynxDialog();
                    dialog.show(fragmentManager, "MyLynxDialog");
                }
            });
        } else {
            MyLynxDialog dialog = new MyLynxDialog();
            dialog.show(fragmentManager, "MyLynxDialog");
        }

    }

    /**
     * The toggle image's own handler. Passing a null callback means nothing else runs after the
     * animation.
     */
    @OnClick(R.id.img_lynx_options)
    public void toggleLynxOptions() {
        toggleLynxOptions(null);
    }

    /**
     * Makes the view visible first, so the animation has something to draw, then grows and fades
     * it in from nothing after offset milliseconds. A null view is skipped entirely, and then
     * neither the callback nor the listener is notified.
     */
    public void showLynxOption(final View view, int offset, final IAnimationCallback callback) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            // Passing true makes all animations in the set share the set's interpolator. The
            // duration and start offset applied to the set govern both the alpha and the scale
            // animation.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(new AlphaAnimation(0, 1));
            // The pivot at 0.5 of the view's own width and height makes the scale grow outward
            // from the view's centre.
            animationSet.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            animationSet.setStartOffset(offset);
            animationSet.setDuration(200);
            // The callback is attached to the alpha animation, which is index 0 because it was
            // added first. Since both animations share the set's timing, its end marks the end of
            // the whole set.
            animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (callback != null) {
                        callback.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animationSet);
            // Runs as soon as each view's animation is started, not when it ends. One full expand
            // therefore notifies the listener once for every non-null option view, which is four
            // times.
            if (listener != null) {
                listener.onLynxOptionsShow();
            }
        }
    }

    /**
     * The mirror of showLynxOption: it shrinks and fades the view out from its centre over 200 ms,
     * starting after offset milliseconds.
     */
    public void hideLynxOption(final View view, int offset, final IAnimationCallback callback) {
        if (view != null) {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(new AlphaAnimation(1, 0));
            animationSet.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            animationSet.setStartOffset(offset);
            animationSet.setDuration(200);
            animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (callback != null) {
                        callback.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation is cleared before the view is hidden. INVISIBLE, unlike GONE,
                    // keeps the view's space in the layout, so the stack does not reflow while the
                    // other options are still animating.
                    view.clearAnimation();
                    view.setVisibility(INVISIBLE);
                    // Fires once per hidden view at the end of that view's own animation, so a
                    // full collapse notifies the listener four times, spread over the staggered
                    // offsets.
                    if (listener != null) {
                        listener.onLynxOptionsHide();
                    }
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animationSet);
        }
    }

    /**
     * The overlay is made visible before its 50 ms fade-in starts. This means it begins blocking
     * touches immediately.
     */
    public void showOptionsOverlay() {
        AnimationSet optionsOverlayAnimation = new AnimationSet(true);
        optionsOverlayAnimation.addAnimation(new AlphaAnimation(0, 1));
        optionsOverlayAnimation.setStartOffset(0);
        optionsOverlayAnimation.setDuration(50);
        viewOptionsOverlay.setVisibility(VISIBLE);
        viewOptionsOverlay.startAnimation(optionsOverlayAnimation);
    }

    /**
     * The 100 ms fade-out sets the overlay to GONE only when it ends. Taps made during the fade
     * are still absorbed by optionsOverlay.
     */
    public void hideOptionsOverlay() {
        AnimationSet optionsOverlayAnimation = new AnimationSet(true);
        optionsOverlayAnimation.addAnimation(new AlphaAnimation(1, 0));
        optionsOverlayAnimation.setStartOffset(0);
        optionsOverlayAnimation.setDuration(100);
        optionsOverlayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewOptionsOverlay.clearAnimation();
                viewOptionsOverlay.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewOptionsOverlay.startAnimation(optionsOverlayAnimation);
    }

    public void showLynxButton() {
        linLynxOptions.setVisibility(VISIBLE);
    }

    /**
     * Hides the whole stack and the overlay with no animation. It also resets the expanded flag,
     * so the next tap on the toggle expands the stack instead of collapsing it.
     */
    public void hideLynxButton() {
        if (linLynxOptions != null) {
            linLynxOptions.setVisibility(GONE);
        }

        if (viewOptionsOverlay != null) {
            viewOptionsOverlay.setVisibility(GONE);
        }

        lynxOptionsExpanded = false;
    }

    /**
     * Requires the public init to have supplied a non-null relWeeklyDigest. It swaps the weekly
     * digest panel for the options stack, with the websites option kept hidden.
     */
    public void setupLynxOptions() {
        relWeeklyDigest.setVisibility(GONE);
        linLynxOptions.setVisibility(VISIBLE);
        txtLynxWebsites.setVisibility(GONE);
    }

    /**
     * The reverse of setupLynxOptions: it shows the digest panel and hides the options stack.
     */
    public void setupWeeklyDigest() {
        relWeeklyDigest.setVisibility(VISIBLE);
        linLynxOptions.setVisibility(GONE);
    }

    /**
     * The flag flips before any animation starts. A second tap during an animation therefore runs
     * the opposite branch and reverses the stack's direction.
     */
    public void toggleLynxOptions(final IAnimationCallback callback) {
        if (lynxOptionsExpanded) {
            lynxOptionsExpanded = false;
            imgLynxOptions.setImageResource(R.drawable.btn_lynx_normal);
            // The offsets make the options collapse in order: home at 0 ms, publish at 50, refresh
            // at 100, customize at 150. Each lasts 200 ms, so customize ends last, at 350 ms, and
            // that is why it carries the caller's callback.
            hideLynxOption(txtLynxCustomize, 150, callback);
            hideLynxOption(txtLynxRefresh, 100, null);
            hideLynxOption(txtLynxPublish, 50, null);
            hideLynxOption(txtLynxHome, 0, null);
            // hide websites view when hide lynx options
            txtLynxWebsites.setVisibility(GONE);
            hideOptionsOverlay();
        } else {
            lynxOptionsExpanded = true;
            imgLynxOptions.setImageResource(R.drawable.btn_lynx_active);
            // The expand order is the reverse: customize at 0 ms up to home at 150 ms. Home
            // therefore finishes last, at 350 ms, and it is the view that receives the callback.
            showLynxOption(txtLynxHome, 150, callback);
            showLynxOption(txtLynxPublish, 100, null);
            showLynxOption(txtLynxRefresh, 50, null);
            showLynxOption(txtLynxCustomize, 0, null);
            // websites view stays hidden when options are shown
            txtLynxWebsites.setVisibility(GONE);
            showOptionsOverlay();
        }
    }

    /**
     * Offers three outcomes for pending local master data, and each one ends in a refresh or an
     * activity restart.
     */
    public void showLocalChangesDialog() {
        DiscardChangesDialog discardChangesDialog = new DiscardChangesDialog();
        // The positive button refreshes without touching the stored "local_master_data" value.
        discardChangesDialog.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseNewsActivity) context).sendRefreshBroadcast();
            }
        });

        // The negative button empties the preference and resets the manager's local data before
        // refreshing. After this, the next masterRefresh finds the preference empty and skips the
        // dialog.
        discardChangesDialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferencesHelper.putString(context, "local_master_data", "");
                MasterDataManager.get().resetLocalMasterData();
                ((BaseNewsActivity) context).sendRefreshBroadcast();
            }
        });

        // The neutral button passes the app's master data to MasterDataManager.updateMaster and
        // restarts the host activity once that call reports back through onRestartActivity.
        discardChangesDialog.setNeutralButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MasterDataManager.get().updateMaster(app, app.getMasterData(), new IRestartActivityListener() {
                    @Override
                    public void onRestartActivity() {
                        ((BaseNewsActivity) context).restartActivity();
                    }
                });
            }
        });

        // The tag "DiscardChangesDialog" identifies this dialog within the FragmentManager stored
        // by init.
        discardChangesDialog.show(fragmentManager, "DiscardChangesDialog");
    }

}
