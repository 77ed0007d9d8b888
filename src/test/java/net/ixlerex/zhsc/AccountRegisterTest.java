/*
 * Covers registration from the login screen's register link to the profile form that follows it,
 * and the refusals on the way. A code is requested from the stub server and read back with
 * server.lastCode, so the real code is always used on success. After registering, the SP flags are
 * reset, and the profile form opens in its registration variant with a nickname the server
 * generated. The refusal test checks the field rules in order and shows that no userId is stored
 * when registration fails.
 */
package net.ixlerex.zhsc;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static net.ixlerex.zhsc.AccountLoginTest.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest extends JobTest {

    @Test
    public void register() {
        click(open(LoginActivity.class), R.id.tv_sign_register);
        // The register screen must be the one the login link started; no other screen may come in
        // between.
        RegisterActivity register = started(RegisterActivity.class);
        type(register, R.id.cet_register_phone, "13900000001");
        click(register, R.id.tv_register_get_code);
        waitFor("the code", () -> "验证码已发送".equals(toast()));
        // The code the server issued for this number is what makes the submit succeed.
        submit(register, R.id.cet_register_phone, "13900000001", R.id.cet_register_code, server.lastCode("13900000001"),
                R.id.bt_register_next_step, "注册成功");
        // The flags are read back under the names every other screen reads.
        assertEquals(0, sp().getInt("isRealName"));
        assertEquals(0, sp().getInt("isPartyMember"));
        assertEquals("", sp().getString("realName"));

        // Registering leads straight to the profile form; the next-step button is shown and the
        // save button hidden, which is the variant that leads on to the password screen.
        PersonMessageActivity form = started(PersonMessageActivity.class);
        waitFor("the new user's profile", () -> "用户0001".equals(text(form, R.id.et_person_nickname)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.bt_person_next_step).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.bt_person_save).getVisibility());
    }

    @Test
    public void registerRulesAndRefusals() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.cet_register_phone, "13800000001");
        click(register, R.id.tv_register_get_code);
        // This number belongs to a seeded account, so the server refuses to send a code for it.
        waitFor("refused code", () -> "该手机号已注册".equals(toast()));
        // Each row is phone, code and expected toast: empty phone, a phone too short, an empty
        // code, then a code for a number that was never sent one, which reads as expired and not
        // as wrong.
        String[][] cases = {{"", "1", "请输入手机号"}, {"139", "1", "请输入正确的手机号"}, {"13900000001", "", "请输入验证码"},
                {"13900000001", "123456", "验证码已失效，请重新获取"}};
        for (String[] c : cases) submit(register, R.id.cet_register_phone, c[0], R.id.cet_register_code, c[1], R.id.bt_register_next_step, c[2]);
        type(register, R.id.cet_register_phone, "13900000001");
        click(register, R.id.tv_register_get_code);
        waitFor("the code after a refusal", () -> "验证码已发送".equals(toast()));
        // A code is now issued for this number, so a different code is reported as wrong instead
        // of expired.
        submit(register, R.id.cet_register_phone, "13900000001", R.id.cet_register_code, "12345", R.id.bt_register_next_step, "验证码错误");
        // No failed step stores a userId, so it is still -1.
        assertEquals(-1, sp().getInt("userId"));
    }
}
