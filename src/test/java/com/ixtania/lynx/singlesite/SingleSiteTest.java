package com.ixtania.lynx.singlesite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.TestHost;
import com.ixtania.lynx.server.ReplacementServer;
import com.ixtania.lynx.start.StartJobsTest;
import com.ixtania.lynx.templates.template1.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The single-site build (mvn -Psinglesite): the app opens the site its api_url names. */
@RunWith(RobolectricTestRunner.class)
public class SingleSiteTest {

    private ReplacementServer server;

    /** The server runs before the app starts, as a reachable network would. */
    @BeforeClass
    public static void network() throws Exception {
        ReplacementServer.start();
    }

    @Before
    public void setUp() throws Exception {
        server = TestHost.prepare();
        server.reset();
    }

    @After
    public void tearDown() throws Exception {
        StartJobsTest.newProcess();
    }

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
}
