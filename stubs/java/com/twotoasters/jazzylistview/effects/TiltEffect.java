// Stand-in for com.twotoasters.jazzylistview.effects.TiltEffect of the JazzyListView library, which
// is not among the build's dependencies. A row tilts back into place as it scrolls in.
package com.twotoasters.jazzylistview.effects;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class TiltEffect {

    private static final float INITIAL_ROTATION = 45f;
    private static final int DURATION = 600;

    /**
     * A scroll direction of 1 means the row came in at the bottom, -1 at the top.
     */
    public void animate(View row, int scrollDirection) {
        row.setPivotX(row.getWidth() / 2f);
        row.setPivotY(scrollDirection > 0 ? 0 : row.getHeight());
        row.setRotationX(-INITIAL_ROTATION * scrollDirection);
        row.setTranslationY(row.getHeight() * 0.5f * scrollDirection);
        row.animate()
                .rotationX(0)
                .translationY(0)
                .setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator());
    }
}
