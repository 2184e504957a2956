package com.ixtania.lynx.models.youtube;

/**
 * One item of a channels reply. The uploads playlist id sits in
 * contentDetails.relatedPlaylists.uploads; it is "" when the reply lacks it.
 */
public class ChannelItem {
    private String kind;
    private ContentDetails contentDetails;

    public String getKind() {
        return kind;
    }

    public String getUploadsPlayListId() {
        if (contentDetails == null || contentDetails.getRelatedPlaylists() == null
                || contentDetails.getRelatedPlaylists().getUploads() == null) {
            return "";
        }
        return contentDetails.getRelatedPlaylists().getUploads();
    }
}
