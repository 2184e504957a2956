package com.ixtania.lynx.utils;

import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Folder on external storage for downloaded files such as the logo. Ends with a separator.
     */
    public static final String BASE_DIRECTORY_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lynx/";

    /**
     * Feed paths tried after a site's base url, in this order. They have no leading slash.
     */
    public static final List<String> RSS_PATHS = Arrays.asList(
            "feed", "rss", "feed.xml", "rss.xml", "index.xml");

    /**
     * Shown on the "preparing your app" screen, one at a time.
     */
    public static final List<String> PREPARING_APP_MESSAGES = Arrays.asList(
            "We are preparing your app",
            "We are putting your news in place",
            "We are styling your app",
            "We are setting up your categories",
            "We are adding the finishing touches to your app");
}
