/*
 * Holds one theme's colors as strings, which Gson fills from the snake_case JSON keys named in
 * each SerializedName annotation. Apart from the accessors, getNonWhiteBrandColor returns the
 * brand color with a black fallback. clone gives a field-by-field copy, so a caller can change one
 * copy's colors without affecting the other.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;
import com.ixtania.lynx.utils.Utils;

public class Colors implements Cloneable {

    /**
     * Any key missing from the JSON leaves its field null, so every plain getter here may return
     * null; callers that need a usable value must check it themselves, as getNonWhiteBrandColor
     * does for the brand color.
     */
    @SerializedName("text_color")
    private String textColor;

    @SerializedName("background_color_home")
    private String backgroundColorHome;

    @SerializedName("background_color_details")
    private String backgroundColorDetails;

    @SerializedName("background_color_cell")
    private String backgroundColorCell;

    @SerializedName("title_color")
    private String titleColor;

    @SerializedName("category_color")
    private String categoryColor;

    @SerializedName("datetime_color")
    private String datetimeColor;

    @SerializedName("author_color")
    private String authorColor;

    @SerializedName("icon_color")
    private String iconColor;

    @SerializedName("header_color")
    private String headerColor;

    @SerializedName("paywall_color")
    private String paywallColor;

    @SerializedName("header_menu")
    private String headerMenu;

    @SerializedName("header_text_menu")
    private String headerTextMenu;

    @SerializedName("header_tab_menu")
    private String headerTabMenu;

    @SerializedName("left_menu_background")
    private String leftMenuBackground;

    @SerializedName("left_menu_text")
    private String leftMenuText;

    @SerializedName("mobile_post_left_menu_line")
    private String mobilePostLeftMenuLine;

    /**
     * Returned as stored by getBrandColor; only getNonWhiteBrandColor checks it before handing it
     * out.
     */
    @SerializedName("brand_color")
    private String brandColor;

    /**
     * Like the other fields, it is stored as the raw JSON string, and this class applies no check
     * or default to it.
     */
    @SerializedName("status_bar_color")
    private String statusBarColor;

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getHeaderMenu() {
        return headerMenu;
    }

    public void setHeaderMenu(String headerMenu) {
        this.headerMenu = headerMenu;
    }

    public String getHeaderTextMenu() {
        return headerTextMenu;
    }

    public void setHeaderTextMenu(String headerTextMenu) {
        this.headerTextMenu = headerTextMenu;
    }

    public String getHeaderTabMenu() {
        return headerTabMenu;
    }

    public void setHeaderTabMenu(String headerTabMenu) {
        this.headerTabMenu = headerTabMenu;
    }

    public String getBackgroundColorHome() {
        return backgroundColorHome;
    }

    public void setBackgroundColorHome(String backgroundColorHome) {
        this.backgroundColorHome = backgroundColorHome;
    }

    public String getBackgroundColorDetails() {
        return backgroundColorDetails;
    }

    public void setBackgroundColorDetails(String backgroundColorDetails) {
        this.backgroundColorDetails = backgroundColorDetails;
    }

    public String getBackgroundColorCell() {
        return backgroundColorCell;
    }

    public void setBackgroundColorCell(String backgroundColorCell) {
        this.backgroundColorCell = backgroundColorCell;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getDatetimeColor() {
        return datetimeColor;
    }

    public void setDatetimeColor(String datetimeColor) {
        this.datetimeColor = datetimeColor;
    }

    public String getAuthorColor() {
        return authorColor;
    }

    public void setAuthorColor(String authorColor) {
        this.authorColor = authorColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getPaywallColor() {
        return paywallColor;
    }

    public void setPaywallColor(String paywallColor) {
        this.paywallColor = paywallColor;
    }

    public String getLeftMenuBackground() {
        return leftMenuBackground;
    }

    public void setLeftMenuBackground(String leftMenuBackground) {
        this.leftMenuBackground = leftMenuBackground;
    }

    public String getLeftMenuText() {
        return leftMenuText;
    }

    public void setLeftMenuText(String leftMenuText) {
        this.leftMenuText = leftMenuText;
    }

    public String getMobilePostLeftMenuLine() {
        return mobilePostLeftMenuLine;
    }

    public void setMobilePostLeftMenuLine(String mobilePostLeftMenuLine) {
        this.mobilePostLeftMenuLine = mobilePostLeftMenuLine;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * Asks Utils.isValidColor about the stored brand color and returns it unchanged when accepted,
     * otherwise the literal "#000000". For example, a brand color that isValidColor rejects comes
     * back as "#000000", and an accepted one comes back exactly as stored. The stored field itself
     * is never modified, so getBrandColor still returns the raw value.
     */
    public String getNonWhiteBrandColor() {
        return Utils.isValidColor(getBrandColor()) ? getBrandColor() : "#000000";
    }

    /**
     * Object.clone copies every field reference, and since all fields are Strings, which are
     * immutable, a setter called on the copy never changes the original.
     */
    @Override
    public Object clone() {
        // The class implements Cloneable, so super.clone does not throw here; the catch exists
        // only because the checked exception must be handled.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // If the exception were ever thrown, the caller would get this same instance back
            // rather than a copy, so changes to it would reach the original.
            return this;
        }
    }
}
