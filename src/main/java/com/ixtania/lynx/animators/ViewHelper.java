package com.ixtania.lynx.animators;

import android.view.View;

/**
 * Puts a view back to its untransformed state after item animations.
 */
public class ViewHelper {

    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        v.setPivotX(v.getMeasuredWidth() / 2f);
        v.setPivotY(v.getMeasuredHeight() / 2f);
        v.animate().setInterpolator(null).setStartDelay(0);
    }
}
