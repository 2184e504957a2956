// Stand-in for com.twotoasters.jazzylistview.JazzyListView of the JazzyListView library, which is
// not among the build's dependencies. A ListView that animates the rows coming into view while the
// user scrolls.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.twotoasters.jazzylistview.effects.TiltEffect;

public class JazzyListView extends ListView {

    private TiltEffect transitionEffect;
    private boolean isScrolling;
    private int firstVisibleItem = -1;
    private int lastVisibleItem = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTransitionEffect(TiltEffect transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                int last = first + visibleCount - 1;
                if (isScrolling && transitionEffect != null && firstVisibleItem >= 0) {
                    // Rows above the old first one came in from the top, rows below the old last
                    // one from the bottom.
                    for (int position = first; position < firstVisibleItem && position <= last; position++) {
                        animateRow(position - first, -1);
                    }
                    for (int position = Math.max(lastVisibleItem + 1, first); position <= last; position++) {
                        animateRow(position - first, 1);
                    }
                }
                firstVisibleItem = first;
                lastVisibleItem = last;
            }
        });
    }

    private void animateRow(int childIndex, int scrollDirection) {
        View row = getChildAt(childIndex);
        if (row != null) {
            transitionEffect.animate(row, scrollDirection);
        }
    }
}
