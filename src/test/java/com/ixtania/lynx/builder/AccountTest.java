/*
 * Tests the My Lynx dialog and its account forms by driving the real screens and checking toasts,
 * stored preferences and the request bodies the replacement server logged. Each test starts the
 * app with TestHost.start, opens the dialog through openMyLynx, and finds the form on show with
 * top, because the dialog swaps child screens inside one container. Taps use CustomizeTest.tap,
 * which clicks exactly the given view and then settles, so each tap must name the clickable view
 * itself. AppTestCase gives each test a fresh process and server log, so counts such as the single
 * login request hold per test.
 */
package com.ixtania.lynx.builder;

import static com.ixtania.lynx.builder.CustomizeTest.dialog;
import static com.ixtania.lynx.builder.CustomizeTest.tap;
import static com.ixtania.lynx.builder.CustomizeTest.text;
import static com.ixtania.lynx.builder.CustomizeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My Lynx (the user's apps) and the account forms: sign in, sign up, forgot password. */
public class AccountTest extends AppTestCase {

    @Test
    public void signUpThenSignInFromMyLynx() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        assertEquals(Arrays.asList("My apps", "Select a website", "news2.example", "All websites",
                "Add a new website", "Sign in"), texts(top(myLynx)));
        // When signed out, the status request sends userId 0 and only the app that is running.
        assertEquals("{\"userId\":\"0\",\"apps\":[\"VALLEY\"]}", server.lastReceived("lynx-api.example/apps/status"));

        // While signed out, btn_sign_out reads "Sign in", and tapping it swaps the dialog's screen
        // for the sign-in form.
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        // The form view is kept on purpose: txt_sign_up switches this same view to sign-up, and
        // after the account is made it returns to sign-in with the e-mail still filled in.
        View form = top(myLynx);
        tap(form.findViewById(R.id.txt_sign_up));
        type(form, R.id.et_sign_in_email, "reader@lynx.example");
        type(form, R.id.et_sign_in_password, "pass1");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Your account was created.", ShadowToast.getTextOfLatestToast());
        assertEquals("reader@lynx.example", text(form, R.id.et_sign_in_email));
        assertEquals("Sign in", text(form, R.id.btn_sign_in));

        type(form, R.id.et_sign_in_password, "pass1");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Welcome back.", ShadowToast.getTextOfLatestToast());
        // The id of the new account, as the replacement server returns it, is stored as user_id.
        assertEquals("2", SharedPreferencesHelper.getString(news, "user_id", ""));
        assertEquals("{\"userId\":\"2\",\"apps\":[\"VALLEY\"]}", server.lastReceived("lynx-api.example/apps/status"));
        assertEquals(Arrays.asList("My apps", "Select a website", "news2.example", "All websites",
                "Add a new website", "Sign out"), texts(top(myLynx)));
    }

    @Test
    public void signedInUserSwitchesToAnotherOfHisApps() {
        // The user id is stored before the app starts, so the first status request already carries
        // user 1 and lists that user's second app.
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        assertEquals(Arrays.asList("My apps", "Select a website", "news2.example", "news3.example",
                "All websites", "Add a new website", "Sign out"), texts(top(myLynx)));

        tap(CustomizeTest.row(top(myLynx), R.id.rv_websites, "news3.example"));
        // The row tap starts another activity, and follow builds it as the system would; the old
        // news screen finishes, and the switched app loads its own master data.
        Activity switched = TestHost.follow(news);
        assertTrue(news.isFinishing());
        assertEquals("METRO3", SharedPreferencesHelper.getString(switched, "code", ""));
        assertEquals("Metro Wire", ((MyApp) switched.getApplication()).getMasterData().getAppName());
    }

    @Test
    public void formsRefuseWhatTheCodeChecks() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        View form = top(myLynx);
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Please enter your e-mail", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_sign_in_email, "demo@lynx.example");
        // A password of spaces counts as empty, so the code must trim the input before checking
        // it.
        type(form, R.id.et_sign_in_password, "   ");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_sign_in_password, "wrong");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Wrong e-mail or password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesHelper.getString(news, "user_id", ""));

        tap(form.findViewById(R.id.txt_sign_up));
        type(form, R.id.et_sign_in_email, "reader@");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("Please enter a valid e-mail", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_sign_in_email, "reader@lynx.example");
        type(form, R.id.et_sign_in_password, "abc");
        tap(form.findViewById(R.id.btn_sign_in));
        assertEquals("The password must have at least 4 characters", ShadowToast.getTextOfLatestToast());
        // Only the "wrong" attempt reached the server; every refused form stopped before sending,
        // so there is one login request and no create request.
        assertEquals(1, server.received("lynx-api.example/user/login").size());
        assertTrue(server.received("lynx-api.example/user/create").isEmpty());
    }

    @Test
    public void forgotPasswordSendsTheMailAndReturnsToSignIn() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        tap(top(myLynx).findViewById(R.id.txt_forgot_password));
        View form = top(myLynx);
        tap(form.findViewById(R.id.btn_reset_password));
        assertEquals("Please enter your e-mail", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_enter_email, "demo@lynx.example");
        tap(form.findViewById(R.id.btn_reset_password));
        assertEquals("We sent you an e-mail to reset your password.", ShadowToast.getTextOfLatestToast());
        // The reset request is form-encoded, so the "@" in the address arrives as %40.
        assertEquals("identity=demo%40lynx.example", server.lastReceived("lynx-api.example/user/forgot"));
        // After a successful reset the dialog goes back to the sign-in screen, which shows the
        // "Forgot your password?" link.
        assertTrue(texts(top(myLynx)).contains("Forgot your password?"));
    }

    @Test
    public void forgotPasswordForAnUnknownMailStaysOnTheForm() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        tap(top(myLynx).findViewById(R.id.txt_forgot_password));
        type(top(myLynx), R.id.et_enter_email, "nobody@lynx.example");
        tap(top(myLynx).findViewById(R.id.btn_reset_password));
        assertEquals("There is no account with this e-mail.", ShadowToast.getTextOfLatestToast());
        // The reset button is still present, which shows the forgot-password screen was not
        // replaced after the error.
        assertNotNull(top(myLynx).findViewById(R.id.btn_reset_password));
    }

    @Test
    public void closingMyLynxBeforeTheAppsArriveIsFine() {
        Activity news = TestHost.start("VALLEY");
        // the server answers the apps request only once the dialog is closed
        synchronized (server) {
            // While this thread holds the server's lock, the apps request is held back. The dialog
            // is dismissed and the looper settled inside the lock; the second settle after release
            // lets the late answer arrive with no dialog left to fill.
            DialogFragment myLynx = openMyLynx(news);
            myLynx.dismiss();
            TestHost.settle();
        }
        TestHost.settle();
        assertNull(dialog(news, "MyLynxDialog"));
    }

    @Test
    public void signInFromTheStartScreenKeepsOneFormAfterARotation() {
        // The activity is built directly instead of through TestHost.launch, because the
        // controller is needed to call recreate.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).setup();
        TestHost.settle();
        tap(controller.get().findViewById(R.id.txt_sign_in));
        // Recreate works like a rotation: the fragment manager restores the dialog, and a
        // back-stack count of 1 shows the sign-in form was not pushed a second time.
        controller.recreate();
        TestHost.settle();

        DialogFragment myLynx = dialog(controller.get(), "MyLynxDialog");
        assertEquals(1, myLynx.getChildFragmentManager().getBackStackEntryCount());
        signInAsDemo(myLynx);
        assertTrue(texts(top(myLynx)).contains("Sign out"));
    }

    @Test
    public void signOutKeepsOnlyTheAppsSavedHere() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        signInAsDemo(myLynx);
        assertTrue(texts(top(myLynx)).containsAll(Arrays.asList("news2.example", "news3.example", "Sign out")));

        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        // The default is null, so the value "" shows user_id was overwritten with an empty string
        // rather than removed.
        assertEquals("", SharedPreferencesHelper.getString(news, "user_id", null));
        // After sign-out, the list shrinks back to the single app saved on this device.
        assertEquals(Arrays.asList("My apps", "Select a website", "news2.example", "All websites",
                "Add a new website", "Sign in"), texts(top(myLynx)));
    }

    @Test
    public void addNewWebsiteOpensTheStartScreenForANewApp() {
        Activity news = TestHost.start("VALLEY");
        DialogFragment myLynx = openMyLynx(news);
        tap(top(myLynx).findViewById(R.id.btn_add_new_website));
        // peek leaves the intent queued, so follow can still build the start screen from it
        // afterwards.
        Intent started = Shadows.shadowOf(news).peekNextStartedActivityForResult().intent;
        assertEquals(1004, Shadows.shadowOf(news).peekNextStartedActivityForResult().requestCode);
        assertTrue(started.getBooleanExtra("newApp", false));
        Activity start = TestHost.follow(news);
        assertTrue(start instanceof StartActivity);
    }

    @Test
    public void signInFromTheStartScreen() {
        Activity start = TestHost.start(null);
        tap(start.findViewById(R.id.txt_sign_in));
        DialogFragment myLynx = dialog(start, "MyLynxDialog");
        signInAsDemo(myLynx);
        assertTrue(texts(top(myLynx)).containsAll(Arrays.asList("news2.example", "news3.example", "Sign out")));
        assertFalse(start.findViewById(R.id.txt_sign_in).isShown());

        // The first tap signs out; the button then reads "Sign in", so the second tap opens the
        // form again.
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        tap(top(myLynx).findViewById(R.id.btn_sign_out));
        signInAsDemo(myLynx);
        assertTrue(texts(top(myLynx)).contains("Sign out"));
        // Back on the dialog closes it; the settle lets the fragment's removal finish before the
        // tag lookup.
        myLynx.getDialog().onBackPressed();
        TestHost.settle();
        assertNull(dialog(start, "MyLynxDialog"));
    }

    /**
     * These are the credentials the replacement server accepts, as the tests above show.
     */
    static void signInAsDemo(DialogFragment dialog) {
        type(top(dialog), R.id.et_sign_in_email, "demo@lynx.example");
        type(top(dialog), R.id.et_sign_in_password, "lynx1234");
        tap(top(dialog).findViewById(R.id.btn_sign_in));
    }

    /**
     * The My Lynx entry sits in the options panel, so the panel must be opened first; the dialog
     * is then found by its tag.
     */
    static DialogFragment openMyLynx(Activity news) {
        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_home));
        return dialog(news, "MyLynxDialog");
    }

    /** The view of the screen on top of a dialog's stack of child screens. */
    static View top(DialogFragment dialog) {
        // findFragmentById returns the fragment most recently added to frame_contents, which is
        // the screen currently shown.
        return dialog.getChildFragmentManager().findFragmentById(R.id.frame_contents).getView();
    }

    /**
     * The text is set directly with no key events; the cast fails if the id does not name an
     * EditText.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
