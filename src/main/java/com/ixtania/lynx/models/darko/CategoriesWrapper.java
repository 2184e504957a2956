package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_category. The list is mutable: CategoriesManager removes and inserts entries.
 */
public class CategoriesWrapper {
    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
