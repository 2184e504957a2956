package com.ixtania.lynx.models.youtube;

import java.util.List;

/**
 * A page of a YouTube playlist (playlistItems reply).
 */
public class Playlist {
    private List<PlaylistItem> items;

    public List<PlaylistItem> getItems() {
        return items;
    }
}
