/*
 * Pairs one page of comment records with its paging cursors, so it matches a JSON object that has
 * data and paging keys.
 */
package com.ixtania.lynx.models.facebook;

import java.util.List;

public class FbComments {
    private List<FbCommentData> data;
    private FbCommentPaging paging;

    public List<FbCommentData> getData() {
        return data;
    }

    public void setData(List<FbCommentData> data) {
        this.data = data;
    }

    public FbCommentPaging getPaging() {
        return paging;
    }

    public void setPaging(FbCommentPaging paging) {
        this.paging = paging;
    }
}
