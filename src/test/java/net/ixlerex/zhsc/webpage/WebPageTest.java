/*
 * Base for the web-screen tests. It opens a plain host Activity to start screens from. follow()
 * opens whichever activity the app just started by building that class with the app's own intent.
 * Every controller is recorded so the @After hook can tear it down. The helpers reach the platform
 * WebView inside the wrapper view, so the tests can use its Robolectric shadow, and they also
 * press dialogs, read results and call the page bridge. follow(), lastForResult and nextScreen
 * each consume the start they read.
 */
package net.ixlerex.zhsc.webpage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens web screens with the intents the app builds and reaches their page through the system web view X5 wraps. */
public abstract class WebPageTest extends JobTest {
    /**
     * Controllers in the order they were opened. closeScreens ends each one, whether or not its
     * screen is finishing.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Created lazily on first use, so there is one host per test instance.
     */
    private Activity host;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen a web screen is opened from. */
    protected Activity host() {
        if (host == null) {
            // setup() runs the create, start and resume steps, so the host is resumed before any
            // screen is started from it.
            ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
            opened.add(c);
            host = c.get();
        }
        return host;
    }

    protected static void logIn(int userId) {
        // Saves the id in the shared preferences. The tests show screens appending it to their
        // URL, with -1 when nobody is logged in.
        SPUtils.getInstance().put("userId", userId);
    }

    /** The next screen the app started, opened with the app's own intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() {
        // Takes the intent off the queue, so each call opens a different start. Waits that use
        // peek must run before this.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The class is loaded from the intent's component name and built with that same
            // intent, so its extras reach onCreate. The unchecked cast trusts the caller's T, so a
            // mismatch fails as a ClassCastException at the call site.
            ActivityController<T> c = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen most recently started for a result (by the screen, a dialog or the bridge). */
    protected static Intent lastForResult(Activity screen) {
        // Consumes the start. If nothing was started for a result, this throws a
        // NullPointerException.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Presses the latest dialog's positive button (its listener runs from the main looper). */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String nextScreen() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Formats the start as "class url", or returns null. A start without a url extra reads as
        // "class null".
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra("url");
    }

    protected static android.webkit.WebView page(Activity screen) {
        FrameLayout frame = screen.findViewById(R.id.fl_webView);
        // The first child of fl_webView is the wrapper view, and its getView() is the platform
        // WebView whose shadow records loads and clients.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) frame.getChildAt(0)).getView();
    }

    protected static ShadowWebView web(Activity screen) {
        return shadowOf(page(screen));
    }

    /** The page calls a bridge method the way DSBridge's page script does; returns the JSON result. */
    protected static String call(Activity screen, String method, String argsJson) throws Exception {
        // The object the screen registered as a JavaScript interface under the name "_dsbridge".
        Object bridge = web(screen).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        // Makes the reflective call work even when the bridge class or method is not public.
        m.setAccessible(true);
        String result = (String) m.invoke(bridge, method, argsJson);
        // Runs the work the bridge posted to the main thread, so callers can assert on its effects
        // immediately.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return result;
    }
}
