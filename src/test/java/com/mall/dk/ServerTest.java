package com.mall.dk;

import android.os.Looper;

import dkserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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
    public static void idleUntil(Callable<Boolean> condition) {
        loopUntil(condition, 0);
    }

    /**
     * Lets the main looper's clock run on in 100 ms steps (timers, countdowns, polling) until the
     * condition holds, while replies arrive on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) {
        loopUntil(condition, 100);
    }

    /** Runs the main looper (moving its clock on by stepMillis each time, when not 0) until the condition holds. */
    private static void loopUntil(Callable<Boolean> condition, long stepMillis) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                if (stepMillis == 0) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    shadowOf(Looper.getMainLooper()).idleFor(stepMillis, TimeUnit.MILLISECONDS);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET without the session, as a web view or an image loader sends it: the body. */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return readAll(in);
        }
    }

    /** Every byte of a stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
