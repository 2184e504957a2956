package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_post: one post with the HTML put around it.
 */
public class PostWrapper {
    @SerializedName("post")
    private Post post;

    @SerializedName("header")
    private String header;

    @SerializedName("footer")
    private String footer;

    public Post getPost() {
        return post;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }
}
