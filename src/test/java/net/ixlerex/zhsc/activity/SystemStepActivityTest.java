/*
 * Tests the settings screen using MineJobTest's helpers for opening screens, clicking, reading the
 * next started screen or page, logging in and answering dialogs. Clearing the cache is checked
 * against real files in a temporary folder, with the static path constants changed for the test
 * and put back afterwards. The rows are checked to open their pages or screens, both logged out
 * and logged in. Logging out is checked to clear the stored user while keeping the phone, and the
 * home screen must go back to the default services.
 */
package net.ixlerex.zhsc.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.MineJobTest;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.AboutActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemStepActivityTest extends MineJobTest {
    /**
     * A new folder is made for each test and deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clearCache() throws Exception {
        // The path constants are static and outlive the test, so their old values are saved here
        // and put back in finally.
        String temp = Constants.FILE_PATH_TEMP, pic = Constants.FILE_PATH_PIC;
        Constants.FILE_PATH_TEMP = folder.newFolder("temp").getPath() + File.separator;
        Constants.FILE_PATH_PIC = folder.newFolder("pic").getPath() + File.separator;
        try {
            SystemStepActivity screen = open(SystemStepActivity.class);
            File cached = new File(screen.getCacheDir(), "page.cache");
            Files.write(cached.toPath(), new byte[1024]);
            // One 1024-byte file in the cache dir and one in the picture folder make 2048 bytes,
            // shown as "缓存大小:2.00KB".
            Files.write(new File(Constants.FILE_PATH_PIC, "head.png").toPath(), new byte[1024]);
            screen.findViewById(R.id.tv_mine_clear_cache).performClick();
            assertEquals("缓存大小:2.00KB", dialogMessage());
            press(DialogInterface.BUTTON_POSITIVE);
            waitFor("cleared", () -> "清除成功".equals(toast()));
            assertFalse(cached.exists());
            // The picture files are deleted but the folder itself remains, so list() returns an
            // empty array and not null.
            assertEquals(0, new File(Constants.FILE_PATH_PIC).list().length);

            // With nothing left to clear, the same click gives a toast instead of a dialog.
            screen.findViewById(R.id.tv_mine_clear_cache).performClick();
            assertEquals("没有缓存可清理", toast());
        } finally {
            Constants.FILE_PATH_TEMP = temp;
            Constants.FILE_PATH_PIC = pic;
        }
    }

    @Test
    public void settingsRowsOpenTheirPagesAndScreens() {
        SystemStepActivity screen = open(SystemStepActivity.class);
        // While logged out, the bank card row sends the user to login instead of its page.
        click(screen, R.id.tv_mine_back_list);
        next(screen, LoginActivity.class);
        logIn("13800000001", "abc12345");
        click(screen, R.id.tv_mine_complaint);
        String feedback = nextPage(screen);
        // Only the prefix and the parameters are checked, so the order of the parameters after the
        // prefix doesn't matter.
        assertTrue(feedback, feedback.startsWith("/szhj/app/feedback/my?refresh=false&") && feedback.contains("userId=1") && feedback.contains("type=1"));
        Object[][] rows = {
                {R.id.tv_mine_help, "/szhj/app/help/index?userId=1"},
                {R.id.tv_mine_back_list, "/zhscapp/appMySetting/bankCardList?userId=1"},
                {R.id.tv_mine_user_aggrement, "/agreement2.html"},
                {R.id.tv_mine_private_policy, "/privacy.html"},
                {R.id.rl_system_step_account, AccountSecurityActivity.class},
                {R.id.rl_system_step_identity_attestation, IdentityAttestationActivity.class},
                {R.id.tv_mine_about, AboutActivity.class},
        };
        for (Object[] row : rows) {
            click(screen, (Integer) row[0]);
            // A String in a row is the expected page path and a Class is the expected screen; each
            // click must start exactly one of them.
            if (row[1] instanceof String) {
                assertEquals(row[1], nextPage(screen));
            } else {
                next(screen, (Class) row[1]);
            }
        }
    }

    @Test
    public void logOut() {
        MainActivity main = open(MainActivity.class);
        logIn("13800000001", "abc12345");
        waitFor("the user's services on home", () -> shows(main.getWindow().getDecorView(), "公积金查询"));
        SystemStepActivity screen = open(SystemStepActivity.class);
        screen.findViewById(R.id.tv_system_setup_exit_login).performClick();
        assertEquals("您确定要退出登录吗?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(screen.isFinishing());
        // Logging out sets userId to -1 and clears the nickname, but keeps the phone.
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertEquals("", SPUtils.getInstance().getString("nickName"));
        assertEquals("13800000001", SPUtils.getInstance().getString("phone"));
        // The open home screen must reload on its own and swap the user's services for the
        // defaults.
        waitFor("the default services on home", () -> !shows(main.getWindow().getDecorView(), "公积金查询")
                && shows(main.getWindow().getDecorView(), "办事指南"));
    }

    private static boolean shows(View view, String text) {
        // Unlike ServiceJobTest.find, this doesn't check that the view is shown, so hidden views
        // count. contentEquals compares any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
