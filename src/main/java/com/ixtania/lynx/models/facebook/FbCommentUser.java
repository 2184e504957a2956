package com.ixtania.lynx.models.facebook;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a comment ("from" in the Graph reply).
 */
public class FbCommentUser {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
