/*
 * Wraps the cursors object of a paged comment response behind a plain getter and setter.
 */
package com.ixtania.lynx.models.facebook;

public class FbCommentPaging {
    private FbCommentCursor cursors;

    public FbCommentCursor getCursors() {
        return cursors;
    }

    public void setCursors(FbCommentCursor cursors) {
        this.cursors = cursors;
    }
}
