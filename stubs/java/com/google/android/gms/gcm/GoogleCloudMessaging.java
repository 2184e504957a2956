// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services GCM
// (play-services-gcm), which is not among the build's dependencies. The GCM service itself is shut
// down, so register() hands out a token made on this device instead of asking a server for one.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * Returns the same token for every call in this process. Callers keep it themselves.
     */
    public synchronized String register(String... senderIds) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        return registrationId;
    }

    /**
     * The "message_type" extra of a received intent; a plain data message has none.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
