package com.ixtania.lynx;

import com.ixtania.lynx.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Base of the app's tests: the replacement server is up before the app's process starts, and each
 * test ends as a process does, its singletons gone and the server's data and log fresh again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ReplacementServer server;

    @BeforeClass
    public static void network() throws IOException {
        ReplacementServer.start();
    }

    @Before
    public void prepareHost() {
        server = TestHost.prepare();
    }

    @After
    public void endProcess() throws ReflectiveOperationException, IOException {
        TestHost.endProcess();
        server.reset();
    }
}
