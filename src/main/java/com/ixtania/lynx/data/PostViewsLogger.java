/*
 * Counts post views per category id in a synchronized map, with each count mirrored in preferences
 * under "views_for_category_" plus the id. initializeViewsMap must run first, because
 * incrementViewCount only counts ids the map already holds. storeViewsMap writes every count back
 * to preferences and empties the map.
 */
package com.ixtania.lynx.data;

import android.content.Context;

import com.ixtania.lynx.models.darko.Category;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PostViewsLogger {

    private static final String TAG = PostViewsLogger.class.getSimpleName();
    private static PostViewsLogger instance;
    private Map<Integer, Integer> viewsMap;

    public static PostViewsLogger get() {
        if (instance == null) {
            instance = new PostViewsLogger();
        }
        return instance;
    }

    /**
     * Replaces any earlier map, so only the categories in this list are counted afterwards. Each
     * count starts from its stored value, or 0 when none is stored.
     */
    public void initializeViewsMap(Context context, List<Category> categories) {
        viewsMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        for (int i = 0; i < categories.size(); i++) {
            String key = "views_for_category_" + categories.get(i).getId();
            int views = SharedPreferencesHelper.getInt(context, key, 0);
            viewsMap.put(categories.get(i).getId(), views);
        }
    }

    public void storeViewsMap(Context context) {
        Iterator<Map.Entry<Integer, Integer>> it = viewsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> pair = it.next();
            String key = "views_for_category_" + pair.getKey();
            SharedPreferencesHelper.putInt(context, key, pair.getValue());
            // Emptying the map means later increments are ignored until initializeViewsMap runs
            // again.
            it.remove();
        }
    }

    /**
     * Writes each new count at once; for example, a stored 4 for category 7 becomes 5. A null map
     * or an unknown id changes nothing.
     */
    public void incrementViewCount(Context context, int category) {
        if (viewsMap != null && viewsMap.containsKey(category)) {
            int views = viewsMap.get(category) + 1;
            viewsMap.put(category, views);
            String key = "views_for_category_" + category;
            SharedPreferencesHelper.putInt(context, key, views);
        }
    }

    public void logAllViews() {
        Iterator<Map.Entry<Integer, Integer>> it = viewsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> pair = it.next();
        }
    }

}
