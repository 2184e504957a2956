package com.ixtania.lynx.models.facebook;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Like and comment counts of one link, from links.getStats. The link URL is the row key.
 */
@DatabaseTable(tableName = "facebookstats")
public class FacebookStats implements Serializable {
    @SerializedName("url")
    @DatabaseField(id = true)
    private String url;

    @SerializedName("like_count")
    @DatabaseField
    private int likeCount;

    @SerializedName("commentsbox_count")
    @DatabaseField
    private int commentsboxCount;

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentsboxCount() {
        return commentsboxCount;
    }
}
