package com.ixtania.lynx.event;

import com.ixtania.lynx.models.darko.Category;

import java.util.List;

/**
 * Carries the category list once it is loaded; the list reference is stored as given.
 */
public class CategoriesLoaded {

    //region Properties
    private List<Category> categories;
    //endregion


    //region Getters & Setters
    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
    //endregion
}
