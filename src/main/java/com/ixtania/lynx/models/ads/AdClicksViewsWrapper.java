package com.ixtania.lynx.models.ads;

import java.util.List;

/**
 * Wraps the list of ad clicks and views
 */
public class AdClicksViewsWrapper {
    /**
     * Null until set or deserialized. The getter hands out this same list, not a copy.
     */
    private List<AdClicksViews> clicksViewsList;

    public List<AdClicksViews> getClicksViewsList() {
        return clicksViewsList;
    }

    public void setClicksViewsList(List<AdClicksViews> clicksViewsList) {
        this.clicksViewsList = clicksViewsList;
    }
}
