/*
 * ScrollView that forwards each onScrollChanged call, after the default handling, to an optional
 * IScrollListener with the new and the old x and y offsets.
 */
package com.ixtania.lynx.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixtania.lynx.interfaces.IScrollListener;

/**
 * ScrollView that reports every scroll change to a listener (the details screen).
 */
public class CustomScrollView extends ScrollView {

    private IScrollListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(IScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view scrolls like a plain ScrollView.
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }
}
