package com.ixtania.lynx.event;

import android.graphics.Bitmap;

/**
 * Carries a logo bitmap; getLogo returns null until setLogo is called.
 */
public class LogoLoaded {

    //region Properties
    private Bitmap logo;
    //endregion


    //region Getters & Setters
    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
    //endregion
}
