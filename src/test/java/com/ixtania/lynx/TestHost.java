package com.ixtania.lynx;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.controllers.FBNativeAdManager;
import com.ixtania.lynx.data.CacheManager;
import com.ixtania.lynx.data.PostViewsLogger;
import com.ixtania.lynx.server.ReplacementServer;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.AnalyticsHelper;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.singletons.PostsHolder;
import com.ixtania.lynx.singletons.SessionManager;
import com.ixtania.lynx.utils.FontManager;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the tests and the launcher: the replacement server, and a main looper
 * that runs in step with real time while the app's background work (HTTP, AsyncTasks) goes on.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Readies the host for a test: the replacement server runs, and this device, like one without
     * Google Play services, binds no ad-id service (the Facebook SDK asks for it).
     */
    public static ReplacementServer prepare() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            return ReplacementServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("the replacement server could not start on port 80", e);
        }
    }

    /**
     * Runs the main looper, advancing its clock with real time, until nothing has happened on it
     * for quietMs or maxMs have passed.
     */
    public static void settle(long quietMs, long maxMs) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - start < maxMs) {
            boolean busy = !main.isIdle();
            main.idleFor(Duration.ofMillis(25));
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince >= quietMs) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void settle() {
        settle(1500, 20000);
    }

    /**
     * Ends the app's process as the system does: Robolectric makes a new MyApp for each test but
     * keeps static fields, so the app's singletons (and Picasso's) are dropped after each test, and
     * ButterKnife's clicks, paused for a moment after each click, are on again.
     */
    public static void endProcess() throws ReflectiveOperationException {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        for (Class<?> c : List.of(MyApp.class, MasterDataManager.class, CategoriesManager.class, AdsManager.class,
                AnalyticsHelper.class, SessionManager.class, FontManager.class, PostsHolder.class, CacheManager.class,
                PostViewsLogger.class, FBNativeAdManager.class, BaseActivity.class, Picasso.class)) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Launches the app from its launcher activity, as a user does, with the "code" extra when code
     * is not null (as a pushed code does), and returns the front activity once the app settles.
     */
    public static Activity start(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        if (code != null) {
            intent.putExtra("code", code);
        }
        return launch(intent);
    }

    /** Starts the activity the intent names, as the system would, and follows where it leads. */
    public static Activity launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle();
        return follow(activity);
    }

    /**
     * Does the system's part when the app starts one of its own activities: each started intent
     * that names an activity of the app is built and shown in turn. Returns the front activity.
     */
    public static Activity follow(Activity current) {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            current = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Delivers a push as the system does: the broadcast to the receiver, with the "message" extra
     * and the "code" extra when code is not null, then the service it starts; then settles.
     */
    public static void push(String message, String code) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        push.putExtra("message", message);
        if (code != null) {
            push.putExtra("code", code);
        }
        app.sendBroadcast(push);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        Assert.assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create()
                .startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        Shadows.shadowOf((Looper) looper.get(service)).idle();
        settle();
    }

    /** The text view inside this view whose text is this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that takes the tap, as a user does; then settles. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The texts of the shown views of this activity, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = textView.getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
