/*
 * Carries one boolean, hidePagerTabStrip, fixed by the only constructor and changeable through its
 * setter; with no no-argument constructor, every instance needs the flag up front.
 */
package com.ixtania.lynx.event;

public class PagerTabsVisibility {

    //region Properties
    private boolean hidePagerTabStrip;
    //endregion


    //region Constructor
    public PagerTabsVisibility(boolean hidePagerTabStrip) {
        this.hidePagerTabStrip = hidePagerTabStrip;
    }
    //endregion


    //region Getters & Setters
    public boolean isHidePagerTabStrip() {
        return hidePagerTabStrip;
    }

    public void setHidePagerTabStrip(boolean hidePagerTabStrip) {
        this.hidePagerTabStrip = hidePagerTabStrip;
    }
    //endregion
}
