/*
 * Outer holder for a FbComments object, kept under the field named comments.
 */
package com.ixtania.lynx.models.facebook;

public class FbCommentsWrapper {
    private FbComments comments;

    public FbComments getComments() {
        return comments;
    }

    public void setComments(FbComments comments) {
        this.comments = comments;
    }
}
