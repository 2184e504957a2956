/*
 * Recognizes RSS feed URLs by whether they end with one of the suffixes in Constants.RSS_PATHS,
 * tried in list order, and splits such a URL into its base and that suffix.
 */
package com.ixtania.lynx.rss;

import android.text.TextUtils;

import com.ixtania.lynx.utils.Constants;

public class RssUtils {
    public static boolean isRssUrl(String url){
        if(!TextUtils.isEmpty(url)) {
            for(int i = 0; i< Constants.RSS_PATHS.size(); i++) {
                if(url.endsWith(Constants.RSS_PATHS.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String[] getRssUrlParts(String url) {
        if(!TextUtils.isEmpty(url)) {
            for(int i = 0; i< Constants.RSS_PATHS.size(); i++) {
                if(url.endsWith(Constants.RSS_PATHS.get(i))) {
                    // replace removes every occurrence of the matched suffix, not only the
                    // trailing one. The second element is the suffix itself. Empty or unmatched
                    // URLs give null.
                    return new String[] {url.replace(Constants.RSS_PATHS.get(i), ""), Constants.RSS_PATHS.get(i)};
                }
            }
        }

        return null;
    }
}
