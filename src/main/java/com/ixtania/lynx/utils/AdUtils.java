package com.ixtania.lynx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.ads.AdClicksViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the per-ad click and view counters as a JSON list in preferences until they are posted.
 */
public class AdUtils {

    private static final String KEY = "ad_clicks_views";
    private static final Gson gson = new Gson();

    /**
     * All stored counters, or null when nothing is stored.
     */
    public static List<AdClicksViews> getAdsClicksViews(Context context) {
        String json = SharedPreferencesHelper.getString(context, KEY, null);
        if (TextUtils.isEmpty(json))
            return null;
        List<AdClicksViews> list = gson.fromJson(json, new TypeToken<List<AdClicksViews>>() {}.getType());
        return (list == null || list.isEmpty()) ? null : list;
    }

    public static void resetAdClicksViews(Context context) {
        SharedPreferencesHelper.putString(context, KEY, null);
    }

    /**
     * The stored counters of one ad, or null when it has none.
     */
    public static AdClicksViews getAdClicksViews(Context context, String adId) {
        List<AdClicksViews> list = getAdsClicksViews(context);
        if (list != null) {
            for (AdClicksViews item : list) {
                if (adId.equals(item.getId()))
                    return item;
            }
        }
        return null;
    }

    /**
     * Replaces the stored counters with the same ad id, or adds them.
     */
    public static void insertAdClicksViews(Context context, AdClicksViews adClicksViews) {
        List<AdClicksViews> list = getAdsClicksViews(context);
        if (list == null)
            list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (adClicksViews.getId().equals(list.get(i).getId())) {
                list.remove(i);
                break;
            }
        }
        list.add(adClicksViews);
        SharedPreferencesHelper.saveJson(context, list, KEY);
    }
}
