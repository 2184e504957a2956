package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a code verification: the code and the domain it activates. A domain ending with an RSS
 * path is an RSS site, any other domain is the base URL of the plugin API.
 */
public class ActivationCodeWrapper {
    @SerializedName("code")
    private String code;

    @SerializedName("domain")
    private String domain;

    public String getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }
}
