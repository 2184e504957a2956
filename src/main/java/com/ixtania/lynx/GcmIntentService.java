package com.ixtania.lynx;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.ixtania.lynx.activity.PostActivity;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.NotificationWrapper;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
    /**
     * Every notification uses this one ID, so a new push replaces the one still shown instead of
     * stacking beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "GcmIntentService";
    /**
     * Set for each message in onHandleIntent and read by sendNotification. IntentService handles
     * one intent at a time on its worker thread, so the field holds the message being handled.
     */
    private NotificationWrapper wrapper;

    /**
     * The system creates the service through this no-argument constructor. The string only names
     * the worker thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    public GcmIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging
                    .getInstance(this);


            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);

            if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                for (String key : extras.keySet()) {
                    extras.get(key);
                }


                // only regular GCM messages are handled
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                        .equals(messageType)) {

                    MyApp app = ((MyApp) getApplication());
                    String msgPush = extras.getString("message");

                    // legacy push notifications may not have JSON format
                    try {
                        Gson gson = new Gson();
                        // A null or missing "message" also yields a null wrapper, so that message
                        // takes the legacy path below.
                        wrapper = gson.fromJson(msgPush, NotificationWrapper.class);
                    } catch (Exception x) {
                        wrapper = null;
                    }

                    String code = SharedPreferencesHelper.getString(app, "code", "");


                    // With version activation on, a JSON push is dropped unless its code matches
                    // the one saved in preferences. Legacy pushes skip this check.
                    if (getResources().getBoolean(R.bool.should_activate_version)) {
                        if (wrapper != null) {
                            // message not for this app
                            if(!wrapper.getCode().equals(code)) {
                                return;
                            }
                        }
                    }


                    if (wrapper != null) {


                        if (wrapper.getPushType().equals("refreshApp")) {

                            // Template refresh pushes are ignored unless version activation is on.
                            if (!getResources().getBoolean(R.bool.should_activate_version)) {
                                return;
                            }

                            int currentTemplate = app.getMasterData().getTemplate();
                            int newTemplate = wrapper.getTemplateId();

                            // check if template changed
                            if(currentTemplate != newTemplate) {

                                // set new template
                                app.setCurrentTemplate(app.instantiateTemplate(newTemplate));

                                // start main Activity
                                Intent newsIntent = new Intent(getBaseContext(), app.getCurrentTemplate().getNewsActivity());
                                // NEW_TASK is required to start an activity from a service
                                // context. CLEAR_TASK removes activities built with the old
                                // template so none stays on the back stack.
                                newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                newsIntent.putExtra("refresh", true);
                                startActivity(newsIntent);


                            } else {
                                // send broadcast push to refresh home template
                                Intent refreshIntent = new Intent();
                                // When the template is unchanged, the running UI is told to
                                // refresh through this broadcast action instead of being
                                // restarted.
                                refreshIntent.setAction("press.lynx.lynx0vmnes.REFRESH");
                                sendBroadcast(refreshIntent);
                            }
                        } else if (wrapper.getPushType().equals("newPost")) {

                            // push notification with new post
                            if (wrapper.getOpen().equals("detail")) {
                                Intent postIntent = new Intent(this, PostActivity.class);
                                // Only "detail" pushes carry a post ID. The other branches open
                                // PostActivity without one.
                                postIntent.putExtra("post_id", wrapper.getPostId());
                                postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                sendNotification(wrapper.getContent(), postIntent);

                            } else {
                                Intent postIntent = new Intent(this, PostActivity.class);
                                postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                sendNotification(wrapper.getContent(), postIntent);
                            }
                        } else {

                            Intent postIntent = new Intent(this, PostActivity.class);
                            postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            sendNotification(wrapper.getContent(), postIntent);
                        }
                    } else {
                        // legacy push notification without JSON
                        String code2 = extras.getString("code");
                        // Legacy pushes open StartActivity with the code from the raw extras, and
                        // the notification shows the message text as received.
                        Intent startIntent = new Intent(this, StartActivity.class);
                        startIntent.putExtra("code", code2);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sendNotification(msgPush, startIntent);
                    }
                }
            }
        } catch (Exception x) {
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver, also after an early
            // return or an exception.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void sendNotification(String msg, Intent intent) {
        try {
            //reference to the system NotificationManager
            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);


            // Request code 0 plus FLAG_UPDATE_CURRENT: intents for the same activity match
            // regardless of extras. The existing PendingIntent is therefore reused with the newest
            // extras, so the latest post_id replaces an earlier one.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Html.fromHtml converts markup, so tags in the push text are not shown literally.
            String text =  String.valueOf(Html.fromHtml(msg));

            //big text style allows us to expand notification to see more text
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this).setSmallIcon(R.drawable.app_icon)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setWhen(System.currentTimeMillis())
                    .setContentText(text)
                    .setContentTitle(getString(R.string.app_name));
            //app icon used as large icon
            builder.setLargeIcon(BitmapFactory.decodeResource(this
                    .getResources(), R.drawable.app_icon));

            // setDefaults replaces the flags each time, so they are gathered first and set once.
            int defaults = Notification.DEFAULT_LIGHTS;
            /*
             * if wrapper is null -> since push notification is coming from a
             * legacy code (not JSON)
             */
            if (wrapper != null) {
                builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(text));
                // Only the exact string "1" enables sound. Null or any other value leaves it off,
                // and vibrate below follows the same rule.
                if ("1".equals(wrapper.getPushSound())) {
                    defaults |= Notification.DEFAULT_SOUND;
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                }
                if ("1".equals(wrapper.getPushVibrate())) {
                    defaults |= Notification.DEFAULT_VIBRATE;
                }
            } else {
                defaults |= Notification.DEFAULT_SOUND;
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            builder.setDefaults(defaults);
            //high priority
            builder.setPriority(Notification.PRIORITY_HIGH);


            // Because the ID is fixed, a push that replaces a notification still on screen updates
            // it without alerting again.
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(contentIntent);
            //cancel notification after taping it (opening)
            builder.setAutoCancel(true);


            // Notify
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception x) {
        }
    }
}
