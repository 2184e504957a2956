/*
 * Converts parsed RSS items into the app's post and category models. getRssCategories builds
 * numbered categories from the distinct item categories, and insertCategories sends them to a
 * backend when a stored code exists. convertRssToPostsWrapper chains getRssPostsList, which maps
 * each item to a Post, with getRssPostsWrapper, which wraps the posts as one page. Post mapping
 * reads shared app state: master data for the date format, image choice and paywall position, and
 * the app's news categories for matching each item's category by title.
 */
package com.ixtania.lynx.rss;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.darko.Author;
import com.ixtania.lynx.models.darko.Category;
import com.ixtania.lynx.models.darko.Image;
import com.ixtania.lynx.models.darko.Images;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.rss.RssItem;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RssPostUtils {
    public static final String TAG = RssPostUtils.class.getSimpleName();


    public static List<Category> getRssCategories(Context context, ArrayList<RssItem> rssItems){
        final MyApp app = (MyApp)context.getApplicationContext();

        List<Category> categories = new ArrayList<>();

        // A HashSet drops duplicate category names after HTML entities are decoded, so two items
        // tagged "World" give one category. Set iteration order is unspecified, so the ids
        // assigned below need not follow feed order.
        Set<String> rssCategories = new HashSet<>();
        for (RssItem rssItem: rssItems) {
            if(!TextUtils.isEmpty(rssItem.getCategory()))
                rssCategories.add(Html.fromHtml(rssItem.getCategory()).toString());
        }

        // Ids go up by one for each category kept, so three distinct names get ids 1, 2 and 3.
        int i = 1; //0 is used for Recent category
        String rssUrl = app.getRssUrl();
        String rssPath = app.getRssPath();

        for (String category: rssCategories) {
            if(!TextUtils.isEmpty(category)) {
                Category newCategory = new Category();
                newCategory.setId(i++);
                newCategory.setSlug(category);
                newCategory.setTitle(category);
                // The per-category feed address is the base RSS URL, then the name with spaces
                // turned into hyphens, then the feed path. For example, the name "Local News"
                // gives base + "Local-News" + path.
                newCategory.setRss(rssUrl+category.replace(" ", "-")+rssPath);
                categories.add(newCategory);
            }
        }

        return categories;
    }

    public static void insertCategories(Context context, List<Category> categories) {
        final MyApp app = (MyApp) context.getApplicationContext();
        // Nothing is sent unless a non-empty "code" preference exists and the list has at least
        // one category. Both the response and the failure are ignored, so callers get no result.
        String code = SharedPreferencesHelper.getString(context, "code", "");

        if (!TextUtils.isEmpty(code) && categories != null && categories.size() > 0) {

            app.getApiLynxPress().insertCategories(code, app.getGson().toJson(categories)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {}

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {}
            });
        }
    }

    /**
     * Always returns a new list, which is empty when posts is null or category is empty. A post
     * matches only when the title of its first category equals the given name exactly, so posts
     * with no categories are skipped.
     */
    public static ArrayList<Post> getRssPostsByCategory(ArrayList<Post> posts, String category) {
        ArrayList<Post> postsByCategories;
        if (posts != null && !TextUtils.isEmpty(category)) {
            postsByCategories = new ArrayList<>();
            for (Post post : posts) {
                if(post.getCategories() != null && post.getCategories().size() > 0 && post.getCategories().get(0).getTitle().equals(category)) {
                    postsByCategories.add(post);
                }
            }
        } else {
            postsByCategories = new ArrayList<>();
        }

        return postsByCategories;
    }

    public static PostsWrapper convertRssToPostsWrapper(Context context, List<RssItem> rssItems, boolean fromRecent) {
        // A null list gives a null wrapper, but an empty list gives a wrapper with zero posts,
        // because getRssPostsList returns an empty list in that case.
        if(rssItems == null) return null;
        ArrayList<Post> rssPosts = getRssPostsList(context, rssItems);
        return getRssPostsWrapper(context, rssPosts, fromRecent);
    }

    /**
     * Each non-null item becomes one Post, and null items are skipped. A null or empty input gives
     * an empty list, never null.
     */
    public static ArrayList<Post> getRssPostsList(Context context, List<RssItem> rssItems) {
        ArrayList<Post> posts;

        if (rssItems != null && rssItems.size() != 0) {
            final MyApp app = (MyApp) context.getApplicationContext();

            posts = new ArrayList<>();
            for (RssItem rssItem : rssItems) {
                if (rssItem != null) {
                    Post post = new Post();
                    post.setTitle(rssItem.getTitle());
                    post.setUrl(rssItem.getLink());

                    // Full content is used when present, otherwise the description. The chosen
                    // HTML is unescaped, stripped of tags for the excerpt, put into the article
                    // wrapper for the content, and scanned for images.
                    if (!TextUtils.isEmpty(rssItem.getContent())) {
                        post.setExcerpt(Utils.removeHtmlTags(StringUtils.unescapeHtml(rssItem.getContent())));
                        post.setContent(
                                "<article class=\"lynx-wrapper\">%@</article>"
                                        .replace("%@", StringUtils.unescapeHtml(rssItem.getContent()))
                        );
                        post.setContentImages(StringUtils.getImagesFromHtml(context, StringUtils.unescapeHtml(rssItem.getContent())));
                    } else {
                        post.setExcerpt(Utils.removeHtmlTags(StringUtils.unescapeHtml(rssItem.getDescription())));
                        post.setContent(
                                "<article class=\"lynx-wrapper\">%@</article>"
                                        .replace("%@", StringUtils.unescapeHtml(rssItem.getDescription()))
                        );
                        post.setContentImages(StringUtils.getImagesFromHtml(context,
                                StringUtils.unescapeHtml(rssItem.getDescription())));
                    }

                    // The publication date is rendered in this fixed form and passed with its
                    // epoch millis to getTimeFormat. The display format comes from master data, or
                    // "dd/MM/yyyy" when master data is absent.
                    String format = "yyyy-MM-dd HH:mm:ss";
                    String dateTime = DateTimeUtils.convertDateToString(rssItem.getPubDate(), format);

                    String dateFormat = "dd/MM/yyyy";
                    if(app.getMasterData() != null) {
                        dateFormat = app.getMasterData().getDatetimeFormat();
                    }

                    // A post whose item has no publication date gets no date set.
                    if(rssItem.getPubDate()!=null) {
                        String postDate = DateTimeUtils.getTimeFormat(context, rssItem.getPubDate().getTime(), dateTime, dateFormat);
                        post.setDate(postDate);
                    }

                    Author author = new Author();
                    author.setName(rssItem.getCreator());
                    post.setAuthor(author);

                    ArrayList<PostCategory> postCategories = new ArrayList<>();
                    // The item's category title is looked up among the app's news categories. When
                    // nothing matches, the post gets an empty category list, so
                    // getRssPostsByCategory never returns it.
                    Category category = Utils.findCategoryByTitle(app.getNewsCategories(), rssItem.getCategory());
                    if(category != null) {
                        PostCategory postCategory = new PostCategory();
                        postCategory.setTitle(category.getTitle());
                        postCategory.setSlug(category.getSlug());
                        postCategory.setCategoryId(category.getId());
                        postCategories.add(postCategory);
                    }

                    post.setCategories(postCategories);

                    if (!TextUtils.isEmpty(rssItem.getImage())) {
                        // The feed image becomes the thumbnail only when master data is missing or
                        // its og-image flag is off. Otherwise no thumbnail images are set here.
                        if(app.getMasterData() == null || !app.getMasterData().getUseOgImage()) {
                            String imageUrl = rssItem.getImage();
                            Images thumbnails = getImages(imageUrl);
                            post.setThumbnailImages(thumbnails);
                        }
                    }

                    posts.add(post);
                }
            }
        } else {
            posts = new ArrayList<>();
        }

        return posts;
    }

    /**
     * posts must be non-null, because its size is read directly. The count is the list size, and
     * pages is fixed at 1.
     */
    public static PostsWrapper getRssPostsWrapper(Context context, ArrayList<Post> posts, boolean fromRecent) {
        final MyApp app = (MyApp) context.getApplicationContext();
        PostsWrapper postsWrapper = new PostsWrapper();
        postsWrapper.setPosts(posts);
        postsWrapper.setCount(posts.size());
        postsWrapper.setPages(1);

        // Without master data posts settings, header, footer and premium flags are left untouched.
        if(app.getMasterData() != null && app.getMasterData().getPosts() != null) {
            postsWrapper.setHeader(app.getMasterData().getPosts().getHeader());
            postsWrapper.setFooter(app.getMasterData().getPosts().getFooter());

            int paywallIndex = app.getMasterData().getTestPaywallPostPosition();

            // Every post is reset, and at most one is marked premium: the one at the paywall
            // position, and only when fromRecent is true. For example, position 2 marks the third
            // post. A position outside the list marks none.
            for (int i = 0; i < postsWrapper.getPosts().size(); i++) {
                postsWrapper.getPosts().get(i).setPremium(fromRecent && (i == paywallIndex));
            }
        }

        return postsWrapper;
    }

    /**
     * Creates Images object for Post from image url string
     * @param imageUrl image url
     * @return Images object
     */
    public static Images getImages(String imageUrl) {
        // One Image instance serves as both thumbnail and full size, so changing one changes the
        // other.
        Image image = new Image();
        image.setUrl(imageUrl);
        Images images = new Images();
        images.setThumbnail(image);
        images.setFull(image);
        return images;
    }
}
