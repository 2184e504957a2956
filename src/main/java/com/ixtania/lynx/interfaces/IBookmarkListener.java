package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.darko.Post;

/**
 * This interface defines methods that should be implemented by classes that
 * have to listen for changes in bookmarks
 */

public interface IBookmarkListener {
    /**
     * isAdded is true when the bookmark was added, false when removed.
     */
    void onBookmarkChanged(Post post, boolean isAdded);
}
