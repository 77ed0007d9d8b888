/*
 * Tests the mine tab of the main screen, first logged out and then as user 1. Each row in ROWS
 * must send a logged-out user to the login screen. Once logged in, the same row opens either its
 * screen class or a web page whose URL starts with the listed prefix and carries the user id and
 * the listed parameter. A pause and resume of the main screen makes the tab show the new login's
 * name, signature and integral.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.MineJobTest;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest extends MineJobTest {

    /** Rows that need a login, each with the page it opens for user 1 (the photo and name are the editor entries). */
    private static final Object[][] ROWS = {
            {R.id.tv_mine_complain, "/szhj/app/feedback/mySingle?", "type=1"},
            {R.id.tv_mine_consult, "/szhj/app/feedback/mySingle?", "type=2"},
            {R.id.tv_mine_suggest, "/szhj/app/feedback/mySingle?", "type=3"},
            {R.id.tv_mine_pay, "/szhj/app/pay/index?", ""},
            {R.id.tv_mine_declare, "http://203.0.113.10:8736/gportal/views/szhj/myMatter/matter.jsp?", "phone=13800000001"},
            {R.id.ll_mine_comment, "/zhscapp/appMySetting/myComment?", "type=1"},
            {R.id.ll_mine_favorite, "/zhscapp/appMySetting/myCollection?", "type=0"},
            {R.id.ll_mine_likes, "/zhscapp/appMySetting/mySupport?", "type=2"},
            {R.id.tv_integral, "/zhscapp/appMySetting/myIntegral?", ""},
            {R.id.tv_mine_history_message, "/admin/src/views/zhihui/app/historicalNews.jsp?", ""},
            {R.id.iv_sign_in, "/zhscapp/appMySetting/sign?", ""},
            {R.id.tv_mine_identity_attestation, IdentityAttestationActivity.class, null},
            {R.id.tv_mine_system_setup, SystemStepActivity.class, null},
            {R.id.iv_mine_setting, PersonMessageActivity.class, null},
    };

    /**
     * Held as a controller so the test can drive pause and resume after logging in.
     */
    private ActivityController<MainActivity> main;

    private MainActivity openMineTab() {
        main = open(MainActivity.class, null);
        main.get().findViewById(R.id.tv_main_mine).performClick();
        // The tab's views appear once its fragment is attached, so the test waits until the name
        // view can be found.
        waitFor("mine tab", () -> main.get().findViewById(R.id.tv_mine_user_name) != null);
        return main.get();
    }

    @Test
    public void mineTab() {
        MainActivity screen = openMineTab();
        // Logged out, the tab shows its default name, signature and an integral of 0.
        assertEquals("立即登录", text(screen, R.id.tv_mine_user_name));
        assertEquals("个性签名", text(screen, R.id.tv_mine_signature));
        assertEquals("0", text(screen, R.id.tv_mine_integral));
        for (Object[] row : ROWS) {
            click(screen, (Integer) row[0]);
            // Logged out, every row in ROWS goes to the login screen.
            next(screen, LoginActivity.class);
        }

        click(screen, R.id.tv_mine_user_name);
        next(screen, LoginActivity.class);
        logIn("13800000001", "abc12345");
        // Pausing and resuming makes the tab pick up the login that was just saved.
        main.pause().resume();
        waitFor("integral from the server", () -> text(screen, R.id.tv_mine_integral).equals("120"));
        assertEquals("张三", text(screen, R.id.tv_mine_user_name));
        assertEquals("为人民服务", text(screen, R.id.tv_mine_signature));
        for (Object[] row : ROWS) {
            click(screen, (Integer) row[0]);
            // Class rows must open that screen; the others open a page whose URL is checked.
            if (row[1] instanceof Class) {
                next(screen, (Class) row[1]);
            } else {
                String url = nextPage(screen);
                assertTrue(url, url.startsWith((String) row[1]) && url.contains("userId=1") && url.contains((String) row[2]));
            }
        }
        click(screen, R.id.iv_mine_photo);
        next(screen, PersonMessageActivity.class);
        // The photo opens the profile editor with `tag` set to 2.
        assertEquals(2, SPUtils.getInstance().getInt("tag"));
    }

    /** The name opens the profile editor in its edit mode too, whatever mode registration left. */
    @Test
    public void nameOpensTheProfileEditorToSave() {
        logIn("13800000001", "abc12345");
        // `tag` is set to 1 before the tab opens, so the test shows that tapping the name replaces
        // it.
        SPUtils.getInstance().put("tag", 1);
        MainActivity screen = openMineTab();
        click(screen, R.id.tv_mine_user_name);
        PersonMessageActivity editor = next(screen, PersonMessageActivity.class);
        // A visible save button marks the editor's edit mode.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bt_person_save).getVisibility());
    }
}
