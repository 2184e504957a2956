/*
 * Finds the uploads playlist id by taking it from the first item whose kind is youtube#channel.
 */
package com.ixtania.lynx.models.youtube;

import java.util.List;

public class Channel {
    private List<ChannelItem> items;

    public String getUploadsPlaylistId() {
        // The result is an empty string, not null, when items is null or no item matches.
        String id = "";
        if (items == null) {
            return id;
        }

        for (ChannelItem item : items) {
            if (item.getKind().equals("youtube#channel")) {
                id = item.getUploadsPlayListId();
                break;
            }
        }

        return id;
    }
}
