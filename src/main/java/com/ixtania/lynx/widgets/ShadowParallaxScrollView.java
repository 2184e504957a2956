package com.ixtania.lynx.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtania.lynx.R;

/**
 * Details ScrollView with a parallax header: the post image (img_post_image) moves at half the
 * scroll speed, so it lags behind the text, and a fading edge shades content scrolled under the
 * top. Every scroll change is also reported to the listener.
 */
public class ShadowParallaxScrollView extends CustomScrollView {

    private static final float PARALLAX_FACTOR = 0.5f;

    public ShadowParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Only the top edge casts a shadow.
        return 0f;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View header = findViewById(R.id.img_post_image);
        if (header != null && header.getVisibility() == View.VISIBLE) {
            header.setTranslationY(Math.max(0, t) * PARALLAX_FACTOR);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
