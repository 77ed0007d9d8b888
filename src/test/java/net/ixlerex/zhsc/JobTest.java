/*
 * Gives the job tests a fresh stub server for each test and the small helpers they share: typing
 * into and reading text views, reading the latest toast, and running the main looper. Server
 * replies arrive on io threads and are delivered through the main looper, so waitFor alternates
 * between running the looper and sleeping until a condition holds. serveMore swaps the server for
 * one built from a changed copy of the seed file, for tests that need longer lists.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job runs against the server stand-in: the JVM proxy properties send every plain-HTTP request,
 * whatever its host, to it.
 */
public abstract class JobTest {
    /**
     * Replaced by serveMore and by tests that restart the server, so it must be read through this
     * field each time, not cached.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        // proxyAll points the JVM proxy properties at this server.
        server = StubServer.start().proxyAll();
    }

    /** Restarts the server with count copies of the seed list's item at index, older than the seeded ones, numbered from firstId. */
    protected void serveMore(String list, int index, int count, String idName, int firstId) {
        try {
            // Reads the seed file relative to the working directory, so tests must run from the
            // project root.
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8)).getAsJsonObject();
            JsonArray items = seed.getAsJsonArray(list);
            for (int i = 0; i < count; i++) {
                // Each copy is a deep copy of the seed item with its id set; for example, count 3
                // and firstId 100 give ids 100, 101 and 102 with createTime falling by one from
                // copy to copy.
                JsonObject copy = items.get(index).getAsJsonObject().deepCopy();
                copy.addProperty(idName, firstId + i);
                copy.addProperty("createTime", 1700000000000L - i);
                items.add(copy);
            }
            // The changed seed goes to a temp file deleted when the JVM exits; the seed file
            // itself is never changed.
            Path file = Files.createTempFile("seed", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, seed.toString().getBytes(UTF_8));
            // The old server is stopped before the new one starts.
            server.stop();
            server = StubServer.start(file).proxyAll();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs what the main looper still holds (ButterKnife's click debounce resets there). */
    @After
    public void stopServer() {
        // The looper runs before the server stops, so that work posted by the test still runs.
        idle();
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper while replies arrive on io threads, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // At most 1000 rounds with a 10 ms sleep each, roughly ten seconds plus the time the
        // looper takes; the final assert checks once more and fails with the name given.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
