/*
 * Static file helpers. They create the base storage directory and a .nomedia marker under
 * Constants.BASE_DIRECTORY_PATH, check for app-private files, and fetch or delete the cached
 * style.css in the app's files directory.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.util.Log;

import com.ixtania.lynx.MyApp;

import java.io.File;
import java.io.IOException;

public class StorageUtils
{
    private static final String TAG = "StorageUtils";

    /**
     * Uses mkdir rather than mkdirs, so parent directories must already exist. It returns false
     * both on failure and when the directory is already present.
     */
    public static boolean initStorageDirectory()
    {
        File rootDirectory = new File(Constants.BASE_DIRECTORY_PATH);
        return rootDirectory.mkdir();
    }

    public static void createNoMediaFile()
    {
        try
        {
            // The name is joined by plain string concatenation, so the base path must end with a
            // separator for the file to sit inside that directory.
            File noMediaFile = new File(Constants.BASE_DIRECTORY_PATH + ".nomedia");
            if (!noMediaFile.exists())
            {
                noMediaFile.createNewFile();
            }
        }
        catch (IOException e)
        {
            // ignored: storage may not be accessible
        }
    }

    public static boolean fileExists(String fileName, Context context)
    {
        File file = context.getFileStreamPath(fileName);
        return file.exists();
    }

    public static void downloadCssFile(MyApp app, boolean replace)
    {
        if (app.getMasterData() != null)
        {
            File file = new File(app.getFilesDir(), "style.css");
            // The download starts when style.css is missing or replace is true. It passes the
            // posts style value from master data.
            if (!file.exists() || replace)
            {
                AsyncDownloadCss adc = new AsyncDownloadCss(app);
                adc.execute(app.getMasterData().getPosts().getStyle());
            }
        }
        else
            Log.e(TAG, "null");
    }

    public static void deleteCssFile(Context context)
    {
        File dir = context.getFilesDir();
        File file = new File(dir, "style.css");
        // The result of delete is discarded, so a missing file causes no error.
        file.delete();
    }
}
