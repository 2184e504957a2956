package com.ixtania.lynx.models.youtube;

/**
 * The playlists tied to a channel; only the uploads playlist is read.
 */
public class RelatedPlaylists {
    private String uploads;

    public String getUploads() {
        return uploads;
    }
}
