/*
 * Builds the HTML shown in a post detail view, one method per template. Templates 1, 2, 5 and 9
 * put tagged category, date, author and title fragments in front of the body, each in its own
 * order. Templates 3 and 4 return only the body. When master data is null, every template returns
 * just the body. The body comes from getHtmlContent, which picks either the first summary entry or
 * the full content.
 */
package com.ixtania.lynx.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.utils.DateTimeUtils;

public class DetailsViewUtils {

    /**
     * Each pattern has one %s slot filled by String.format. The H3 and SPAN forms share the same
     * id for date and for category, so a template chooses the tag while the id stays fixed.
     */
    private static final String H1_TITLE = "<h1 id=\"ios_title\">%s</h1>";
    private static final String H3_DATE = "<h3 id=\"ios_date\">%s</h3>";
    private static final String H3_CATEGORY = "<h3 id=\"ios_category\">%s</h3>";
    private static final String SPAN_DATE = "<span id=\"ios_date\">%s</span>";
    private static final String SPAN_CATEGORY = "<span id=\"ios_category\">%s</span>";
    private static final String SPAN_AUTHOR = "<span id=\"ios_author\">%s</span>";

    /**
     * Template 1 order: optional category, date, optional author, title, body. The category comes
     * from getCategoryString, and the author only when it is enabled and has a non-empty name.
     */
    public static String getDetailsViewHtmlForTemplate1(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        String htmlString = "";
        if (app.getMasterData() == null) {
            htmlString = getHtmlContent(post);
        } else {
            if (app.getMasterData().getShowCategoryPost())
                htmlString += String.format(SPAN_CATEGORY, getCategoryString(context, post));
            htmlString += String.format(SPAN_DATE, DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));
            if (app.getMasterData().getShowAuthor() && post.getAuthor() != null && !TextUtils.isEmpty(post.getAuthor().getName()))
                htmlString += String.format(SPAN_AUTHOR, post.getAuthor().getName());
            htmlString += String.format(H1_TITLE, post.getTitle());
            htmlString += getHtmlContent(post);
        }
        return htmlString;
    }

    /**
     * Template 2 takes the category only from the currently selected news category, even at index
     * 0, whereas getCategoryString uses the post's own category string at index 0. The author
     * follows the title here.
     */
    public static String getDetailsViewHtmlForTemplate2(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        String htmlString = "";
        if (app.getMasterData() == null) {
            htmlString = getHtmlContent(post);
        } else {
            if (app.getMasterData().getShowCategoryPost()) {
                // The size check skips the category when the index is out of range. For example,
                // with 3 categories and current index 3, no header is written.
                if (app.getNewsCategories() != null && app.getNewsCategories().size() > app.getCurrentCategory()) {
                    String category = app.getNewsCategories().get(app.getCurrentCategory()).getTitle();
                    htmlString += String.format(H3_CATEGORY, category);
                }
            }
            htmlString += String.format(SPAN_DATE, DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));
            htmlString += String.format(H1_TITLE, post.getTitle());
            if (app.getMasterData().getShowAuthor() && post.getAuthor() != null && !TextUtils.isEmpty(post.getAuthor().getName())) {
                htmlString += String.format(SPAN_AUTHOR, post.getAuthor().getName());
            }
            htmlString += getHtmlContent(post);
        }
        return htmlString;
    }

    /**
     * Templates 3 and 4 ignore context and master data entirely.
     */
    public static String getDetailsViewHtmlForTemplate3(Context context, Post post) {
        return getHtmlContent(post);
    }

    public static String getDetailsViewHtmlForTemplate4(Context context, Post post) {
        return getHtmlContent(post);
    }

    /**
     * Template 5 order: optional author, date, title, body, with no category.
     */
    public static String getDetailsViewHtmlForTemplate5(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        String htmlString = "";
        if (app.getMasterData() == null) {
            htmlString = getHtmlContent(post);
        } else {
            if (app.getMasterData().getShowAuthor() && post.getAuthor() != null && !TextUtils.isEmpty(post.getAuthor().getName()))
                htmlString += String.format(SPAN_AUTHOR, post.getAuthor().getName());
            htmlString += String.format(SPAN_DATE, DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));
            htmlString += String.format(H1_TITLE, post.getTitle());
            htmlString += getHtmlContent(post);

        }
        return htmlString;
    }

    /**
     * Template 9 wraps the date in an h3 and places the optional category after it, just before
     * the title.
     */
    public static String getDetailsViewHtmlForTemplate9(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        String htmlString = "";
        if (app.getMasterData() == null) {
            htmlString = getHtmlContent(post);
        } else {
            if (app.getMasterData().getShowAuthor() && post.getAuthor() != null && !TextUtils.isEmpty(post.getAuthor().getName()))
                htmlString += String.format(SPAN_AUTHOR, post.getAuthor().getName());
            htmlString += String.format(H3_DATE, DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat()));
            if (app.getMasterData().getShowCategoryPost())
                htmlString += String.format(SPAN_CATEGORY, getCategoryString(context, post));
            htmlString += String.format(H1_TITLE, post.getTitle());
            htmlString += getHtmlContent(post);

        }
        return htmlString;
    }

    /**
     * True only when the custom fields exist and the summary list is non-null and has at least one
     * entry.
     */
    public static boolean isSummaryEnabled(Post post) {
        return (post.getCustomFields() != null && post.getCustomFields().getSummary() != null && post.getCustomFields().getSummary().size() > 0);
    }

    /**
     * The post must both carry a summary and have its display flag set.
     */
    public static boolean shouldDisplaySummary(Post post) {
        return isSummaryEnabled(post) && post.getDisplaySummary();
    }

    /**
     * For example, summary ["A","B"] with the display flag true gives "A". With the flag false, or
     * with an empty summary list, the full content is returned.
     */
    public static String getHtmlContent(Post post) {
        if (!shouldDisplaySummary(post))
            return post.getContent();
        else
            return post.getCustomFields().getSummary().get(0);
    }

    /**
     * Index 0 uses the post's own category string. Any other index within the list uses that
     * category's title. A null list or an out-of-range index gives "".
     */
    public static String getCategoryString(Context context, Post post) {
        MyApp app = (MyApp) context.getApplicationContext();
        String category;
        if (app.getCurrentCategory() == 0) {
            category = post.getCategoryString();
        } else if (app.getNewsCategories() != null && app.getNewsCategories().size() > app.getCurrentCategory()) {
            category = app.getNewsCategories().get(app.getCurrentCategory()).getTitle();
        } else
            category = "";
        return category;
    }
}
