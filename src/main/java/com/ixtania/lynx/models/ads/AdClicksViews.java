package com.ixtania.lynx.models.ads;

/**
 * Click and view counters of one ad, kept locally until they are posted. The counters are boxed,
 * so a record read back without them holds null.
 */
public class AdClicksViews {
    private String id;
    private Integer clicks;
    private Integer views;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
