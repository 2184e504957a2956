/*
 * Sends an HTTP HEAD request to baseUrl + rssPath in the background and reports whether it
 * answered with 200. The result goes to the optional callback on the main thread as "1" or "0",
 * together with the path that was checked.
 */
package com.ixtania.lynx.asynctasks;

import android.os.AsyncTask;

import com.ixtania.lynx.interfaces.IAsyncCallback;

import java.net.HttpURLConnection;
import java.net.URL;

public class CheckUrlExistsAsyncTask extends AsyncTask<String, Void, String> {

    private String baseUrl;
    private String rssPath;
    private IAsyncCallback<String> callback;

    public CheckUrlExistsAsyncTask(String baseUrl, String rssPath, IAsyncCallback<String> callback) {
        super();
        this.baseUrl = baseUrl;
        this.rssPath = rssPath;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != callback)
            callback.handlePreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The result stays "0" when opening or querying the connection throws, so a network error
        // looks the same as a missing URL.
        String result = "0";
        try {
            // This static default applies to every HttpURLConnection created later in the process,
            // not only to this one.
            HttpURLConnection.setFollowRedirects(true);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(baseUrl + rssPath).openConnection();
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod("HEAD");
            result = (con.getResponseCode() == HttpURLConnection.HTTP_OK) ? "1" : "0";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // rssPath is passed back as the second argument so the caller knows which path this result
        // belongs to.
        if (null != callback)
            callback.handlePostExecute(result, rssPath);
    }
}
