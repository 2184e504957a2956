/*
 * Holds a RelatedPlaylists object behind a plain getter and setter that do no checking.
 */
package com.ixtania.lynx.models.youtube;

public class ContentDetails {
    private RelatedPlaylists relatedPlaylists;

    public RelatedPlaylists getRelatedPlaylists() {
        return relatedPlaylists;
    }

    public void setRelatedPlaylists(RelatedPlaylists relatedPlaylists) {
        this.relatedPlaylists = relatedPlaylists;
    }
}
