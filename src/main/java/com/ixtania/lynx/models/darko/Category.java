/*
 * Gson fills the fields by their serialized names, and the setters let other code build or rewrite
 * a category afterwards, such as setting rss to a feed URL on RSS sites.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of the site. Hidden ones are dropped from the menu. rss is set locally to the feed
 * URL of the category on RSS sites.
 */
public class Category implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("slug")
    private String slug;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * A primitive, so a category without a parent key reads as 0.
     */
    @SerializedName("parent")
    private int parent;

    @SerializedName("post_count")
    private int postCount;

    /**
     * Gson leaves the default false when the key is absent, so a category is shown unless the
     * reply marks it hidden.
     */
    @SerializedName("hidden")
    private boolean hidden;

    /**
     * Read from the reply under "rss" too; it stays null when neither the reply nor setRss
     * provides it.
     */
    @SerializedName("rss")
    private String rss;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getParent() {
        return parent;
    }

    public int getPostCount() {
        return postCount;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getRss() {
        return rss;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }
}
