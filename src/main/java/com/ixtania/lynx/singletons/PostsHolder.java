/*
 * Caches posts per category id in memory, together with the highest page merged for each category.
 * All callers share one instance through get(), which calls init on creation.
 */
package com.ixtania.lynx.singletons;

import com.ixtania.lynx.models.darko.Post;

import java.util.ArrayList;
import java.util.HashMap;

public class PostsHolder {

    private HashMap<Integer, ArrayList<Post>> postsMap;
    private HashMap<Integer, Integer> pages;
    private static PostsHolder instance;

    public static PostsHolder get() {
        if (instance == null) {
            instance = new PostsHolder();
            instance.init();
        }
        return instance;
    }

    public void init(){
        postsMap = new HashMap<>();
        pages = new HashMap<>();
    }


    /**
     * Page 1, or a category with no list yet, replaces the list. A later page is appended only if
     * it is higher than the stored one, so the sequence 1, 2, 2, 3 drops the repeated page 2.
     */
    public void insertPosts(int categoryId, int page, ArrayList<Post> newPosts) {
        if (postsMap.get(categoryId) == null || page == 1) {
            postsMap.put(categoryId, newPosts);
            pages.put(categoryId, page);
        } else {
            int lastPage = pages.get(categoryId);
            if (lastPage < page) {
                postsMap.get(categoryId).addAll(newPosts);
                pages.put(categoryId, page);
            }
        }
    }

    public ArrayList<Post> getPosts(int categoryId) {
        return postsMap.get(categoryId);
    }

    /**
     * Only valid for a category that has been inserted, because an absent entry unboxes null and
     * throws.
     */
    public int getLastPage(int categoryId) {
        return pages.get(categoryId).intValue();
    }

    public void removePosts(int categoryId) {
        postsMap.put(categoryId, new ArrayList<Post>());
    }

    public void clear(){
        postsMap.clear();
        pages.clear();
    }
}
