package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "image")
public class Image implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    @SerializedName("url")
    @DatabaseField
    private String url;

    /**
     * Only intWidth and intHeight are database columns. objWidth and objHeight come only from
     * JSON, so they are null on rows loaded from the database.
     */
    @SerializedName("height")
    private Object objHeight;

    @SerializedName("width")
    private Object objWidth;

    @DatabaseField
    private int intWidth;

    @DatabaseField
    private int intHeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A number in objWidth (Gson reads JSON numbers as Double) overwrites intWidth, replacing any
     * value set through setWidth. Without one, as on rows loaded from the database, the stored
     * intWidth is returned; any other value gives 0.
     */
    public int getWidth() {
        try {
            if (objWidth != null)
                intWidth = ((Number) objWidth).intValue();
            return intWidth;
        } catch (Exception ex) {
            intWidth = 0;
            return intWidth;
        }
    }

    public void setWidth(int width) {
        intWidth = width;
    }

    public int getHeight() {
        try {
            if (objHeight != null)
                intHeight = ((Number) objHeight).intValue();
            return intHeight;
        } catch (Exception ex) {
            intHeight = 0;
            return intHeight;
        }
    }

    public void setHeight(int height) {
        intHeight = height;
    }
}
