/*
 * Drives start-up as a user meets it. The launcher screen shows a consent dialog whose linked
 * titles open the policy pages. Agreeing asks for storage permission, and the answer is delivered
 * by hand. The version check then finishes the welcome screen and starts MainActivity, whose home
 * list must load its groups. Other tests cover a later launch that skips the dialog, a newer
 * version published through JobTest's server, rejecting consent, refusing the permission, and the
 * main screen's tabs and double-back exit. Because replies arrive on other threads, progress is
 * checked by polling with waitFor.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.MobSDK;

import net.ixlerex.zhsc.fragment.MainFourFragment;
import net.ixlerex.zhsc.fragment.MainMineFragment;
import net.ixlerex.zhsc.fragment.MainNewHomeFragment;
import net.ixlerex.zhsc.fragment.MainNewMessageFragment;
import net.ixlerex.zhsc.fragment.MainThreeFragment;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest extends JobTest {

    /** The launcher activity, started with the package manager's launch intent, as the host does. */
    private static Activity launch() throws Exception {
        // Takes the launcher from the package manager's launch intent and loads its class by name,
        // so the test follows the manifest; startJob then asserts that it is WelcomeActivity.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Agrees in the consent dialog, then answers the storage permission request with a grant. */
    private static void agreeAndGrantStorage(Activity welcome) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The permission request comes after the click and off the main path, so it is waited for
        // and not read at once.
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest(welcome);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records permission requests but never answers them, so the grant is recorded
        // on the shadow first and the result is then delivered directly. Later permission checks
        // then agree with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static ShadowActivity.PermissionsRequest waitForPermissionRequest(Activity welcome) {
        // getLastRequestedPermission stays null until the screen asks.
        waitFor("the permission request", () -> shadowOf(welcome).getLastRequestedPermission() != null);
        return shadowOf(welcome).getLastRequestedPermission();
    }

    @Test
    public void startJob() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_content_policy);
        Spanned text = (Spanned) content.getText();
        List<String> opened = new ArrayList<>();
        // Clicks each linked span in text order. Each click must start the web page screen at
        // once, and the intent is taken before the next click.
        for (ClickableSpan title : text.getSpans(0, text.length(), ClickableSpan.class)) {
            title.onClick(content);
            Intent page = shadowOf(welcome).getNextStartedActivity();
            assertEquals(WebShowViewActivity.class.getName(), page.getComponent().getClassName());
            // Each entry is the span's text, a space and the page url, for example "《用户协议》 "
            // followed by BASE_URL and "/agreement.html".
            opened.add(text.subSequence(text.getSpanStart(title), text.getSpanEnd(title)) + " " + page.getStringExtra("url"));
        }
        String agreement = "《用户协议》 " + Constants.BASE_URL + "/agreement.html", privacy = "《隐私政策》 " + Constants.BASE_URL + "/privacy.html";
        // Four entries in this order mean each title appears twice in the consent text and both
        // copies link to the same page.
        assertEquals(List.of(agreement, privacy, agreement, privacy), opened);

        agreeAndGrantStorage(welcome);
        assertTrue(SPUtils.getInstance().getBoolean("policyIsAgree"));
        // Agreeing sets the policy flag in preferences and also the MobSDK grant flag.
        assertTrue(MobSDK.policyGranted);
        // The welcome screen finishing is the sign that the version check let the start go on.
        waitFor("the version check to pass", welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds the main screen from the started intent, so it gets whatever extras the welcome
        // screen put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_main_home_list);
        // The home feed arrives asynchronously, so this waits until the adapter has at least one
        // group.
        waitFor("the home feed", () -> home.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (Object group : ((BaseQuickAdapter<?, ?>) home.getAdapter()).getData()) {
            titles.add(((MainNewHomeResponse.DataBean.AppGroupsBean) group).getGroupTitle());
        }
        // containsAll lets the feed have other groups and any order; the titles are printed if the
        // check fails.
        assertTrue(titles.toString(), titles.containsAll(List.of("我的应用", "每日资讯", "服务专区")));

        // A later start skips the dialog and goes straight to the version check.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor("the second start to pass", again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffered() throws Exception {
        // Publishes version 38 with false, which AboutActivityTest shows gives a dialog that can
        // be cancelled.
        server.publishVersion(38, false);
        Activity welcome = launch();
        agreeAndGrantStorage(welcome);
        // ProgressDialog is a kind of AlertDialog, so a progress dialog shown during the check
        // would otherwise end the wait early.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        android.app.AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        // While the offer is up, the welcome screen stays open and nothing has moved on.
        assertFalse(welcome.isFinishing());

        // Cancelling goes on to the main screen.
        update.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted to the main looper before the started screen is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectClosesTheApp() throws Exception {
        Activity welcome = launch();
        // Rejecting ends the start at once: the screen finishes, no agreement is stored and no
        // other screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("policyIsAgree"));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void refusedStoragePermissionStillChecksTheVersion() throws Exception {
        Activity welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ShadowActivity.PermissionsRequest request = waitForPermissionRequest(welcome);
        // Here the shadow grants nothing, so the screen sees a real denial and shows its settings
        // dialog.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // This dialog is the appcompat AlertDialog; its text sits in android.R.id.message.
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要获取储存权限来及时更新应用，前往权限设置界面", ((TextView) settings.findViewById(android.R.id.message)).getText().toString());

        // Declining to go to settings still leads to the version check and then the main screen.
        settings.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor("the version check to pass", welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenSwitchesTabsAndLeavesOnSecondBack() {
        // Built with no intent, so no login or feed data is set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_main_home, R.id.tv_main_message, R.id.tv_main_service, R.id.tv_main_party, R.id.tv_main_mine};
        Class<?>[] fragments = {MainNewHomeFragment.class, MainNewMessageFragment.class, MainThreeFragment.class,
                MainFourFragment.class, MainMineFragment.class};
        // From the last tab back to home: each is added once, then home (already there) is shown again.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Fragment transactions commit through the main looper, so it is idled before the
            // fragments are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            List<String> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Counts only added, visible fragments in the main container, so exactly one tab's
                // fragment must be showing after each click.
                if (!f.isHidden() && f.isAdded() && f.getId() == R.id.fl_main_layout) shown.add(f.getClass().getSimpleName());
            }
            assertEquals(List.of(fragments[i].getSimpleName()), shown);
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }

        // The two back presses are sent one after the other, so the second always falls inside
        // whatever window the first one opens.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
