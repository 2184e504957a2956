/*
 * Fetches and parses an RSS feed off the main thread and reports to an optional callback:
 * handlePreExecute before the work and handlePostExecute with the feed afterwards. The url is
 * adjusted, then redirects given in the Location header are followed, and the last url is read by
 * RssReader. Any exception leaves the feed null, and the callback receives that null.
 */
package com.ixtania.lynx.api;

import android.os.AsyncTask;

import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.rss.RssReader;

import java.net.URL;

public class RetrieveRssAsyncTask extends AsyncTask<Void, Void, RssFeed> {

    private String rssUrl;
    private IAsyncCallback<RssFeed> callback;

    public RetrieveRssAsyncTask(String url, IAsyncCallback<RssFeed> callback) {
        this.rssUrl = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.handlePreExecute();
    }

    @Override
    protected RssFeed doInBackground(Void... params) {
        RssFeed feed = null;

        try {
            // Urls ending with "/feed" get a trailing slash.
            if (rssUrl.endsWith("/feed")) {
                rssUrl += "/";
            }

            // Follow up to 3 redirects given by the "Location" header.
            URL url = new URL(rssUrl);
            // Reading the header triggers the request; if no Location header is present, the loop
            // below never runs and the original url is read.
            String location = url.openConnection().getHeaderField("Location");

            int count = 0;
            // The loop makes at most three hops, so the third target is read even if it redirects
            // again.
            while (count < 3 && location != null) {
                url = new URL(location);
                location = url.openConnection().getHeaderField("Location");
                count++;
            }

            feed = RssReader.read(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return feed;
    }

    @Override
    protected void onPostExecute(RssFeed rssFeed) {
        if (callback != null)
            callback.handlePostExecute(rssFeed, null);
    }
}
