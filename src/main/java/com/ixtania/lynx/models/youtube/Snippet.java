package com.ixtania.lynx.models.youtube;

/**
 * Title and thumbnails of a playlist video.
 */
public class Snippet {
    private String title;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
