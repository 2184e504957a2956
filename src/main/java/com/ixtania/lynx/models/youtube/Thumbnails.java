package com.ixtania.lynx.models.youtube;

/**
 * The thumbnail sizes of a video; only the medium one is read.
 */
public class Thumbnails {
    private Thumbnail medium;

    public Thumbnail getMedium() {
        return medium;
    }
}
