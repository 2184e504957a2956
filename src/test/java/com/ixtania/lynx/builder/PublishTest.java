/*
 * Drives the publish dialog in Robolectric. Each test starts the host on a site code, opens the
 * dialog through the options menu, then checks the texts and drawable resource ids of whatever
 * view is on top of the dialog. The paid helper builds a temporary copy of the stub server's data
 * with one app marked paid on a given plan. It points the lynx.server.data system property at that
 * copy and resets the server. The @After method clears the property, so each test starts from the
 * stock data unless it calls paid itself. Tapping, typing, row and dialog lookups come from the
 * account and customize tests, and openPublish and drawableOf are static so other tests can reuse
 * them.
 */
package com.ixtania.lynx.builder;

import static com.ixtania.lynx.builder.AccountTest.signInAsDemo;
import static com.ixtania.lynx.builder.AccountTest.top;
import static com.ixtania.lynx.builder.AccountTest.type;
import static com.ixtania.lynx.builder.CustomizeTest.dialog;
import static com.ixtania.lynx.builder.CustomizeTest.row;
import static com.ixtania.lynx.builder.CustomizeTest.tap;
import static com.ixtania.lynx.builder.CustomizeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.data.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** Publish: the app's status, the plans, sign-in on the way, and the payment page. */
public class PublishTest extends AppTestCase {

    /** The store answers unpaid; this test's own copy of the server's data makes an app paid. */
    private void paid(String code, String planId) throws IOException {
        // Each call gets a fresh temporary directory, so changes never touch the stub files.
        // listFiles returns null if the stub directory is missing, and the loop would then fail
        // with a NullPointerException.
        File data = Files.createTempDirectory("lynx-data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // The copied lynx.json is read whole into a JSON tree, so its apps array can be changed in
        // memory and written back.
        JsonObject lynx = JsonParser.parseString(Files.readString(new File(data, "lynx.json").toPath())).getAsJsonObject();
        // Every app whose code matches gets both status and planId. A code with no match leaves
        // the data as it was, but the server is still switched to the copy.
        for (JsonElement app : lynx.getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("code").getAsString().equals(code)) {
                app.getAsJsonObject().addProperty("status", "paid");
                app.getAsJsonObject().addProperty("planId", planId);
            }
        }
        // The changed tree is written back over the copy as compact JSON.
        Files.writeString(new File(data, "lynx.json").toPath(), lynx.toString());
        // The property is set first and server.reset() is called last, so the reset happens with
        // the paid copy already in place.
        System.setProperty("lynx.server.data", data.getPath());
        server.reset();
    }

    /**
     * Runs after every test, including tests that never called paid, so a paid copy cannot carry
     * over into the next test.
     */
    @After
    public void unpaid() {
        System.clearProperty("lynx.server.data");
    }

    @Test
    public void publishGoesThroughPlanSignInAndPaymentButStaysUnpublished() {
        // VALLEY is left unpaid here, so the status reads Not published.
        Activity news = TestHost.start("VALLEY");
        DialogFragment publish = openPublish(news);
        assertEquals(Arrays.asList("Valley Voice", "Not published", "Need help?"), texts(top(publish)));

        // Publish now replaces the status view on top of the dialog with the plan list.
        tap(top(publish).findViewById(R.id.img_publish_now));
        View plans = top(publish);
        assertTrue(texts(plans).containsAll(Arrays.asList("Basic", "29 EUR / month", "Pro", "59 EUR / month")));
        View basic = row(plans, R.id.rv_select_plan, "Basic").findViewById(R.id.img_select_plan);
        // An unpaid app shows the plain select drawable, not the active or upgrade drawables that
        // the paid test expects.
        assertEquals(R.drawable.btn_select_plan, drawableOf(basic));

        tap(basic);
        // No user is stored yet, so choosing a plan brings up sign-in inside the same dialog
        // before payment.
        signInAsDemo(publish);

        WebView page = top(publish).findViewById(R.id.wv_payment);
        ShadowWebView shadow = Shadows.shadowOf(page);
        // The payment path ends with the app code, the plan id and one more id. Basic gives plan 1
        // here.
        assertEquals("https://publisher.example/affiliate/payment/subscription/VALLEY/1/1", shadow.getLastLoadedUrl());
        // Finishing the page at the continue address ends the payment flow, and settle lets the
        // resulting dialog work run.
        shadow.getWebViewClient().onPageFinished(page, "http://continue/");
        TestHost.settle();
        DialogFragment reopened = dialog(news, "publish_fragment");
        // A new publish fragment is found under the same tag, and because the app is still unpaid
        // its status is unchanged.
        assertNotSame(publish, reopened);
        assertEquals(Arrays.asList("Valley Voice", "Not published", "Need help?"), texts(top(reopened)));
    }

