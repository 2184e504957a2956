/*
 * A write-only record: values go in through setters and leave only by serialization, since no
 * getter exists. Every field, including like, share, comment and both times, is a String, so its
 * format is whatever the caller writes.
 */
package com.ixtania.lynx.models.session;

/**
 * One post read during a session, with what the reader did on it. Field names are the JSON names.
 */
public class SessionPost {
    private String postId;
    private String title;
    private String url;
    private String category;
    private String like;
    private String share;
    private String comment;
    private String timeBegin;
    private String timeEnd;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
