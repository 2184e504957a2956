package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A tag of a post or of the tag index. The row key is generated, like PostCategory's.
 */
@DatabaseTable(tableName = "tag")
public class Tag implements Serializable {
    @DatabaseField(generatedId = true)
    private int localId;

    @SerializedName("slug")
    @DatabaseField
    private String slug;

    @SerializedName("title")
    @DatabaseField
    private String title;

    public String getTitle() {
        return title;
    }
}
