/*
 * Base for the app tests: startServer runs before every subclass, but the null check keeps one
 * server and its port for all test classes in the same JVM.
 */
package com.torsazo.yangetv;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.robolectric.Shadows;

/** Test helper: the backend stand-in on a free local port, the app pointed at it, and a wait for its replies. */
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the system choose a free port, read back through port().
            server = BackendServer.start(0, "stubs/backend/data.json");
            System.setProperty("yangetv.backend", "http://127.0.0.1:" + server.port());
            // Android's runtime always sets http.agent (the premium requests send it); a plain JVM does not.
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
    }

    /** The screen (fragment) the activity shows in its frame_container. */
    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // 15 s deadline; each pass idles the main looper so Volley's posted replies are delivered,
        // then sleeps 20 ms for the network threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the deadline so a failure carries this message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
