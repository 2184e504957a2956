package com.ixtania.lynx.singlesite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixtania.lynx.AppTestCase;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.TestHost;

import com.ixtania.lynx.templates.template1.NewsActivity;

import org.junit.Test;

import java.util.List;

/** The single-site build (mvn -Psinglesite): the app opens the site its api_url names. */
public class SingleSiteTest extends AppTestCase {

    @Test
    public void startGoesStraightToTheSitesNews() {
        Activity news = TestHost.start(null);

        assertEquals(NewsActivity.class, news.getClass());
        assertEquals("Harbour Daily", ((MyApp) news.getApplication()).getAppName());
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(news).getString("categories", null));
        List<String> texts = TestHost.shownTexts(news);
        assertTrue(texts.toString(), texts.containsAll(List.of("The river festival draws record crowds", "Recent", "City")));
        assertNull(server.lastReceived("lynx-api.example/demo/verify"));
    }

    @Test
    public void theWeeklyDigestShowsBelowTheNews() {
        Activity news = TestHost.start(null);

        assertTrue(news.findViewById(R.id.weekly_digest).isShown());
        assertTrue(TestHost.shownTexts(news).containsAll(List.of("Weekly digest", "Subscribe")));
    }
}
