package com.ixtania.lynx.event;

/**
 * Carries the image URL of the first post in a list; null until setImageUrl is called.
 */
public class ImageFirstPostDownloaded {

    //region Properties
    private String imageUrl;
    //endregion


    //region Getters & Setters
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    //endregion
}
