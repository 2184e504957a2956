/*
 * Holds one comment record parsed by Gson, whose @SerializedName annotations map snake_case JSON
 * keys such as created_time and like_count onto camelCase fields. The getters and setters only
 * read and write those fields and do no checking.
 */
package com.ixtania.lynx.models.facebook;

import com.google.gson.annotations.SerializedName;

public class FbCommentData {
    /**
     * created_time is kept as the raw JSON string, and no date parsing happens here.
     */
    @SerializedName("created_time")
    private String createdTime;

    @SerializedName("from")
    private FbCommentUser from;

    @SerializedName("message")
    private String message;

    /**
     * The primitive boolean and int fields default to false and 0 when the JSON omits their key. A
     * missing can_remove, like_count or user_likes therefore looks the same as an explicit false
     * or zero.
     */
    @SerializedName("can_remove")
    private boolean canRemove;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("user_likes")
    private boolean userLikes;

    @SerializedName("id")
    private String id;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public FbCommentUser getFrom() {
        return from;
    }

    public void setFrom(FbCommentUser from) {
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getUserLikes() {
        return userLikes;
    }

    public void setUserLikes(boolean userLikes) {
        this.userLikes = userLikes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
