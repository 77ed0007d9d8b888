/*
 * Launches the app's launcher activity as the platform would, against the stub server, and prints
 * the text the first screen shows. The launcher intent is read from the package manager, the
 * activity is built and set up with it, and the main looper runs once so that work posted on
 * start-up lands. The view tree is walked depth-first, and a dialog that is showing on top is
 * printed after it. The server is stopped in a finally block so a failed launch does not leave it
 * running.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does and prints the screen it shows (not a test: run it with
 * {@code mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false}).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start().proxyAll();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class name comes from the launcher intent's component, so the printed screen is
            // whatever the manifest marks as launcher.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            StringBuilder out = new StringBuilder("Screen ").append(screen.getClass().getName()).append('\n');
            texts(screen.getWindow().getDecorView(), out);
            // Only the latest dialog is printed, and only while it is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), out.append("Dialog\n"));
            }
            System.out.print(out);
        } finally {
            server.stop();
        }
    }

    /**
     * Appends the text of every visible TextView below the given view, two spaces indented, in
     * depth-first order.
     */
    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk of its whole subtree, so the children of a
        // hidden group are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped; buttons and edit texts are TextViews too, so their text is
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
