package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of create_users: the push token and the ids of the categories the reader wants alerts for.
 */
public class AlertsData {
    @SerializedName("token")
    private String token;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("categories")
    private ArrayList<Integer> categories;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCategories(ArrayList<Integer> categories) {
        this.categories = categories;
    }
}
