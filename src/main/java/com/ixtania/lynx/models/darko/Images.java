/*
 * Groups the size variants of one picture, each an Image that Gson fills from the JSON key in its
 * annotation and that ORMLite stores as a foreign row in the image table. getBigImageHeight and
 * getBigImageWidth scan lynxImage, then large, then mediumLarge, then full, and return the first
 * positive value. The thumbnail, medium and fullWidth variants never take part in that choice.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "images")
public class Images implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    @SerializedName("thumbnail")
    @DatabaseField(foreign = true)
    private Image thumbnail;

    @SerializedName("medium")
    @DatabaseField(foreign = true)
    private Image medium;

    @SerializedName("large")
    @DatabaseField(foreign = true)
    private Image large;

    /**
     * This variant has the highest priority in both big-image getters.
     */
    @SerializedName("lynxImage")
    @DatabaseField(foreign = true)
    private Image lynxImage;

    @SerializedName("medium_large")
    @DatabaseField(foreign = true)
    private Image mediumLarge;

    @SerializedName("full")
    @DatabaseField(foreign = true)
    private Image full;

    /**
     * The JSON key contains hyphens, so it cannot match a Java field name and is mapped explicitly
     * here; the big-image getters never read this variant.
     */
    @SerializedName("twentyfourteen-full-width")
    @DatabaseField(foreign = true)
    private Image fullWidth;

    /**
     * Each call to Image.getHeight re-reads the JSON value, so a variant is read twice when it
     * wins. Height and width are chosen independently, so they can come from different variants:
     * if lynxImage is 600 high and 0 wide and large is 1024 by 768, the result is height 600 and
     * width 1024. As ORMLite loads a foreign Image with only its id unless refreshed, a row read
     * back from the database gives 0 until its variants are refreshed.
     */
    public int getBigImageHeight() {
        if (getLynxImage() != null && getLynxImage().getHeight() > 0)
            return getLynxImage().getHeight();
        if (getLarge() != null && getLarge().getHeight() > 0)
            return getLarge().getHeight();
        if (getMediumLarge() != null && getMediumLarge().getHeight() > 0)
            return getMediumLarge().getHeight();
        if (getFull() != null && getFull().getHeight() > 0)
            return getFull().getHeight();
        // Reached when every checked variant is null or has a height of 0 or less, including a
        // value that Image.getHeight could not read as a number.
        return 0;
    }

    /**
     * Uses the same order and rules as getBigImageHeight, but compares widths only.
     */
    public int getBigImageWidth() {
        if (getLynxImage() != null && getLynxImage().getWidth() > 0)
            return getLynxImage().getWidth();
        if (getLarge() != null && getLarge().getWidth() > 0)
            return getLarge().getWidth();
        if (getMediumLarge() != null && getMediumLarge().getWidth() > 0)
            return getMediumLarge().getWidth();
        if (getFull() != null && getFull().getWidth() > 0)
            return getFull().getWidth();
        // Returns 0 when none of the four variants has a positive width.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Image getFull() {
        return full;
    }

    public void setFull(Image full) {
        this.full = full;
    }

    public Image getLarge() {
        return large;
    }

    public void setLarge(Image large) {
        this.large = large;
    }

    public Image getLynxImage() {
        return lynxImage;
    }

    public void setLynxImage(Image lynxImage) {
        this.lynxImage = lynxImage;
    }

    public Image getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Image thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Image getMedium() {
        return medium;
    }

    public void setMedium(Image medium) {
        this.medium = medium;
    }

    public Image getMediumLarge() {
        return mediumLarge;
    }

    public void setMediumLarge(Image mediumLarge) {
        this.mediumLarge = mediumLarge;
    }

    public Image getFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(Image fullWidth) {
        this.fullWidth = fullWidth;
    }
}
