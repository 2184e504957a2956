package com.ixtania.lynx.models.youtube;

/**
 * One video of a playlist; only its snippet is read.
 */
public class PlaylistItem {
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
