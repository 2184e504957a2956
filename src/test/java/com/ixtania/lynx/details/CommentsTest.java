/*
 * Checks the comments screen in three cases: opening it from a post's comment count, rebinding a
 * row with a comment that has no author, and a post with no comments. The last two tests build a
 * Post with only a URL and launch CommentsActivity directly with it as the "post" extra, skipping
 * the list and details screens. The comments shown then depend on that URL alone.
 */
package com.ixtania.lynx.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.CommentsActivity;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.facebook.FbCommentData;
import com.ixtania.lynx.widgets.viewholder.CommentViewHolder;

import com.ixtania.lynx.templates.base.BaseDetailsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A post's Facebook comments (job 13). */
public class CommentsTest extends AppTestCase {

    @Test
    public void commentCountOpensThePostsComments() {
        Activity list = TestHost.start("ISLND9");
        Activity details = PostDetailsTest.open(list, PostDetailsTest.row(PostDetailsTest.posts(list),
                "City council plans a busy summer"));
        BaseDetailsFragment page = PostDetailsTest.page(details);
        // Reading the page lays out its body, so the likes and comments bar becomes visible. Its
        // two counters then read 23 and 1.
        PostDetailsTest.read(page, 800, 0);
        assertEquals(List.of("23", "1"), PostDetailsTest.texts(page.getView().findViewById(R.id.rel_likes_comments)));

        page.getView().findViewById(R.id.txt_comments).performClick();
        // follow returns the activity that the comment-count tap started.
        Activity comments = TestHost.follow(details);

        assertEquals(CommentsActivity.class, comments.getClass());
        assertEquals(List.of("Comments", "Goran Petrov", "Finally some concerts in the park."),
                TestHost.shownTexts(comments));
    }

    @Test
    public void aRowBoundAgainToACommentWithoutItsAuthorKeepsNoEarlierAuthor() {
        Post post = new Post();
        post.setUrl("http://news1.example/the-river-festival-draws-record-crowds/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("post", post);
        Activity comments = TestHost.launch(intent);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_results);
        // Position 0 is the first comment row, and it is rebound in place below.
        CommentViewHolder row = (CommentViewHolder) list.findViewHolderForAdapterPosition(0);

        // as when the row is recycled: Facebook leaves out the author it may not show
        row.initUI(new Gson().fromJson("{\"id\": \"501_3\", \"message\": \"See you next year.\"}",
                FbCommentData.class));

        // The rebound first row shows only its new message and no earlier name. The second row
        // still shows its own author and message.
        assertEquals(List.of("Comments", "See you next year.", "Petar Nikolov", "Parking was a nightmare though."),
                TestHost.shownTexts(comments));
    }

    @Test
    public void postWithoutCommentsShowsAnEmptyList() {
        Post post = new Post();
        post.setUrl("http://news9.example/the-harbour-opens-a-new-chapter/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("post", post);

        Activity comments = TestHost.launch(intent);

        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_results);
        // With no comments the list is still shown, with zero items, and the title is the only
        // text left on screen.
        assertTrue(list.isShown());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(List.of("Comments"), TestHost.shownTexts(comments));
    }
}
