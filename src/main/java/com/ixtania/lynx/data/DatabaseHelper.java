/*
 * Stores bookmarked posts in the SQLite database "lynx.db" through ORMLite. A post is saved with
 * its categories, tags, author, custom fields, image set (seven sizes) and Facebook stats, each
 * kept in its own table. Every table is reached through a DAO that is created on first use and
 * then cached. A bookmark is a Post row whose is_bookmarked column is true. insertBookmark sets
 * the flag and saves the post, getBookmarks queries on the flag and reloads related objects, and
 * the remove methods delete rows by url or by flag. Most SQL errors are swallowed, so callers get
 * empty lists or false instead of exceptions.
 */
package com.ixtania.lynx.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixtania.lynx.models.darko.Author;
import com.ixtania.lynx.models.darko.CustomField;
import com.ixtania.lynx.models.darko.Image;
import com.ixtania.lynx.models.darko.Images;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.PostCategory;
import com.ixtania.lynx.models.darko.Tag;
import com.ixtania.lynx.models.facebook.FacebookStats;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "lynx.db";
    /**
     * onUpgrade migrates version 1 in place and rebuilds from any other older version.
     */
    private static final int DATABASE_VERSION = 2;
    private Dao<PostCategory, Integer> postCategoryDao;
    private Dao<Tag, Integer> tagDao;
    private Dao<Author, Integer> authorDao;
    private Dao<CustomField, Integer> customFieldDao;
    private Dao<Image, Integer> imageDao;
    private Dao<Images, Integer> imagesDao;
    private Dao<Post, Integer> postDao;
    private Dao<FacebookStats, String> facebookStatsDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates one table per entity class; an exception on one table is printed and the remaining
     * tables are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PostCategory.class);
            TableUtils.createTable(connectionSource, Tag.class);
            TableUtils.createTable(connectionSource, Author.class);
            TableUtils.createTable(connectionSource, CustomField.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, Images.class);
            TableUtils.createTable(connectionSource, Post.class);
            TableUtils.createTable(connectionSource, FacebookStats.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int startVersion, int endVersion) {
        try {
            // Version 1 only lacks the integer image size columns; any other version is rebuilt from scratch
            if (startVersion == 1) {
                // Adds the integer columns and copies the existing width and height values into
                // them, so rows that already exist keep their sizes.
                database.execSQL("ALTER TABLE Image ADD COLUMN intWidth INTEGER;");
                database.execSQL("ALTER TABLE Image ADD COLUMN intHeight INTEGER;");
                database.execSQL("UPDATE Image SET intWidth = width;");
                database.execSQL("UPDATE Image SET intHeight = height;");
            } else {
                // Drops all eight tables and recreates them, which discards every stored bookmark.
                TableUtils.dropTable(connectionSource, PostCategory.class, true);
                TableUtils.dropTable(connectionSource, Tag.class, true);
                TableUtils.dropTable(connectionSource, Author.class, true);
                TableUtils.dropTable(connectionSource, CustomField.class, true);
                TableUtils.dropTable(connectionSource, Image.class, true);
                TableUtils.dropTable(connectionSource, Images.class, true);
                TableUtils.dropTable(connectionSource, Post.class, true);
                TableUtils.dropTable(connectionSource, FacebookStats.class, true);
                onCreate(database, connectionSource);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Like each DAO getter below, creates the DAO on the first call and returns the cached field
     * afterwards.
     */
    public Dao<Post, Integer> getPostDao() throws SQLException {
        if (postDao == null) {
            postDao = getDao(Post.class);
        }
        return postDao;
    }

    public Dao<PostCategory, Integer> getPostCategoryDao() throws SQLException {
        if (postCategoryDao == null) {
            postCategoryDao = getDao(PostCategory.class);
        }
        return postCategoryDao;
    }

    public Dao<Tag, Integer> getTagDao() throws SQLException {
        if (tagDao == null) {
            tagDao = getDao(Tag.class);
        }
        return tagDao;
    }

    public Dao<Author, Integer> getAuthorDao() throws SQLException {
        if (authorDao == null) {
            authorDao = getDao(Author.class);
        }
        return authorDao;
    }

    public Dao<CustomField, Integer> getCustomFieldDao() throws SQLException {
        if (customFieldDao == null) {
            customFieldDao = getDao(CustomField.class);
        }
        return customFieldDao;
    }

    public Dao<Images, Integer> getImagesDao() throws SQLException {
        if (imagesDao == null) {
            imagesDao = getDao(Images.class);
        }
        return imagesDao;
    }

    public Dao<Image, Integer> getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = getDao(Image.class);
        }
        return imageDao;
    }

    public Dao<FacebookStats, String> getFacebookStatsDao() throws SQLException {
        if (facebookStatsDao == null) {
            facebookStatsDao = getDao(FacebookStats.class);
        }
        return facebookStatsDao;
    }

    /**
     * Returns the flagged posts with their related objects re-read, in the reverse of the order
     * the query returned them; an SQL error yields an empty list rather than null.
     */
    public List<Post> getBookmarks() {
        List<Post> posts = null;
        try {
            QueryBuilder<Post, Integer> qb = getPostDao().queryBuilder();
            Where<Post, Integer> where = qb.where().eq("is_bookmarked", true);
            PreparedQuery<Post> pq = qb.prepare();
            // The field can be used directly here because getPostDao on the line above has already
            // set it.
            posts = postDao.query(pq);
            for (int i = 0; i < posts.size(); i++) {
                refreshPostData(posts.get(i));
            }
            Collections.reverse(posts);
        } catch (SQLException e) {
            posts = new ArrayList<>();
        }
        return posts;
    }

    /**
     * Checks only the first row whose url matches; no row, an unflagged row or any exception gives
     * false.
     */
    public boolean isBookmarked(Post post) {
        boolean isBookmarked = false;
        try {
            Post p = getPostDao().queryBuilder().where().eq("url", post.getUrl()).queryForFirst();
            if (p != null && p.isBookmarked()) {
                isBookmarked = true;
            }
        } catch (Exception ex) {
        }
        return isBookmarked;
    }

    /**
     * Sets the flag on the caller's object before saving; if a Post row with the same id already
     * exists, createIfNotExists leaves that row unchanged.
     */
    public void insertBookmark(Post post) {
        post.setBookmarked(true);
        insertPost(post);
    }

    /**
     * Deletes every Post row with this url, flagged or not; the related category, tag and image
     * rows stay in place.
     */
    public void removeBookmark(Post post) {
        try {
            DeleteBuilder<Post, Integer> dq = getPostDao().deleteBuilder();
            dq.where().eq("url", post.getUrl());
            dq.delete();
        } catch (SQLException e) {
        }
    }

    /**
     * Deletes only the flagged Post rows; their related rows are not removed.
     */
    public void removeAllBookmarks() {
        try {
            DeleteBuilder<Post, Integer> dq = getPostDao().deleteBuilder();
            dq.where().eq("is_bookmarked", true);
            dq.delete();
        } catch (SQLException e) {
        }
    }

    /**
     * Related objects are written before the post itself, each with createIfNotExists so rows
     * already present are not inserted again. An SQL error stops at that point, so rows written
     * earlier stay and the post may be left unsaved.
     */
    public void insertPost(Post post) {
        try {
            List<PostCategory> categories = post.getCategories();
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    getPostCategoryDao().createIfNotExists(categories.get(i));
                }
            }

            List<Tag> tags = post.getTags();
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    getTagDao().createIfNotExists(tags.get(i));
                }
            }

            // The seven image sizes are stored before the Images row that refers to them.
            if (post.getThumbnailImages() != null) {
                getImageDao().createIfNotExists(post.getThumbnailImages().getFull());
                getImageDao().createIfNotExists(post.getThumbnailImages().getLarge());
                getImageDao().createIfNotExists(post.getThumbnailImages().getLynxImage());
                getImageDao().createIfNotExists(post.getThumbnailImages().getThumbnail());
                getImageDao().createIfNotExists(post.getThumbnailImages().getMedium());
                getImageDao().createIfNotExists(post.getThumbnailImages().getMediumLarge());
                getImageDao().createIfNotExists(post.getThumbnailImages().getFullWidth());
                getImagesDao().createIfNotExists(post.getThumbnailImages());
            }

            getAuthorDao().createIfNotExists(post.getAuthor());
            getCustomFieldDao().createIfNotExists(post.getCustomFields());
            getFacebookStatsDao().createIfNotExists(post.getFacebookStats());
            getPostDao().createIfNotExists(post);
        } catch (SQLException e) {
        }
    }

    /**
     * Re-reads each related object from its own table, matching by id. Any exception, including
     * one from a null object, silently skips the remaining refreshes.
     */
    private void refreshPostData(Post post) {
        try {
            List<PostCategory> categories = post.getCategories();
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    getPostCategoryDao().refresh(post.getCategories().get(i));
                }
            }

            List<Tag> tags = post.getTags();
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    getTagDao().refresh(post.getTags().get(i));
                }
            }

            getAuthorDao().refresh(post.getAuthor());
            getCustomFieldDao().refresh(post.getCustomFields());
            getImagesDao().refresh(post.getThumbnailImages());

            if (post.getThumbnailImages() != null) {
                getImageDao().refresh(post.getThumbnailImages().getFull());
                getImageDao().refresh(post.getThumbnailImages().getLarge());
                getImageDao().refresh(post.getThumbnailImages().getLynxImage());
                getImageDao().refresh(post.getThumbnailImages().getThumbnail());
                getImageDao().refresh(post.getThumbnailImages().getMedium());
                getImageDao().refresh(post.getThumbnailImages().getMediumLarge());
                getImageDao().refresh(post.getThumbnailImages().getFullWidth());
            }

            getFacebookStatsDao().refresh(post.getFacebookStats());
        } catch (Exception ex) {

        }
    }

}
