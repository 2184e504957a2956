package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * Master data with the app it belongs to: the reply of get_master and createNewApp, and the body
 * of update_master.
 */
public class MasterWrapper {
    @SerializedName("data")
    private MasterData data;

    @SerializedName("code")
    private String code;

    @SerializedName("appId")
    private String appId;

    public MasterData getData() {
        return data;
    }

    public void setData(MasterData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
