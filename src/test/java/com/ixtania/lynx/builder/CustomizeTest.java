/*
 * Tests the Lynx options panel, the Customize dialog with its colour picker, and the dialog that
 * Refresh shows when local changes exist. Applying a customisation stores it under
 * "local_master_data" and restarts the news activity. TestHost.follow builds the restarted
 * activity, and later checks read the restarted screen, the stored JSON and the server's request
 * log. The helpers at the end (tap, dialog, text, row, texts) are shared with AccountTest. Every
 * lookup goes through shown views only, so a hidden panel reads as empty.
 */
package com.ixtania.lynx.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.activity.WebsitesActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.server.ReplacementServer;

import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.templates.template3.Template3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Lynx options button, Customize, and the local-changes dialog behind Refresh. */
public class CustomizeTest extends AppTestCase {

    @Test
    public void optionsButtonShowsTheBuilderOptions() {
        Activity news = TestHost.start("VALLEY");
        tap(news.findViewById(R.id.img_lynx_options));
        // The options panel lists its four entries in layout order.
        assertEquals(Arrays.asList("Customize", "Refresh", "Publish", "My Lynx"), texts(news.findViewById(R.id.lin_lynx_options)));

        news.onBackPressed();
        TestHost.settle();
        // Back hides the panel, and because texts skips views that are not shown, the list becomes
        // empty.
        assertEquals(new ArrayList<String>(), texts(news.findViewById(R.id.lin_lynx_options)));

        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_refresh));
        // Refresh sends its broadcast as the first one of this test, and with no local changes it
        // opens no dialog.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("press.lynx.lynx0vmnes.REFRESH", sent.getAction());
        assertNull(dialog(news, "DiscardChangesDialog"));

        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_customize));
        assertTrue(dialog(news, "customize_fragment").getDialog().isShowing());
        // The options button is hidden while the Customize dialog is showing.
        assertFalse(news.findViewById(R.id.img_lynx_options).isShown());
    }

    @Test
    public void customizeAppliesThemeColourAndDisplayLocally() {
        Activity news = TestHost.start("VALLEY");
        View window = openCustomize(news);
        // "2 of 9" is the position of the current theme; one right arrow moves to "3 of 9".
        assertTrue(texts(window).containsAll(Arrays.asList("Magazine", "2 of 9")));
        tap(window.findViewById(R.id.img_arrow_right));
        assertTrue(texts(window).containsAll(Arrays.asList("Tabs", "3 of 9")));
        assertNotNull(((ImageView) window.findViewById(R.id.img_phone_screen)).getDrawable());

        View picker = openHeaderPicker(news, window);
        assertEquals("2E7D32", text(picker, R.id.et_color_value_hex));
        ((EditText) picker.findViewById(R.id.et_color_value_hex)).setText("336699");
        // Hex 336699 splits into red 0x33 = 51, green 0x66 = 102 and blue 0x99 = 153; the RGB
        // fields update as the hex text changes.
        assertEquals("51", text(picker, R.id.et_color_value_red));
        assertEquals("153", text(picker, R.id.et_color_value_blue));
        tap(picker.findViewById(R.id.btn_set_color));

        tap(window.findViewById(R.id.txt_tab_display));
        // The tap goes to the checkbox, not the row, because tap clicks exactly the given view;
        // this unticks Show author.
        tap(row(window, R.id.rv_display_options, "Show author").findViewById(R.id.cb_display_option));
        tap(window.findViewById(R.id.img_apply_changes));

        // Applying restarts the news activity. The new one uses Template3 and the chosen header
        // colour, with alpha FF added to 336699.
        Activity restarted = TestHost.follow(news);
        assertTrue(news.isFinishing());
        assertTrue(((MyApp) restarted.getApplication()).getCurrentTemplate() instanceof Template3);
        assertEquals(0xFF336699, headerColour(restarted));
        JsonObject local = JsonParser.parseString(
                SharedPreferencesHelper.getString(restarted, "local_master_data", "")).getAsJsonObject();
        assertEquals(3, local.get("template").getAsInt());
        assertEquals("#336699", local.getAsJsonObject("colors").get("header_color").getAsString());
        assertFalse(local.get("show_author").getAsBoolean());
        // Nothing is sent to update_master, so the change is stored on this device only.
        assertTrue(server.received("lynx-api.example/rss/update_master").isEmpty());

        tap(restarted.findViewById(R.id.img_lynx_options));
        tap(restarted.findViewById(R.id.txt_lynx_refresh));
        View choices = dialog(restarted, "DiscardChangesDialog").getDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("You have local changes. What do you want to do with them?",
                "Discard local changes", "Keep local changes"), texts(choices));
    }

    @Test
    public void ownerPutsLocalChangesLive() {
        // Signing in as user 1 before start makes this the owner case, where the refresh dialog
        // offers to put the changes live.
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        Activity news = TestHost.start("METRO3");
        View window = openCustomize(news);
        tap(window.findViewById(R.id.img_arrow_left));
        tap(window.findViewById(R.id.img_apply_changes));
        Activity restarted = TestHost.follow(news);

        tap(restarted.findViewById(R.id.img_lynx_options));
        tap(restarted.findViewById(R.id.txt_lynx_refresh));
        View choices = dialog(restarted, "DiscardChangesDialog").getDialog().getWindow().getDecorView();
        tap(choices.findViewById(R.id.txt_put_local_changes_live));
        // The update_master body carries the app code and, under data, the template chosen with
        // the left arrow.
        JsonObject sent = JsonParser.parseString(server.lastReceived("lynx-api.example/rss/update_master")).getAsJsonObject();
        assertEquals("METRO3", sent.get("code").getAsString());
        assertEquals(2, sent.getAsJsonObject("data").get("template").getAsInt());
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void refreshKeepsOrDiscardsLocalChanges() {
        Activity news = TestHost.start("VALLEY");
        View window = openCustomize(news);
        View picker = openHeaderPicker(news, window);
        ((EditText) picker.findViewById(R.id.et_color_value_hex)).setText("336699");
        tap(picker.findViewById(R.id.btn_set_color));
        tap(window.findViewById(R.id.img_apply_changes));
        Activity restarted = TestHost.follow(news);

        // Keeping the local changes leaves the picked colour; discarding empties the stored key
        // (the null default proves it still exists) and brings back the server's 2E7D32.
        refreshAndChoose(restarted, R.id.txt_use_local_changes);
        assertEquals(0xFF336699, headerColour(restarted));
        refreshAndChoose(restarted, R.id.txt_discard_local_changes);
        assertEquals("", SharedPreferencesHelper.getString(restarted, "local_master_data", null));
        assertEquals(0xFF2E7D32, headerColour(restarted));
    }

    @Test
    public void colourPickerClampsRgbAndDismissKeepsTheColour() {
        Activity news = TestHost.start("VALLEY");
        View window = openCustomize(news);
        View picker = openHeaderPicker(news, window);
        ((EditText) picker.findViewById(R.id.et_color_value_red)).setText("300");
        assertEquals("255", text(picker, R.id.et_color_value_red));
        assertEquals("FF7D32", text(picker, R.id.et_color_value_hex));
        ((EditText) picker.findViewById(R.id.et_color_value_hex)).setText("12");
        assertEquals("255", text(picker, R.id.et_color_value_red));
        // Dismiss discards the edit; reopening the Header picker still shows the saved 2E7D32.
        tap(picker.findViewById(R.id.btn_dismiss));

        tap(row(window, R.id.rv_colors, "Header"));
        picker = dialog(news, "ColorPickerDialog").getDialog().getWindow().getDecorView();
        assertEquals("2E7D32", text(picker, R.id.et_color_value_hex));
    }

    @Test
    public void clearingOneRgbFieldToRetypeItKeepsTheOtherTwo() {
        Activity news = TestHost.start("VALLEY");
        View picker = openHeaderPicker(news, openCustomize(news));
        EditText red = picker.findViewById(R.id.et_color_value_red);
        // Clearing red leaves green 125 (0x7D) and blue 50 (0x32) as they were, so typing 51
        // (0x33) gives 337D32.
        red.setText("");
        assertEquals("125", text(picker, R.id.et_color_value_green));
        assertEquals("50", text(picker, R.id.et_color_value_blue));
        red.setText("51");
        assertEquals("337D32", text(picker, R.id.et_color_value_hex));
    }

    @Test
    public void theWebsitesListOfflineStopsLoading() {
        Activity news = TestHost.start("VALLEY");
        // The server is stopped before the websites screen loads, so its request fails and the
        // loading bar must hide anyway.
        ReplacementServer.stop();
        Activity websites = TestHost.launch(new Intent(news, WebsitesActivity.class));
        assertFalse(websites.findViewById(R.id.pb_loading).isShown());
    }

    @Test
    public void aTemplateHasItsOwnColourRowsAndTheThemesEndAtTheLast() {
        Activity news = TestHost.start("HIGHL7");
        View window = openCustomize(news);
        tap(window.findViewById(R.id.txt_tab_colors));
        // This template has 13 colour rows, none of them labelled Header.
        assertEquals(13, ((RecyclerView) window.findViewById(R.id.rv_colors)).getAdapter().getItemCount());
        assertFalse(texts(window).contains("Header"));

        tap(window.findViewById(R.id.txt_tab_theme));
        tap(window.findViewById(R.id.img_arrow_right));
        tap(window.findViewById(R.id.img_arrow_right));
        assertTrue(texts(window).containsAll(Arrays.asList("Reader", "9 of 9")));
        // At "9 of 9" the right arrow is disabled, so the theme count cannot pass the last theme.
        assertFalse(window.findViewById(R.id.img_arrow_right).isEnabled());
    }

    /**
     * Opens the options panel, then Customize, and returns the dialog window's decor view so
     * lookups search only that window.
     */
    private static View openCustomize(Activity news) {
        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_customize));
        return dialog(news, "customize_fragment").getDialog().getWindow().getDecorView();
    }

    /** The colour picker of the Header row, from the Colors tab of the Customize window. */
    private static View openHeaderPicker(Activity news, View window) {
        tap(window.findViewById(R.id.txt_tab_colors));
        tap(row(window, R.id.rv_colors, "Header"));
        return dialog(news, "ColorPickerDialog").getDialog().getWindow().getDecorView();
    }

    /**
     * Assumes local changes exist, because it taps a choice inside the dialog that Refresh opens
     * only in that case.
     */
    private static void refreshAndChoose(Activity news, int choice) {
        tap(news.findViewById(R.id.img_lynx_options));
        tap(news.findViewById(R.id.txt_lynx_refresh));
        tap(dialog(news, "DiscardChangesDialog").getDialog().getWindow().getDecorView().findViewById(choice));
    }

    private static int headerColour(Activity news) {
        // The toolbar background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) ((BaseNewsActivity) news).getToolbar().getBackground()).getColor();
    }

    /**
     * Unlike TestHost.tap, this does not climb to a parent that takes the click, so a view with no
     * listener does nothing.
     */
    static void tap(View view) {
        view.performClick();
        TestHost.settle();
    }

    static DialogFragment dialog(Activity activity, String tag) {
        // Returns null when no fragment has the tag, for example after a dialog is dismissed and
        // the looper settled.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list whose texts include the given one. */
    static View row(View root, int list, String label) {
        // Only rows currently laid out are children of the RecyclerView, so a row scrolled out of
        // view is not found.
        RecyclerView rows = root.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(label)) {
                return rows.getChildAt(i);
            }
        }
        // The failure message lists the shown texts, to show which labels were there instead.
        throw new AssertionError(label + " not in " + texts(rows));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (!view.isShown()) {
            return;
        }
        // Blank texts are skipped, and unlike TestHost.shownTexts, an empty EditText adds no hint.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
