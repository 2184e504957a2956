/*
 * Plain holder for a list of SessionPost entries, read and replaced through its post accessors.
 */
package com.ixtania.lynx.models.session;

import java.util.List;

public class SessionPostsWrapper {
    private List<SessionPost> post;

    public List<SessionPost> getPost() {
        return post;
    }

    public void setPost(List<SessionPost> post) {
        this.post = post;
    }
}
