/*
 * Robolectric tests of setting, resetting and changing passwords, using the helpers from
 * AccountLoginTest and the server fixture from JobTest. Each flow fills the two password fields
 * and checks the toast. It then compares the account's stored password with Md5Utils.md5 of the
 * new value, so the stored form is lowercase MD5 hex. Where a flow needs a logged-in user, login
 * state is seeded directly through SPUtils.
 */
package net.ixlerex.zhsc;

import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zity.net.basecommonmodule.utils.Md5Utils;

import static net.ixlerex.zhsc.AccountLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest extends JobTest {

    private String passwordOf(String phone) {
        // Reads the account's password field as text; the tests expect it to equal the MD5 of the
        // last password set.
        return server.account(phone).get("password").getAsString();
    }

    @Test
    public void setPasswordAfterRegistering() {
        // Seeds a logged-in user 2 with tag 1 before opening PersonMessageActivity, whose jump
        // button then starts SetPasswordActivity.
        sp().put("userId", 2);
        sp().put("tag", 1);
        click(open(PersonMessageActivity.class), R.id.tv_person_jump);
        SetPasswordActivity set = started(SetPasswordActivity.class);
        // The mismatched pair is refused first, then the same screen accepts a matching pair.
        submit(set, R.id.et_setting_password, "newpass12", R.id.et_setting_again_password, "newpass13", R.id.bt_setting_finish, "两次密码不一致,请重新输入");
        submit(set, R.id.et_setting_password, "newpass12", R.id.et_setting_again_password, "newpass12", R.id.bt_setting_finish, "密码修改成功");
        assertTrue(set.isFinishing());
        // User 2 is the account with phone 13800000002, the same pairing the SMS login test
        // asserts.
        assertEquals(Md5Utils.md5("newpass12"), passwordOf("13800000002"));
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ForGetPasswordActivity forget = started(ForGetPasswordActivity.class);
        type(forget, R.id.cet_forget_phone, "13800000002");
        click(forget, R.id.tv_forget_get_code);
        waitFor("the code", () -> "验证码已发送".equals(toast()));
        // Right after the code is sent, with the code field still empty, the next-step button
        // stays disabled.
        assertFalse(forget.findViewById(R.id.bt_forget_next_step).isEnabled());
        submit(forget, R.id.cet_forget_phone, "13800000002", R.id.cet_forget_code, server.lastCode("13800000002"), R.id.bt_forget_next_step, "验证成功");

        ResetPasswordActivity reset = started(ResetPasswordActivity.class);
        submit(reset, R.id.cet_reset_password, "newpass12", R.id.cet_reset_password_again, "newpass12", R.id.bt_reset_confirm, "密码修改成功");
        // Confirming the reset finishes all three screens in the flow and starts a fresh
        // LoginActivity, which the next line consumes.
        assertTrue(login.isFinishing() && forget.isFinishing() && reset.isFinishing());
        started(LoginActivity.class);
        assertEquals(Md5Utils.md5("newpass12"), passwordOf("13800000002"));
    }

    @Test
    public void passwordRulesAndRefusals() {
        ForGetPasswordActivity forget = open(ForGetPasswordActivity.class);
        type(forget, R.id.cet_forget_phone, "13900000000");
        click(forget, R.id.tv_forget_get_code);
        waitFor("refused code", () -> "该手机号未注册".equals(toast()));
        type(forget, R.id.cet_forget_phone, "13800000002");
        click(forget, R.id.tv_forget_get_code);
        waitFor("the code", () -> "验证码已发送".equals(toast()));
        // A wrong code is refused and the flow stays on this screen.
        submit(forget, R.id.cet_forget_phone, "13800000002", R.id.cet_forget_code, "12345", R.id.bt_forget_next_step, "验证码错误");

        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        // Each row holds a new password, its repeat and the expected toast. A 7-letter password
        // fails the format rule, and a mismatched pair fails the consistency check.
        String[][] cases = {{"newpass", "newpass", "请输入8~16位字母数字组合"}, {"newpass12", "newpass13", "请保持密码一致"}};
        for (String[] c : cases) submit(reset, R.id.cet_reset_password, c[0], R.id.cet_reset_password_again, c[1], R.id.bt_reset_confirm, c[2]);

        SettingPasswordActivity setting = open(SettingPasswordActivity.class);
        // The rows follow the screen's checks in order: missing first password, format, missing
        // repeat, mismatch.
        cases = new String[][]{{"", "", "请输入密码"}, {"12345678", "12345678", "请输入8~16位字母数字组合"},
                {"newpass12", "", "请输入密码"}, {"newpass12", "newpass13", "两次密码不一致,请重新输入"}};
        for (String[] c : cases) submit(setting, R.id.et_setting_password, c[0], R.id.et_setting_again_password, c[1], R.id.bt_setting_finish, c[2]);
        // None of the refused attempts changed the account, whose password still hashes from
        // test1234.
        assertEquals(Md5Utils.md5("test1234"), passwordOf("13800000002"));
    }

    @Test
    public void changePassword() {
        // Seeds a logged-in user 1, with both phone keys set, before opening the security screen.
        sp().put("userId", 1);
        sp().put("phone", "13800000001");
        sp().put("userPhone", "13800000001");
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        click(security, R.id.rl_account_security_password_management);
        SettingPasswordActivity setting = started(SettingPasswordActivity.class);
        submit(setting, R.id.et_setting_password, "newpass12", R.id.et_setting_again_password, "newpass12", R.id.bt_setting_finish, "密码修改成功");
        // A successful change closes both screens and logs the user out: userId returns to -1
        // while the saved phone is kept.
        assertTrue(setting.isFinishing() && security.isFinishing());
        assertEquals(-1, sp().getInt("userId"));
        assertEquals("13800000001", sp().getString("phone"));
        assertEquals(Md5Utils.md5("newpass12"), passwordOf("13800000001"));
    }
}
