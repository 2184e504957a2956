package com.ixtania.lynx.models.customize;

/**
 * One on/off display setting of the customize screen. Ids 0 to 7 stand for statusBarHidden,
 * showAuthor, showRelated, showSocial, showLikesComments, showCategoryPost, hiddenDetailImage and
 * slideMenuCategories.
 */
public class DisplayOption {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
