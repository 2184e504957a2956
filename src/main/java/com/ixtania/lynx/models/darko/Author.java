package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Author of a post. The row key is generated: RSS authors have no id of their own.
 */
@DatabaseTable(tableName = "author")
public class Author implements Serializable {
    @DatabaseField(generatedId = true)
    private int localId;

    @SerializedName("name")
    @DatabaseField
    private String name;

    @SerializedName("url")
    @DatabaseField
    private String url;

    @SerializedName("description")
    @DatabaseField
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
