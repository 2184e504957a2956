package com.ixtania.lynx.models.facebook;

/**
 * Paging cursors of a comments page. Gson maps "before" and "after" by field name; nothing reads
 * them yet.
 */
public class FbCommentCursor {
    private String before;
    private String after;
}
