package com.ixtania.lynx.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that moves one child of each page (found by id) at half the paging speed, so
 * it slides more slowly than the rest of the page.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

    private static final float SPEED = 0.5f;

    private final int viewId;

    public ParallaxPagerTransformer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View view = page.findViewById(viewId);
        if (view == null) {
            return;
        }
        if (position > -1 && position < 1) {
            // Position 0 is the page on screen; -1 and 1 are its neighbours fully off screen.
            view.setTranslationX(-position * page.getWidth() * SPEED);
        } else {
            view.setTranslationX(0);
        }
    }
}
