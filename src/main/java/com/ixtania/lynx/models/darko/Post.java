package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.ixtania.lynx.models.facebook.FacebookStats;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A post of the feed, also the row of a bookmark. The row key is generated, because RSS posts all
 * carry post id 0. Author, custom fields, images and stats are rows of their own tables, loaded
 * only by id until DatabaseHelper refreshes them; categories and tags are kept inside the post
 * row.
 */
@DatabaseTable(tableName = "post")
public class Post implements Serializable {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @DatabaseField(generatedId = true)
    private int localId;

    @SerializedName("id")
    @DatabaseField
    private int postId;

    @SerializedName("url")
    @DatabaseField(columnName = "url")
    private String url;

    @SerializedName("title")
    @DatabaseField
    private String title;

    @SerializedName("excerpt")
    @DatabaseField
    private String excerpt;

    @SerializedName("content")
    @DatabaseField
    private String content;

    /**
     * "yyyy-MM-dd HH:mm:ss" for feed posts.
     */
    @SerializedName("date")
    @DatabaseField
    private String date;

    @SerializedName("thumbnail")
    @DatabaseField
    private String thumbnail;

    @SerializedName("thumbnail_images")
    @DatabaseField(foreign = true)
    private Images thumbnailImages;

    @SerializedName("custom_fields")
    @DatabaseField(foreign = true)
    private CustomField customFields;

    @SerializedName("author")
    @DatabaseField(foreign = true)
    private Author author;

    @SerializedName("categories")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<PostCategory> categories;

    @SerializedName("tags")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Tag> tags;

    @SerializedName("content_images")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> contentImages;

    @SerializedName("premium")
    @DatabaseField
    private boolean premium;

    @DatabaseField(foreign = true)
    private FacebookStats facebookStats;

    @DatabaseField(columnName = "is_bookmarked")
    private boolean bookmarked;

    /**
     * Set by the summary switch of the details screen; never stored.
     */
    private boolean displaySummary;

    /**
     * URL of the biggest known image size, tried as lynxImage, large, mediumLarge and full (the
     * order of Images.getBigImageHeight). Null when the post has no such image.
     */
    public String getBigImage() {
        if (thumbnailImages == null) {
            return null;
        }
        Image[] sizes = {thumbnailImages.getLynxImage(), thumbnailImages.getLarge(),
                thumbnailImages.getMediumLarge(), thumbnailImages.getFull()};
        for (Image image : sizes) {
            if (image != null && image.getUrl() != null && !image.getUrl().isEmpty()) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * URL of the thumbnail size, else the feed's thumbnail field, else "".
     */
    public String getThumbnailImage() {
        if (thumbnailImages != null && thumbnailImages.getThumbnail() != null
                && thumbnailImages.getThumbnail().getUrl() != null
                && !thumbnailImages.getThumbnail().getUrl().isEmpty()) {
            return thumbnailImages.getThumbnail().getUrl();
        }
        return thumbnail != null ? thumbnail : "";
    }

    /**
     * Category titles joined with ", "; "" when the post has none.
     */
    public String getCategoryString() {
        StringBuilder builder = new StringBuilder();
        if (categories != null) {
            for (PostCategory category : categories) {
                if (category != null && category.getTitle() != null && !category.getTitle().isEmpty()) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(category.getTitle());
                }
            }
        }
        return builder.toString();
    }

    /**
     * The date as milliseconds; 0 when it is missing or not in "yyyy-MM-dd HH:mm:ss" form.
     */
    public long getDateInMillis() {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public int getPostId() {
        return postId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Images getThumbnailImages() {
        return thumbnailImages;
    }

    public void setThumbnailImages(Images thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public CustomField getCustomFields() {
        return customFields;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public ArrayList<PostCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<PostCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public ArrayList<String> getContentImages() {
        return contentImages;
    }

    public void setContentImages(ArrayList<String> contentImages) {
        this.contentImages = contentImages;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public FacebookStats getFacebookStats() {
        return facebookStats;
    }

    public void setFacebookStats(FacebookStats facebookStats) {
        this.facebookStats = facebookStats;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean getDisplaySummary() {
        return displaySummary;
    }

    public void setDisplaySummary(boolean displaySummary) {
        this.displaySummary = displaySummary;
    }
}
