/*
 * Gson fills one page of a list reply by serialized name. getPostsUrls derives a single
 * comma-joined string from the posts; every other member is a plain accessor. The class is
 * Serializable, so every value it holds must be too; Post, Category and NativeAd all implement
 * Serializable.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.ixtania.lynx.models.ads.NativeAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of posts with the HTML put around each article and the ads that go with the list.
 * pages is the number of pages of the list.
 */
public class PostsWrapper implements Serializable {
    @SerializedName("count")
    private int count;

    @SerializedName("count_total")
    private int countTotal;

    @SerializedName("pages")
    private int pages;

    @SerializedName("category")
    private Category category;

    /**
     * Null when the reply has no posts key; getPostsUrls checks for that.
     */
    @SerializedName("posts")
    private ArrayList<Post> posts;

    @SerializedName("header")
    private String header;

    @SerializedName("footer")
    private String footer;

    /**
     * Declared as List; Gson builds an ArrayList for it, which keeps the wrapper serializable.
     */
    @SerializedName("ads")
    private List<NativeAd> ads;

    /**
     * The post URLs joined with commas and no spaces; "" when there are none.
     */
    public String getPostsUrls() {
        StringBuilder urls = new StringBuilder();
        if (posts != null) {
            for (Post post : posts) {
                // The comma goes before every entry except the first, so there is no leading or
                // trailing comma: posts with URLs "a" and "b" give "a,b", and a single post gives
                // "a".
                if (urls.length() > 0) {
                    urls.append(",");
                }
                // StringBuilder writes a null URL as the text "null", so such a post still takes a
                // slot in the list.
                urls.append(post.getUrl());
            }
        }
        // "" when posts is null or empty, since nothing was appended.
        return urls.toString();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountTotal() {
        return countTotal;
    }

    public void setCountTotal(int countTotal) {
        this.countTotal = countTotal;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<NativeAd> getAds() {
        return ads;
    }

    public void setAds(List<NativeAd> ads) {
        this.ads = ads;
    }
}
