/*
 * Gson fills userId and email from the reply's "user" object; each stays null when its key is
 * missing.
 */
package com.ixtania.lynx.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user of a UserResponse.
 */
public class User {
    @SerializedName("userId")
    private String userId;

    @SerializedName("email")
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }
}
