package com.mall.dk;

import android.os.Looper;

import dkserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the server replacement, reset to its seed for each test.
 */
@RunWith(ServerRunner.class)
public abstract class ServerTest {
    protected final StubServer server = StubServer.shared();

    @Before
    public void freshServer() {
        server.reset();
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
