package com.ixtania.lynx.models;

/**
 * One row of the navigation drawer. The item type tells the adapter which row layout to use; the
 * tag is null for rows that are not selectable (logo, titles, separators).
 */
public class DrawerItem {
    private int itemType;
    private String title;
    /**
     * Icon drawable id; 0 or less means no icon.
     */
    private int resourceId;
    private Integer tag;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
