/*
 * Holds one session so that it can be serialized. Callers fill it through setters, and only
 * application, posts and search can be read back. Every value except the two wrappers is a String,
 * so times and coordinates go out as text in whatever format the caller wrote.
 */
package com.ixtania.lynx.models.session;

/**
 * One reading session: device, start and stop times, the day's session count, the app code, the
 * push token, and the posts read and terms searched. Field names are the JSON names.
 */
public class Session {
    private String deviceId;
    private String typeDevice;
    private String modelDevice;
    private String timeStart;
    private String timeStop;
    /**
     * Coordinates are kept as text, so the caller decides their format and precision.
     */
    private String longitude;
    private String latitude;
    private String session;
    private String application;
    private String userToken;
    private SessionPostsWrapper posts;
    private SearchWrapper search;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTypeDevice(String typeDevice) {
        this.typeDevice = typeDevice;
    }

    public void setModelDevice(String modelDevice) {
        this.modelDevice = modelDevice;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeStop(String timeStop) {
        this.timeStop = timeStop;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Returns the stored wrapper itself, so posts added through it after setPosts appear in the
     * serialized session.
     */
    public SessionPostsWrapper getPosts() {
        return posts;
    }

    public void setPosts(SessionPostsWrapper posts) {
        this.posts = posts;
    }

    /**
     * Returns the stored wrapper itself, so terms added to its phrase list after setSearch are
     * serialized too.
     */
    public SearchWrapper getSearch() {
        return search;
    }

    public void setSearch(SearchWrapper search) {
        this.search = search;
    }
}
