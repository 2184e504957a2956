package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * The post page settings of the master data: the HTML put around each article and the URL of its
 * stylesheet.
 */
public class Posts {
    @SerializedName("header")
    private String header;

    @SerializedName("footer")
    private String footer;

    @SerializedName("style")
    private String style;

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public String getStyle() {
        return style;
    }
}
