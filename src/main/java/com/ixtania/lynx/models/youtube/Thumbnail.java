package com.ixtania.lynx.models.youtube;

/**
 * One thumbnail image of a video.
 */
public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}