    @Test
    public void paidAppShowsItsPlanAndTheOwnerMayUpgrade() throws IOException {
        // METRO3 becomes paid on plan 1, which the status shows as Basic. user_id 1 is stored
        // before start, so the later plan tap goes straight to the payment page with no sign-in
        // form.
        paid("METRO3", "1");
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        Activity news = TestHost.start("METRO3");
        DialogFragment publish = openPublish(news);
        // A paid app in review lists its plan, price and feature lines. The feature lines are one
        // text joined by newlines.
        assertEquals(Arrays.asList("Metro Wire", "In review", "Your app is being reviewed by the store.",
                "Plan: Basic", "29 EUR / month",
                "\u2022 Your app on Google Play\n\u2022 Push notifications\n\u2022 Your own colours and logo",
                "Need help?"), texts(top(publish)));
        // For a paid app the publish button carries the get-more drawable in place of publish.
        assertEquals(R.drawable.btn_get_more, drawableOf(top(publish).findViewById(R.id.img_publish_now)));

        tap(top(publish).findViewById(R.id.img_publish_now));
        View basic = row(top(publish), R.id.rv_select_plan, "Basic").findViewById(R.id.img_select_plan);
        View pro = row(top(publish), R.id.rv_select_plan, "Pro").findViewById(R.id.img_select_plan);
        // The current plan's button is shown active and is disabled, while the other plan offers
        // an upgrade.
        assertEquals(R.drawable.btn_subscription_active, drawableOf(basic));
        assertFalse(basic.isEnabled());
        assertEquals(R.drawable.btn_upgrade_subscription, drawableOf(pro));
        tap(pro);
        WebView page = top(publish).findViewById(R.id.wv_payment);
        // Pro gives plan 2 in the path. The last segment stays 1, as with the stored user.
        assertEquals("https://publisher.example/affiliate/payment/subscription/METRO3/2/1",
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anotherAccountMayNotBuyAPaidApp() throws IOException {
        // No user_id is stored here, so choosing Pro leads to the sign-in form.
        paid("METRO3", "1");
        Activity news = TestHost.start("METRO3");
        DialogFragment publish = openPublish(news);
        tap(top(publish).findViewById(R.id.img_publish_now));
        tap(row(top(publish), R.id.rv_select_plan, "Pro").findViewById(R.id.img_select_plan));
        View form = top(publish);
        tap(form.findViewById(R.id.txt_sign_up));
        type(form, R.id.et_sign_in_email, "reader@lynx.example");
        type(form, R.id.et_sign_in_password, "pass1");
        tap(form.findViewById(R.id.btn_sign_in));
        type(form, R.id.et_sign_in_password, "pass1");
        tap(form.findViewById(R.id.btn_sign_in));
        // After the form is submitted twice, the stored user is 2, not the 1 that the owner test
        // stores.
        assertEquals("2", SharedPreferencesHelper.getString(news, "user_id", ""));

        View plans = top(publish);
        tap(row(plans, R.id.rv_select_plan, "Pro").findViewById(R.id.img_select_plan));
        // A second Pro tap is refused with this toast, and the plan list stays on top, so no
        // payment page opens.
        assertEquals("Only the owner of this app can do this", ShadowToast.getTextOfLatestToast());
        assertEquals(plans, top(publish));
    }

    @Test
    public void theDemoAppCannotBePublishedAndHelpNeedsAMailApp() {
        // On 404TFF the status reads Not published and the publish button is disabled.
        Activity news = TestHost.start("404TFF");
        View status = top(openPublish(news));
        assertTrue(texts(status).contains("Not published"));
        assertFalse(status.findViewById(R.id.img_publish_now).isEnabled());
        tap(status.findViewById(R.id.txt_need_help));
        // The test environment resolves no mail app for the help link, so the link answers with
        // this toast.
        assertEquals("No e-mail app is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingPublishBeforeItsStatusArrivesIsFine() {
        Activity news = TestHost.start("VALLEY");
        // the server answers the plan request only once the dialog is closed
        synchronized (server) {
            openPublish(news).dismiss();
            TestHost.settle();
        }
        TestHost.settle();
        assertNull(dialog(news, "publish_fragment"));
    }

    /**
     * Opens the publish dialog through the options menu and returns it, found by its
     * publish_fragment tag.
     */
    static DialogFragment openPublish(Activity news) {
        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_publish));
        return dialog(news, "publish_fragment");
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, for comparison with
     * R.drawable ids. The view must be an ImageView or the cast fails.
     */
    static int drawableOf(View image) {
        return Shadows.shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
