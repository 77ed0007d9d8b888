/*
 * Base for the mine tab's jobs: each test logs in through LoginActivity and moves from screen to
 * screen, with every activity built through open so it can be closed after the test. next and
 * nextPage read the intent an activity started and check its target, and next opens it with that
 * same intent, so its extras reach the new screen. click and press run the main looper around taps
 * so that work posted by a tap runs and the debounce lets the next tap through. closeScreens
 * destroys every opened screen, newest first, and idles once more.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's jobs: the user logs in on LoginActivity, then goes from screen to screen. */
public abstract class MineJobTest extends JobTest {
    /**
     * Every controller opened in this test, oldest first; closeScreens walks it from the end.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closes the screens (their bus receivers outlive the test otherwise) and runs the main looper,
     * so that ButterKnife's click debounce, a static flag, lets the next test's taps through.
     */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Screens that the test already destroyed are skipped, since a second destroy would
            // fail.
            if (!screens.get(i).get().isDestroyed()) screens.get(i).destroy();
        }
        idle();
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen to resumed, so the view is ready to tap when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        // A null intent lets Robolectric build a default one for the class, with no extras.
        return open(screen, null).get();
    }

    protected void logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.bt_login);
        // A successful login closes the login screen, which is the sign awaited here.
        waitFor("login", login::isFinishing);
    }

    /** Opens the screen an activity started last, of the given class. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next started activity; a second call looks at the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen gets the intent its caller built, so extras pass as they would on a
        // device.
        return open(screen, intent).get();
    }

    /** The address of the web page an activity started last. */
    protected static String nextPage(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the started screen is the web screen, whose page address is in its url
        // extra.
        assertEquals(WebShowViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** Taps a view once the last tap's debounce has passed. */
    protected static void click(Activity screen, int id) {
        // Idling first lets a previous tap's debounce reset and replies already received reach the
        // screen.
        idle();
        screen.findViewById(id).performClick();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        // android.R.id.message is the message view of a platform or AppCompat alert dialog.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the last (AppCompat) dialog. */
    protected static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        // The button's work may be posted to the looper, so it is run before the test looks at the
        // result.
        idle();
    }
}
