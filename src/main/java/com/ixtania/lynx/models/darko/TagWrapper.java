/*
 * getTags returns null when the reply has no "tags" key, since Gson leaves the field unset.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_tag_index.
 */
public class TagWrapper {
    @SerializedName("tags")
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
