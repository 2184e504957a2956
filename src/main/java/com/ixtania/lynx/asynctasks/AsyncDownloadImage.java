/*
 * Downloads and saves in doInBackground, so the file is written before onPostExecute runs. The
 * callback is optional and must be set before execute for handlePreExecute to fire. It gets
 * fileName back as its second argument.
 */
package com.ixtania.lynx.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image and saves it as PNG under Constants.BASE_DIRECTORY_PATH + fileName. The
 * callback gets the bitmap, or null when it could not be downloaded. A failed save is ignored.
 */
public class AsyncDownloadImage extends AsyncTask<String, Void, Bitmap> {

    private String fileName;
    private IAsyncCallback<Bitmap> callback;

    public AsyncDownloadImage(String fileName) {
        this.fileName = fileName;
    }

    public void setCallback(IAsyncCallback<Bitmap> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.handlePreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap = null;
        try {
            // Only the first url given to execute is used. The status is not checked: an error
            // reply makes getInputStream throw, and a body that is not an image makes decodeStream
            // return null.
            HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
            InputStream in = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            try {
                File file = new File(Constants.BASE_DIRECTORY_PATH + fileName);
                // Missing parent folders are created first, or opening the output stream would
                // fail.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so compress ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null)
            callback.handlePostExecute(bitmap, fileName);
    }
}
