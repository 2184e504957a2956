package com.ixtania.lynx.asynctasks;

import com.ixtania.lynx.api.FetchJsonAsyncTask;
import com.ixtania.lynx.interfaces.IAsyncCallback;

/**
 * GETs a web page off the main thread. The callback gets its HTML, or null when the request failed
 * or did not answer 200, and the url as second argument.
 */
public class GetHtmlFromUrlAsyncTask extends FetchJsonAsyncTask {

    public GetHtmlFromUrlAsyncTask(String url, IAsyncCallback<String> callback) {
        super(callback, url);
    }
}
