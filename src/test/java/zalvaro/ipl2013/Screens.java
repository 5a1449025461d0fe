/*
 * Shared helpers for the Robolectric screen tests. They start ScoreServer on the fixed port the
 * app's requests go to, provide a JUnit rule that owns one server per test, and give a polling
 * wait that pumps the main looper. Servers are started through StandIn.serve so that after() stops
 * whichever server ran last, including one restarted partway through a test.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import standin.ScoreServer;

/** Test helpers: the stand-in server on the app's port, and waiting as a user waits. */
final class Screens {

    /**
     * The port the app's requests reach, as the point table test's expected page address shows.
     */
    static final int PORT = 18080;

    private Screens() {
    }

    /**
     * The stand-in serving a data folder (stubs/data is the example data). Picasso's singleton is
     * dropped first: its dispatcher's looper ends with the test that made it.
     */
    static HttpServer serve(File dataDir) throws IOException {
        try {
            // This clears Picasso's static singleton field so the next use builds a fresh
            // instance. A missing or inaccessible field fails with IllegalStateException.
            java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // If the port is taken, the bind error propagates. StartApp relies on catching it as
        // BindException.
        return ScoreServer.start(dataDir, PORT);
    }

    /** A rule serving the example data during each test. */
    static StandIn exampleData() {
        return new StandIn(new File("stubs/data"));
    }

    /** A rule: the stand-in a test starts (or the given data, served before each test), stopped after it. */
    static final class StandIn extends ExternalResource {
        private final File data;
        /**
         * Package-visible so a test can stop it or register extra handlers on it. It stays null if
         * nothing was served.
         */
        HttpServer server;

        /**
         * Serves nothing until the test itself calls serve.
         */
        StandIn() {
            this(null);
        }

        StandIn(File data) {
            this.data = data;
        }

        /**
         * Stores the new server so after() stops it, even when it replaces one the test stopped.
         */
        HttpServer serve(File dataDir) throws IOException {
            return server = Screens.serve(dataDir);
        }

        @Override
        protected void before() throws IOException {
            if (data != null) {
                serve(data);
            }
        }

        @Override
        protected void after() {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /** Runs the main looper, while background work and requests finish, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // The loop gives up after 15 seconds, failing with "timed out". Each round runs the queued
        // main-looper work, then sleeps 20 ms so background threads and server requests can
        // progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next Intent the activity started, waiting for it. */
    static Intent nextStarted(Activity activity) {
        // A one-slot array carries the intent out of the lambda.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // idleFor advances the looper clock by 100 ms, so delayed posts also run before the
            // next started intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
