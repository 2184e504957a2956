package com.ixtania.lynx.models.rss;

import java.util.ArrayList;

/**
 * A parsed RSS feed: the channel title and its items in feed order. The item list starts empty
 * and is filled by RssHandler.
 */
public class RssFeed {
    private String title;
    private ArrayList<RssItem> rssItems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }
}
