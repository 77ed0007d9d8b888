/*
 * Gives the home and service tests one way to open screens, act on lists and read what followed.
 * Screens opened through open are recorded, and an @After hook takes every one of them through
 * pause, stop and destroy. Views are found by their shown text with a depth-first walk of the view
 * tree, and the finder then climbs to the list row so the tap lands where a finger would. Started
 * screens are read from Robolectric's queue, which gives each intent once, so the helpers must be
 * called in the order the screens were started. awaitStarted polls through JobTest's waitFor
 * because the replies come on io threads.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home and service jobs: a tall screen, so every row of a list is laid out and can be tapped. */
@Config(qualifiers = "w360dp-h6000dp")
public abstract class ServiceJobTest extends JobTest {
    /**
     * Holds every controller made by open in this test; JUnit builds a new test object for each
     * test method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; it is closed after the test, so its bus subscriptions end with it. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // already laid out; intent may be null.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Steps each screen through the normal lifecycle order rather than calling destroy alone,
        // so its pause and stop code also runs.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /**
     * Only writes the two preference values; screens read them when they act, so
     * atMostSevenAndOnlyWhenLoggedIn can log in after the editor is already open.
     */
    protected static void logIn(int userId, int isRealName) {
        SPUtils.getInstance().put("userId", userId);
        SPUtils.getInstance().put("isRealName", isRealName);
    }

    /** The shown view whose text is this, or null. */
    protected static TextView find(View view, String text) {
        // Matches only when the text is exactly equal and the view and all its parents are
        // visible. The walk is pre-order, so the first match in child order wins. text must not be
        // null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    protected static View row(View list, String text) {
        View row = find(list, text);
        assertNotNull("no row shows " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Taps the list row that shows this text, as a finger would. */
    protected static void tap(View list, String text) {
        // Clicks the row view, so the row's own click listener runs and not one set on the text
        // view.
        row(list, text).performClick();
    }

    /** The intro text of the prompt last shown. */
    protected static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog was ever shown or the latest one is closed; the dialog must
        // have a tv_intro view.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_intro)).getText().toString() : null;
    }

    /** Taps the prompt's action text ("立即登录" / "立即认证"). */
    protected static void tapPromptAction() {
        // Needs a dialog to exist; the click goes to its tv_name view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_name).performClick();
    }

    protected static Intent nextStarted() {
        // Each call takes the next intent off the application's queue and returns null once the
        // queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started screen, which must be this one. */
    protected static Intent started(Class<?> screen) {
        Intent next = nextStarted();
        // Compares class names, so the assertion message shows both names when the wrong screen
        // opens.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static String nextUrl() {
        return nextStarted().getStringExtra("url");
    }

    /** Waits for the next started screen (replies arrive on io threads). */
    protected static Intent awaitStarted() {
        // A one-item array lets the lambda keep the intent it takes; each poll consumes one
        // intent, so the first non-null one is kept and returned.
        Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The pay screen, opened with the water-bill link and what the sign request gave for its query and the user. */
    protected static void assertPaysTheWaterBill(Intent pay, int userId) {
        assertEquals(WalletMainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://hesz.govpay.ccb.com/online/bmjf/MainPlatSec", pay.getStringExtra("url"));
        assertEquals("2", pay.getStringExtra("versionflag"));
        assertEquals("1", pay.getStringExtra("Tprt_Mode"));
        // Only the length of Tprt_Parm is checked, not what it holds.
        assertEquals(32, pay.getStringExtra("Tprt_Parm").length());
        // Bsn_Data is Base64 of JSON text. For userId 1 it must contain "userId":"1", with the id
        // quoted as a string.
        String business = new String(Base64.decode(pay.getStringExtra("Bsn_Data"), Base64.DEFAULT));
        assertTrue(business, business.contains("\"payCode\":\"101\"") && business.contains("\"userId\":\"" + userId + "\""));
    }

    /** 冀时办 and 个人开户 are not installed here: each opens its download page. */
    protected static void opensDownloadPages(View list, String jishiban) {
        tap(list, "冀时办");
        // The tap must start exactly one screen, so the next intent in the queue is the download
        // page for 冀时办.
        assertEquals(jishiban, nextStarted().getDataString());
        tap(list, "个人开户");
        assertEquals("http://m2.ccb.com/cn/mobilev3/pay/pay_download.html", nextStarted().getDataString());
    }

    /** Makes every request fail to connect until the server is proxied again. */
    protected static void refuseConnections() {
        // Sets the JVM proxy port system property to 1.
        System.setProperty("http.proxyPort", "1");
        // Clearing RxManager's cache comes after the property change, so that later requests are
        // built with the new port.
        RxManager.clearCache();
    }
}
