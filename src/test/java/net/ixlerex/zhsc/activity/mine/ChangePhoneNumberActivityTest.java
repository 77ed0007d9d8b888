/*
 * Drives the change-phone-number flow end to end through the logged-in user's screens. The
 * logged-in user reaches it through system settings and account security, requests a code for a
 * new number, and types back the code that `server` issued. The test then checks that every screen
 * in the chain closes, the saved login is cleared and the server holds an account under the new
 * number. A second test checks each refusal on the way and shows that nothing changes when the
 * code is wrong.
 */
package net.ixlerex.zhsc.activity.mine;

import net.ixlerex.zhsc.MineJobTest;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SettingPasswordActivity;
import net.ixlerex.zhsc.activity.SystemStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberActivityTest extends MineJobTest {
    /**
     * Unregistered before the change: it gets a code, and after the change `server` has an account
     * under it.
     */
    private static final String NEW_PHONE = "13900000123";

    /** The code button takes one tap a second. */
    private static void tapGetCode(ChangePhoneNumberActivity screen) throws InterruptedException {
        // At 1100 ms, each call lands past the one-second limit with 100 ms to spare, so
        // back-to-back calls in one test are each accepted.
        Thread.sleep(1100);
        click(screen, R.id.tv_change_phone_number_code);
    }

    @Test
    public void accountSecurityAndChangePhone() throws Exception {
        logIn("13800000001", "abc12345");
        SystemStepActivity settings = open(SystemStepActivity.class);
        click(settings, R.id.rl_system_step_account);
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        // Only the middle four of the eleven digits are masked.
        assertEquals("138****0001", text(security, R.id.tv_account_security_phone));
        click(security, R.id.rl_account_security_password_management);
        // The password row opens its screen while `security` stays open, so the same page can be
        // tapped again next.
        next(security, SettingPasswordActivity.class);
        click(security, R.id.rl_account_security_change_phone);
        ChangePhoneNumberActivity screen = next(security, ChangePhoneNumberActivity.class);
        // The next step is off while the code field is empty; once the code is typed it turns on.
        assertFalse(screen.findViewById(R.id.bt_change_phone_number_next_step).isEnabled());
        type(screen, R.id.cet_change_phone_number_new, NEW_PHONE);
        tapGetCode(screen);
        // The countdown label marks the send as done; until it appears, the toast and the disabled
        // state cannot be checked.
        waitFor("countdown", () -> text(screen, R.id.tv_change_phone_number_code).equals("59秒后再次获取"));
        assertEquals("验证码已发送", toast());
        assertFalse(screen.findViewById(R.id.tv_change_phone_number_code).isEnabled());

        // `server.lastCode` gives the code just issued for this number, so the test types the real
        // one.
        type(screen, R.id.cet_change_phone_number_code, server.lastCode(NEW_PHONE));
        assertTrue(screen.findViewById(R.id.bt_change_phone_number_next_step).isEnabled());
        click(screen, R.id.bt_change_phone_number_next_step);
        waitFor("changed", screen::isFinishing);
        assertEquals("手机号修改成功", toast());
        // A successful change closes the settings and security screens behind it, not only this
        // one.
        assertTrue(settings.isFinishing() && security.isFinishing());
        // A `userId` of -1 means the saved login was cleared after the change.
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertNotNull(server.account(NEW_PHONE));
    }

    @Test
    public void numberChecksAndRefusals() throws Exception {
        logIn("13800000001", "abc12345");
        ChangePhoneNumberActivity screen = open(ChangePhoneNumberActivity.class);
        // The field is still empty, so the first refusal is the empty-number one.
        tapGetCode(screen);
        assertEquals("手机号输入不能为空", toast());
        // Ten digits, one short of a valid number.
        type(screen, R.id.cet_change_phone_number_new, "1390000012");
        tapGetCode(screen);
        assertEquals("请输入正确的手机号", toast());
        // This number already has an account, so the server refuses to send a code.
        type(screen, R.id.cet_change_phone_number_new, "13800000002");
        tapGetCode(screen);
        waitFor("refusal", () -> "该手机号已注册".equals(toast()));
        // The button still sends after a refusal.
        type(screen, R.id.cet_change_phone_number_new, NEW_PHONE);
        tapGetCode(screen);
        waitFor("code sent", () -> "验证码已发送".equals(toast()));

        String code = server.lastCode(NEW_PHONE);
        // Flips only the first digit, to '1' if it was '0' and to '0' otherwise, so the typed code
        // always differs: "482913" becomes "082913".
        type(screen, R.id.cet_change_phone_number_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        click(screen, R.id.bt_change_phone_number_next_step);
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        // The user is still logged in as 1, so a failed check changes nothing.
        assertEquals(1, SPUtils.getInstance().getInt("userId"));
    }
}
