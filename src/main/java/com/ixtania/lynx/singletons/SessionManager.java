/*
 * Collects usage data for one app session and uploads it when the session stops. startSession
 * builds a record with the device model, start time, daily session number and app code, unless
 * app.getShouldActivateVersion() is true. addPostToSessionData and addSearchTermToSessionData
 * append to that record while it exists. stopSession adds the stored "registration_id" as user
 * token, plus the stop time, and uploads the record in the background only when both the token and
 * the app code are non-empty.
 */
package com.ixtania.lynx.singletons;

import android.content.Context;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.api.PostSessionDataAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.session.SearchWrapper;
import com.ixtania.lynx.models.session.Session;
import com.ixtania.lynx.models.session.SessionPost;
import com.ixtania.lynx.models.session.SessionPostsWrapper;
import com.ixtania.lynx.models.session.SessionWrapper;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SessionManager {

    private static SessionManager instance;

    public static SessionManager get() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private final static String TAG = "SessionManager";

    private SessionWrapper sessionWrapper;

    /**
     * Each call replaces any previous record, so posts and searches collected earlier are
     * discarded. When getShouldActivateVersion is true, nothing is built and any earlier record
     * stays.
     */
    public void startSession(Context context) {

        MyApp app = (MyApp) context.getApplicationContext();

        if (!app.getShouldActivateVersion()) {

            sessionWrapper = new SessionWrapper();

            sessionWrapper.setSession(new Session());

            sessionWrapper.getSession().setDeviceId("");
            sessionWrapper.getSession().setTypeDevice("android");
            sessionWrapper.getSession().setModelDevice(Utils.getDeviceName());

            sessionWrapper.getSession().setTimeStart(
                    DateTimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));

            sessionWrapper.getSession().setLongitude("");
            sessionWrapper.getSession().setLatitude("");

            // getSessionCount also advances the persisted daily counter, so it runs exactly once
            // per started session.
            int sessionCount = getSessionCount(context);
            sessionWrapper.getSession().setSession(sessionCount + "");

            // The flag passed here is always false, because this branch runs only when
            // getShouldActivateVersion returned false.
            String appCode = Utils.getAppCode(context, app.getShouldActivateVersion());
            sessionWrapper.getSession().setApplication(appCode);

            SessionPostsWrapper postsWrapper = new SessionPostsWrapper();

            postsWrapper.setPost(new ArrayList<SessionPost>());

            sessionWrapper.getSession().setPosts(postsWrapper);

            SearchWrapper searchWrapper = new SearchWrapper();

            searchWrapper.setPhrase(new ArrayList<String>());

            sessionWrapper.getSession().setSearch(searchWrapper);
        }
    }

    /**
     * Does nothing if no session was started. The record is not cleared afterwards, so later
     * additions still go into the same record.
     */
    public void stopSession(Context context) {

        if (this.sessionWrapper != null) {

            // save user token
            String userToken = SharedPreferencesHelper.getString(
                    context, "registration_id", "");

            this.sessionWrapper.getSession().setUserToken(userToken);

            // add time stop
            this.sessionWrapper.getSession().setTimeStop(
                    DateTimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));

            // The upload is skipped when no registration id is stored or no app code was resolved.
            // Its result is ignored by the empty callback.
            if (!"".equals(userToken) && !"".equals(this.sessionWrapper.getSession().getApplication())) {
                new PostSessionDataAsyncTask(new IAsyncCallback<String>() {
                    @Override
                    public void handlePreExecute() {

                    }

                    @Override
                    public void handlePostExecute(String model, String extra) {

                    }
                }).execute(this.sessionWrapper);
            }
        }
    }

    /**
     * Silently ignored when no session exists; the same holds for search terms.
     */
    public void addPostToSessionData(SessionPost sessionPost) {
        if (this.sessionWrapper != null) {
            this.sessionWrapper.getSession().getPosts().getPost().add(sessionPost);
        }
    }

    public void addSearchTermToSessionData(String searchTerm) {
        if (this.sessionWrapper != null) {
            this.sessionWrapper.getSession().getSearch().getPhrase().add(searchTerm);
        }
    }

    /**
     * Numbers sessions within a calendar day and persists the count. The date is formatted as
     * dd-MMM-yyyy in the default locale and compared with "session_current_day". The first call on
     * a new day stores that date and returns 1, and later calls that day return 2, 3 and so on.
     * Every call writes the new count, so calling it only to read the value also changes it.
     */
    public int getSessionCount(Context context) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        String lastDate = SharedPreferencesHelper.getString(context,
                "session_current_day",
                "");

        int sessionCount = SharedPreferencesHelper.getInt(context,
                "session_daily_count",
                0);

        if (formattedDate.equals(lastDate)) {
            sessionCount++;

            SharedPreferencesHelper.putInt(context,
                    "session_daily_count",
                    sessionCount);
        } else {
            sessionCount = 1;

            SharedPreferencesHelper.putInt(context,
                    "session_daily_count",
                    sessionCount);

            SharedPreferencesHelper.putString(context,
                    "session_current_day",
                    formattedDate);
        }

        return sessionCount;
    }
}
