package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.user.UserApp;

/**
 * This interface provides callback that allows to handle website selected
 */

public interface IWebsiteSelectedListener {
    /**
     * Receives a UserApp, unlike ICodeSelectedListener, which receives an AppData.
     */
    void onWebsiteSelected(UserApp data);
}
