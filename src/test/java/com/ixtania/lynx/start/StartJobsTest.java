/*
 * Runs the start screen as a user would, through three helpers that other start tests import: type
 * fills the website field and returns the same activity, click performs a click and settles the
 * looper before following to the activity in front, and pref reads a string from the default
 * shared preferences. Tests cover a later launch after the demo, Done on a known website, a typed
 * code, a new RSS website, back from the preparing screen, and Notify me with its sign-in dialog.
 * Outcomes are checked on the screen shown and in what the test server received.
 */
package com.ixtania.lynx.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.utils.Constants;

import com.ixtania.lynx.templates.template3.Template3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start and activation jobs as a user runs them: the start screen, a website, a code, the
 * demo, a new RSS website and "Notify me" on the preparing screen.
 */
public class StartJobsTest extends AppTestCase {

    static Activity type(Activity start, String text) {
        ((EditText) start.findViewById(R.id.et_enter_website)).setText(text);
        // Returning the same activity lets a call chain straight into click.
        return start;
    }

    static Activity click(Activity activity, View view) {
        view.performClick();
        // the preparing screen's ellipsis ticks each second, so the looper is never long quiet there
        TestHost.settle(1500, 5000);
        // follow gives the activity in front after the click, which may be a new screen.
        return TestHost.follow(activity);
    }

    static String pref(String key) {
        // Null when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void laterLaunchGoesStraightToTheActiveSitesNews() {
        Activity start = TestHost.start(null);
        assertTrue(start instanceof StartActivity);
        assertTrue(TestHost.shownTexts(start).containsAll(List.of("See the magic", "Website demo")));

        // The demo activates a site, so the second start skips the start screen.
        click(start, start.findViewById(R.id.btn_website_demo));
        Activity later = TestHost.start(null);

        assertEquals(com.ixtania.lynx.templates.template1.NewsActivity.class, later.getClass());
        assertTrue(TestHost.shownTexts(later).contains("The river festival draws record crowds"));
        // Only the demo sent a verify request; the later launch did not verify again.
        assertEquals(1, server.received("lynx-api.example/demo/verify").size());
    }

    @Test
    public void enterOnAKnownWebsiteOpensItsTemplatesNews() {
        Activity start = type(TestHost.start(null), "https://news3.example/about/");
        ((EditText) start.findViewById(R.id.et_enter_website)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard submits the website as the button would, and settling lets the
        // verify request finish.
        TestHost.settle();
        Activity news = TestHost.follow(start);

        assertEquals(com.ixtania.lynx.templates.template2.NewsActivity.class, news.getClass());
        // The news class is template 2's while the current template is Template3, so the two
        // numbers need not match.
        assertTrue(((MyApp) news.getApplication()).getCurrentTemplate() instanceof Template3);
        assertEquals("code=METRO3", server.lastReceived("lynx-api.example/demo/verify"));
        assertEquals("http://news3.example/", pref("apiUrlKey"));
        assertTrue(TestHost.shownTexts(news).contains("Tech & Science"));
    }

    @Test
    public void typedCodeOpensItsSitesNews() {
        // The code typed in lower case is sent upper-cased as VALLEY.
        Activity start = type(TestHost.start(null), "valley");
        Activity news = click(start, start.findViewById(R.id.btn_see_the_magic));

        assertEquals(com.ixtania.lynx.templates.template2.NewsActivity.class, news.getClass());
        assertEquals("code=VALLEY", server.lastReceived("lynx-api.example/demo/verify"));
        assertNotNull(pref("categories"));
    }

    @Test
    public void newRssWebsiteGetsAnAppAndThePreparingScreen() {
        Activity start = type(TestHost.start(null), "http://rss-blog.example/");
        Activity shown = click(start, start.findViewById(R.id.btn_see_the_magic));

        assertTrue(shown instanceof StartActivity);
        List<String> texts = TestHost.shownTexts(shown);
        assertTrue(texts.toString(), texts.contains("Notify me"));
        assertTrue(Constants.PREPARING_APP_MESSAGES.contains(texts.get(0)));
        // The feed URL is form-encoded and is the typed site with feed added.
        assertTrue(server.lastReceived("lynx-api.example/rss/createNewApp")
                .contains("pageUrl=http%3A%2F%2Frss-blog.example%2Ffeed"));
        assertEquals(1, server.received("lynx-api.example/rss/createVerifedDevice").size());
        // The new app's code is stored and then reported to apps/status.
        assertEquals("RSS001", pref("code"));
        assertEquals("{\"userId\":\"0\",\"apps\":[\"RSS001\"]}", server.lastReceived("lynx-api.example/apps/status"));
    }

    @Test
    public void backFromThePreparingScreenStopsItsEllipsis() {
        Activity start = type(TestHost.start(null), "blog-in-progress.example");
        Activity shown = click(start, start.findViewById(R.id.btn_see_the_magic));
        // The ellipsis view is kept before back so it can still be read once its fragment is gone.
        TextView ellipsis = shown.findViewById(R.id.txt_ellipsis);
        shown.onBackPressed();
        TestHost.settle(1500, 5000);
        assertNull(((AppCompatActivity) shown).getSupportFragmentManager().findFragmentByTag("PreparingAppFragment"));

        String text = ellipsis.getText().toString();
        TestHost.settle(1500, 3000);
        // Settling again would let a per-second tick change the text, so an unchanged text shows
        // the ticking stopped.
        assertEquals(text, ellipsis.getText().toString());
    }

    @Test
    public void notifyMeAsksToSignInThenRequestsTheNotification() {
        Activity start = type(TestHost.start(null), "blog-in-progress.example");
        Activity shown = click(start, start.findViewById(R.id.btn_see_the_magic));
        // Notify me without a signed-in user opens the sign-in dialog and sends nothing yet.
        click(shown, shown.findViewById(R.id.btn_notify_me));

        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) shown).getSupportFragmentManager()
                .findFragmentByTag("MyLynxDialog");
        assertNotNull(dialog);
        assertNull(server.lastReceived("lynx-api.example/app/createNotification"));
        ((EditText) dialog.getDialog().findViewById(R.id.et_sign_in_email)).setText("demo@lynx.example");
        ((EditText) dialog.getDialog().findViewById(R.id.et_sign_in_password)).setText("lynx1234");
        click(shown, dialog.getDialog().findViewById(R.id.btn_sign_in));
        // The dialog is dismissed after sign-in so the name and mail fields on the screen can be
        // filled.
        dialog.dismiss();
        ((EditText) shown.findViewById(R.id.et_enter_name)).setText("Ana");
        ((EditText) shown.findViewById(R.id.et_enter_mail)).setText("ana@mail.example");
        click(shown, shown.findViewById(R.id.btn_notify_me));

        String sent = server.lastReceived("lynx-api.example/app/createNotification");
        // The body is form-encoded, so @ becomes %40, and userId 1 comes from the sign-in above.
        assertTrue(sent, sent.contains("userId=1&code=PREP01&appId=110&fullName=Ana&email=ana%40mail.example"));
        // The thank-you text repeats the entered name and mail address.
        assertTrue(TestHost.shownTexts(shown).toString(), TestHost.shownTexts(shown)
                .contains("Thank you, Ana! We will let you know at ana@mail.example when your app is ready."));
    }
}
