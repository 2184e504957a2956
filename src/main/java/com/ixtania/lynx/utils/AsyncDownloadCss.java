/*
 * Background task that opens the first given url with HttpURLConnection, streams the response body
 * into style.css.tmp in the app's files directory, and then renames that file over style.css. The
 * Boolean result is true only when the rename succeeds, and any exception ends the task with
 * false.
 */
package com.ixtania.lynx.utils;

import android.os.AsyncTask;

import com.ixtania.lynx.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the posts stylesheet from the given url into the app's files directory as
 * style.css. The file is replaced only after a complete download.
 */
public class AsyncDownloadCss extends AsyncTask<String, Void, Boolean> {

    private MyApp app;

    public AsyncDownloadCss(MyApp app) {
        this.app = app;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        File file = new File(app.getFilesDir(), "style.css");
        File tmp = new File(app.getFilesDir(), "style.css.tmp");
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 ends the task with false before anything is written, so an
            // existing style.css is left as it was.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            out.close();
            in.close();
            // The result of renameTo becomes the task's result; when it returns false, the
            // temporary file stays in place.
            return tmp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever part of the temporary file was written, so a failed download leaves
            // no partial file behind.
            tmp.delete();
            return false;
        }
    }
}
