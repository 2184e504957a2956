/*
 * Wraps one NotificationWrapper, given to the only constructor and replaceable by the setter; the
 * reference is stored as passed, and nothing here rejects null.
 */
package com.ixtania.lynx.event;

import com.ixtania.lynx.models.NotificationWrapper;

public class PushNotificationEvent {

    //region Properties
    private NotificationWrapper wrapper;
    //endregion


    //region Constructor
    public PushNotificationEvent(NotificationWrapper wrapper) {
        this.wrapper = wrapper;
    }
    //endregion


    //region Getters & Setters
    public NotificationWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(NotificationWrapper wrapper) {
        this.wrapper = wrapper;
    }
    //endregion
}
