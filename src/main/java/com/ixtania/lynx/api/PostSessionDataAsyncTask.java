/*
 * Runs the session upload as an AsyncTask. The callback's pre hook runs on the main thread, the
 * serialising and POST run in the background, and the reply comes back on the main thread with no
 * url argument.
 */
package com.ixtania.lynx.api;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.session.SessionWrapper;
import com.ixtania.lynx.utils.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the session as JSON to the Lynx API's "session/add". The callback gets the reply body, or
 * null when the post failed.
 */
public class PostSessionDataAsyncTask extends AsyncTask<SessionWrapper, Void, String> {

    private IAsyncCallback<String> callback;

    public PostSessionDataAsyncTask(IAsyncCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null)
            callback.handlePreExecute();
    }

    @Override
    protected String doInBackground(SessionWrapper... sessions) {
        String result = null;
        try {
            // The path is appended directly, so the lynx_api_url resource must end with "/"; a
            // base of .../api/ becomes .../api/session/add.
            String url = MyApp.getInstance().getString(R.string.lynx_api_url) + "session/add";
            // Only the first session passed to execute is sent. Calling execute with none throws
            // here, the catch takes it, and the callback gets null.
            byte[] body = new Gson().toJson(sessions[0]).getBytes(StandardCharsets.UTF_8);

            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The body must be written before getResponseCode, because that call sends the request
            // and the output can no longer be written after it.
            OutputStream out = con.getOutputStream();
            out.write(body);
            out.close();

            // Any status other than 200 leaves result null, including other 2xx codes such as 201.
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
            callback.handlePostExecute(result, null);
    }
}
