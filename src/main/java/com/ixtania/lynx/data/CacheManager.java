/*
 * Keeps process-wide cached values in a single lazily created instance: header and footer strings,
 * a YouTube playlist, Twitter JSON, a tag wrapper and a list of redeem periods. Only the redeem
 * periods are persisted. initRedeemedPeriods loads them from the "redeem_periods" preference as a
 * JSON list, and every add or reset rewrites the whole list. isPostRedeemed tests a post's date
 * against those periods.
 */
package com.ixtania.lynx.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtania.lynx.models.RedeemPeriod;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.darko.TagWrapper;
import com.ixtania.lynx.models.youtube.Playlist;
import com.ixtania.lynx.utils.DateTimeUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheManager {

    private static final String TAG = CacheManager.class.getSimpleName();
    private static CacheManager instance;
    private String header;
    private String footer;
    private Playlist youtubePlaylist;
    private String twitterJson;
    private List<RedeemPeriod> redeemPeriods;
    private TagWrapper tagWrapper;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CacheManager get() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Drops only the playlist and the Twitter JSON; the header, footer, tag wrapper and redeem
     * periods are kept.
     */
    public void clearCache() {
        youtubePlaylist = null;
        twitterJson = null;
    }

    /**
     * When nothing is stored, the current list is left as it is, which is null before any add or
     * reset.
     */
    public void initRedeemedPeriods(Context context) {
        String json = SharedPreferencesHelper.getString(context, "redeem_periods", null);
        if (json != null) {
            Type type = new TypeToken<List<RedeemPeriod>>() {
            }.getType();
            Gson gson = new Gson();
            redeemPeriods = gson.fromJson(json, type);
        }
    }

    /**
     * Parses only the first ten characters of the post's date string. Both bounds are exclusive,
     * so a post dated exactly on a start or end date does not match. A null list, or a parse error
     * before any match, gives false.
     */
    public boolean isPostRedeemed(Post post) {
        boolean isRedeemed = false;
        if (redeemPeriods != null) {
            try {
                for (RedeemPeriod r : redeemPeriods) {
                    Date postDate = DateTimeUtils.getDateFromString(post.getDate().substring(0, 10));
                    Date startDate = DateTimeUtils.getDateFromString(r.getStartDate());
                    Date endDate = DateTimeUtils.getDateFromString(r.getEndDate());

                    if (postDate.after(startDate) && postDate.before(endDate)) {
                        isRedeemed = true;
                        break;
                    }
                }
            } catch (ParseException ex) {
            }
        }
        return isRedeemed;
    }

    /**
     * Creates the list if it was never loaded, appends the period and stores the whole list again
     * as JSON.
     */
    public void addRedeemPeriod(Context context, RedeemPeriod period) {
        if (redeemPeriods == null) {
            redeemPeriods = new ArrayList<RedeemPeriod>();
        }
        redeemPeriods.add(period);
        Gson gson = new Gson();
        String json = gson.toJson(redeemPeriods);
        SharedPreferencesHelper.putString(context, "redeem_periods", json);
    }

    /**
     * Stores an empty JSON array, so a later initRedeemedPeriods loads an empty list rather than
     * leaving the field null.
     */
    public void resetRedeemPeriod(Context context) {
        redeemPeriods = new ArrayList<RedeemPeriod>();
        Gson gson = new Gson();
        String json = gson.toJson(redeemPeriods);
        SharedPreferencesHelper.putString(context, "redeem_periods", json);
    }

    public Playlist getYoutubePlaylist() {
        return youtubePlaylist;
    }

    public void setYoutubePlaylist(Playlist youtubePlaylist) {
        this.youtubePlaylist = youtubePlaylist;
    }

    public String getTwitterJson() {
        return twitterJson;
    }

    public void setTwitterJson(String twitterJson) {
        this.twitterJson = twitterJson;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public TagWrapper getTagWrapper() {
        return tagWrapper;
    }

    public void setTagWrapper(TagWrapper tagWrapper) {
        this.tagWrapper = tagWrapper;
    }

}
