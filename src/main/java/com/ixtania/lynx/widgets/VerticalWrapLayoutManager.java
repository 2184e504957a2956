package com.ixtania.lynx.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView with wrap_content height inside a ScrollView (related
 * posts on the details page, alerts, plans): the list takes the height of all its rows and the
 * outer ScrollView does the scrolling. LinearLayoutManager measures its rows itself (auto-measure),
 * so RecyclerView sizes to the content.
 */
public class VerticalWrapLayoutManager extends LinearLayoutManager {

    public VerticalWrapLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
