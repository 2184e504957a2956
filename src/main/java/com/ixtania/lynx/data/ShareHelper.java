package com.ixtania.lynx.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds ACTION_SEND intents that share a post's title and link. The image url is not attached.
 */
public class ShareHelper {

    /**
     * Lets the user pick any app that can share text.
     */
    public static void share(Context context, String title, String url, String image) {
        start(context, Intent.createChooser(buildIntent(title, url), title));
    }

    /**
     * Shares straight to the app with the given package, or through the chooser when that app is
     * not installed.
     */
    public static void shareWithPackageName(String packageName, Context context, String title, String url, String image) {
        Intent intent = buildIntent(title, url);
        intent.setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) != null)
            start(context, intent);
        else
            share(context, title, url, image);
    }

    public static void shareOnEmail(Context context, String title, String url, String image) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        start(context, Intent.createChooser(intent, title));
    }

    private static Intent buildIntent(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
