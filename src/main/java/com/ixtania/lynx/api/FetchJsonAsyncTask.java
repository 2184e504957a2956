package com.ixtania.lynx.api;

import android.os.AsyncTask;

import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.utils.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url (JSON, or a page's HTML) off the main thread. The callback gets the body, or null when the request failed
 * or did not answer 200, and the url as second argument.
 */
public class FetchJsonAsyncTask extends AsyncTask<Void, Void, String> {

    private IAsyncCallback<String> callback;
    private String url;

    public FetchJsonAsyncTask(IAsyncCallback<String> callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.handlePreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                result = StringUtils.parseISToString(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null)
            callback.handlePostExecute(result, url);
    }
}
