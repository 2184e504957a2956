/*
 * Holds the fields of a push notification payload as plain getters and setters, filled by Gson
 * through the SerializedName keys. It does no validation or parsing, so each field is stored
 * exactly as it arrives, and a missing key leaves a String field null. The four constants give
 * string values for push type and open target, but nothing here checks that the fields hold one of
 * them.
 */
package com.ixtania.lynx.models;

import com.google.gson.annotations.SerializedName;

public class NotificationWrapper {
    public static final String TYPE_NEW_POST = "newPost";
    public static final String TYPE_REFRESH = "refreshApp";
    public static final String OPEN_TYPE_HOME = "home";
    public static final String OPEN_TYPE_DETAIL = "detail";
    /**
     * These snake_case JSON keys are mapped explicitly; the other fields are read under their own
     * names by Gson's default naming.
     */
    @SerializedName("push_sound")
    private String pushSound;
    @SerializedName("push_vibrate")
    private String pushVibrate;
    @SerializedName("breaking_news")
    private String breakingNews;
    private String code;
    private String pushType;
    private String content;
    private String categoryId;
    private String postId;
    /**
     * Unlike the other fields this is a primitive int, so a payload without templateId yields 0
     * rather than null.
     */
    private int templateId;
    private String open;

    public String getPushSound() {
        return pushSound;
    }

    public void setPushSound(String pushSound) {
        this.pushSound = pushSound;
    }

    public String getPushVibrate() {
        return pushVibrate;
    }

    public void setPushVibrate(String pushVibrate) {
        this.pushVibrate = pushVibrate;
    }

    public String getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(String breakingNews) {
        this.breakingNews = breakingNews;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
