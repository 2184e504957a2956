package com.ixtania.lynx.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/login, user/create and user/forgot. Status "200" means success; message is shown
 * to the user either way.
 */
public class UserResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private User user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
