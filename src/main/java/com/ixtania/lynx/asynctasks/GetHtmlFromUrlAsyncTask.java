package com.ixtania.lynx.asynctasks;

import android.os.AsyncTask;

import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.utils.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a web page off the main thread. The callback gets its HTML, or null when the request failed
 * or did not answer 200, and the url as second argument.
 */
public class GetHtmlFromUrlAsyncTask extends AsyncTask<Void, Void, String> {

    private String url;
    private IAsyncCallback<String> callback;

    public GetHtmlFromUrlAsyncTask(String url, IAsyncCallback<String> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.handlePreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String html = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(true);
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                html = StringUtils.parseISToString(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    @Override
    protected void onPostExecute(String html) {
        if (callback != null)
            callback.handlePostExecute(html, url);
    }
}
