package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the template 5 font table: a text role and the asset font used for it.
 */
public class Font {
    @SerializedName("key")
    private String key;

    @SerializedName("font")
    private String font;

    public String getKey() {
        return key;
    }

    public String getFont() {
        return font;
    }
}
