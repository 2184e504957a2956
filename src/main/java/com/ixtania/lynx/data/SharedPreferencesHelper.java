package com.ixtania.lynx.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtania.lynx.models.facebook.FacebookStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's default shared preferences. Putting a null string removes the key,
 * so a later read returns the caller's default.
 */
public class SharedPreferencesHelper {

    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (value == null)
            prefs(context).edit().remove(key).apply();
        else
            prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The list is kept as a JSON array string. A missing or empty value gives an empty list.
     */
    public static List<String> getStringList(Context context, String key, String defValue) {
        String json = getString(context, key, defValue);
        List<String> list = null;
        if (!TextUtils.isEmpty(json))
            list = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
        return list != null ? list : new ArrayList<String>();
    }

    public static void putStringList(Context context, String key, List<String> values) {
        putString(context, key, values == null ? null : gson.toJson(values));
    }

    /**
     * Stores the Gson JSON of value under key.
     */
    public static void saveJson(Context context, Object value, String key) {
        putString(context, key, value == null ? null : gson.toJson(value));
    }

    /**
     * Facebook stats saved by saveJson under "facebook_stats", or null when none are saved.
     */
    public static List<FacebookStats> getFacebookStats(Context context) {
        String json = getString(context, "facebook_stats", null);
        if (TextUtils.isEmpty(json))
            return null;
        return gson.fromJson(json, new TypeToken<List<FacebookStats>>() {}.getType());
    }
}
