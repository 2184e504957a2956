/*
 * Static view helpers: dp and pixel conversions from the display density, screen sizes, tinting of
 * drawables and widgets, a low-resolution Picasso background, and view animations that set
 * visibility. The colours come from MyApp's master data or from callers. startAnimation and
 * expandOrCollapse attach listeners, so the view's visibility and an optional IAnimationCallback
 * follow the animation from start to end.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.interfaces.IAnimationCallback;
import com.ixtania.lynx.models.darko.MasterData;
import com.squareup.picasso.Picasso;

public class UIUtils {

    /**
     * dp to pixels, truncated.
     */
    public static int dpToPx(float dp, Context context) {
        // Example: 10.5 dp at density 2.625 is 27.56, which truncates to 27 here, while
        // dpToPxPrecise rounds it to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPxPrecise(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int convertPixtoDip(int px, Context context) {
        // Reverse of the conversions above, rounded: 27 px at density 2.625 is 10.29, which gives
        // 10 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        // heightPixels may leave out the system bar area, while getDeviceFullHeight reads
        // getRealMetrics for the whole display.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen height including the status and navigation bars.
     */
    public static int getDeviceFullHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Tints the drawable in place (it is mutated first) and returns it.
     */
    public static Drawable applyColorFilterToDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            // SRC_ATOP keeps the drawable's alpha and replaces its colour, so a grey spinner keeps
            // its shape and takes the brand colour.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /**
     * Tints the progress bar with the app's brand colour once master data is loaded.
     */
    public static void colorProgressBar(Context context, ProgressBar progressBar) {
        // The cast requires the application class to be MyApp; when the master data or its colours
        // are null, the bar is left untouched.
        MasterData masterData = ((MyApp) context.getApplicationContext()).getMasterData();
        if (progressBar != null && masterData != null && masterData.getColors() != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            int color = Color.parseColor(masterData.getColors().getNonWhiteBrandColor());
            if (progressBar.getIndeterminateDrawable() != null)
                applyColorFilterToDrawable(progressBar.getIndeterminateDrawable(), color);
            if (progressBar.getProgressDrawable() != null)
                applyColorFilterToDrawable(progressBar.getProgressDrawable(), color);
        }
    }

    /**
     * Colours the switch for its current state: the given colour when checked, grey when not.
     */
    public static void colorSwitchCompat(Context context, SwitchCompat switchCompat, int color) {
        if (switchCompat.isChecked()) {
            switchCompat.setThumbTintList(ColorStateList.valueOf(color));
            // An alpha of 77 out of 255 is about 30%, so the track is a faded version of the thumb
            // colour.
            switchCompat.setTrackTintList(ColorStateList.valueOf(Color.argb(77, Color.red(color), Color.green(color), Color.blue(color))));
        } else {
            switchCompat.setThumbTintList(ColorStateList.valueOf(Color.rgb(236, 236, 236)));
            switchCompat.setTrackTintList(ColorStateList.valueOf(Color.argb(77, 0, 0, 0)));
        }
    }

    /**
     * Loads the image very small, so the view's scaling blurs it.
     */
    public static void setBlurredBackground(Context context, ImageView imageView, String imageUrl) {
        if (imageView == null || TextUtils.isEmpty(imageUrl))
            return;
        // One twentieth of the screen: a 1080x1920 screen gives a 54x96 image, which the view then
        // scales up, blurring it. max(1, …) keeps the size passed to resize above 0.
        int width = Math.max(1, getDeviceWidth(context) / 20);
        int height = Math.max(1, getDeviceHeight(context) / 20);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(imageUrl).resize(width, height).centerCrop().into(imageView);
    }

    /**
     * Runs the animation after startOffset ms. A shown view is made visible first; a hidden one
     * becomes INVISIBLE when the animation ends. Hiding a view that is not visible ends at once.
     */
    public static void startAnimation(Context context, final View view, int animRes, int startOffset,
                                      final boolean hide, final IAnimationCallback callback) {
        // Hiding a view that is already INVISIBLE or GONE still fires start and then end on the
        // callback, so a caller waiting for the end still hears of it.
        if (hide && view.getVisibility() != View.VISIBLE) {
            if (callback != null) {
                callback.onAnimationStart();
                callback.onAnimationEnd();
            }
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setStartOffset(startOffset);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null)
                    callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
                if (hide)
                    view.setVisibility(View.INVISIBLE);
                if (callback != null)
                    callback.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A view must be visible for its animation to be drawn, so showing sets VISIBLE before the
        // animation starts.
        if (!hide)
            view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * "expand" shows the view growing down from its top; "collapse" shrinks it back and then
     * hides it.
     */
    public static void expandOrCollapse(final View view, String type) {
        // Any type other than "expand", including null, collapses the view.
        final boolean expand = "expand".equals(type);
        // Only the height scales, from 0 to 1 or from 1 to 0, with the pivot at the view's top
        // edge, so the view grows or shrinks towards its top.
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, expand ? 0f : 1f, expand ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE after collapsing, so the layout also closes the space the view took.
                if (!expand)
                    view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (expand)
            view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
