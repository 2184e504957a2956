package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A category as listed inside a post. The row key is generated, so the rows of one bookmark never
 * take over those of a post from another site with the same category id.
 */
@DatabaseTable(tableName = "postcategory")
public class PostCategory implements Serializable {
    @DatabaseField(generatedId = true)
    private int localId;

    @SerializedName("id")
    @DatabaseField
    private int categoryId;

    @SerializedName("slug")
    @DatabaseField
    private String slug;

    @SerializedName("title")
    @DatabaseField
    private String title;

    @SerializedName("description")
    @DatabaseField
    private String description;

    @SerializedName("parent")
    @DatabaseField
    private int parent;

    @SerializedName("post_count")
    @DatabaseField
    private int postCount;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }
}
