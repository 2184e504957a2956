/*
 * Model of one editable color: a numeric id, a color value kept as a String with no format check,
 * and a display name.
 */
package com.ixtania.lynx.models.customize;

public class ColorOption {
    /**
     * These ids run contiguously from 0 to 18, nineteen values in all, so a new entry would take
     * 19 to keep the range free of gaps.
     */
    public static final int AUTHOR_COLOR = 0;
    public static final int BACKGROUND_COLOR_CELL = 1;
    public static final int BACKGROUND_COLOR_DETAILS = 2;
    public static final int BACKGROUND_COLOR_HOME = 3;
    public static final int CATEGORY_COLOR = 4;
    public static final int DATETIME_COLOR = 5;
    public static final int HEADER_COLOR = 6;
    public static final int HEADER_MENU = 7;
    public static final int HEADER_TAB_MENU = 8;
    public static final int HEADER_TEXT_MENU = 9;
    public static final int TEXT_COLOR = 10;
    public static final int TITLE_COLOR = 11;
    public static final int ICON_COLOR = 12;
    public static final int PAYWALL_COLOR = 13;
    public static final int STATUS_BAR_COLOR = 14;
    public static final int LEFT_MENU_BACKGROUND = 15;
    public static final int LEFT_MENU_TEXT = 16;
    public static final int MOBILE_POST_LEFT_MENU_LINE = 17;
    public static final int BRAND_COLOR = 18;

    /**
     * This is a plain int, so any value is accepted; nothing here restricts it to the constants
     * above.
     */
    private int id;
    private String color;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
