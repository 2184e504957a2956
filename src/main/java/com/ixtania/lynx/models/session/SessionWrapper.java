package com.ixtania.lynx.models.session;

/**
 * Outer object of the posted session data: {"session": {...}}.
 */
public class SessionWrapper {
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
