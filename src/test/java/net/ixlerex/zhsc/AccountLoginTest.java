/*
 * Robolectric tests of the login screen against the server fixture inherited from JobTest. They
 * cover password login, SMS code login and the messages shown for invalid or refused input. The
 * static helpers here open activities, follow intents the app starts, tap views, find views by
 * their text and fill two-field forms, and AccountPasswordTest imports them statically. Results
 * are checked through toasts, activity finishing, values saved with SPUtils and events posted on
 * RxBus4.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends JobTest {

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume, so its views and click
        // handlers exist when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen the app started last, with the app's own intent. */
    static <T extends Activity> T started(Class<T> screen) {
        // getNextStartedActivity removes the intent from the recorded queue, so each call consumes
        // one start. The assert fails if the app started a different screen, and a missing start
        // throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A tap; the idle lets ButterKnife's one-click-per-frame guard reset. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static SPUtils sp() {
        return SPUtils.getInstance();
    }

    /** The text view showing this text under root, or null. */
    public static View find(View root, String text) {
        // Matches the whole displayed text exactly, checking the view itself before its children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Searches depth-first in child order, so the first matching view in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the list row (of a RecyclerView) that shows this text. */
    public static void tapRow(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Types both fields, taps the button and waits for the toast. */
    static void submit(Activity a, int field1, String v1, int field2, String v2, int button, String expected) {
        type(a, field1, v1);
        type(a, field2, v2);
        click(a, button);
        // Passes only once the latest toast reads expected, which is how each validation message
        // or server refusal is checked.
        waitFor(expected, () -> expected.equals(toast()));
    }

    @Test
    public void passwordLogin() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // MainActivity first shows the guest's services. Waiting for that entry ensures the later
        // switch to the user's services is caused by the login.
        waitFor("the guest's services", () -> find(main, "办事指南") != null);
        List<Object> events = new ArrayList<>();
        // Both event types are appended to one list, so their relative order can be checked below:
        // the page event first, then the service event.
        Disposable pages = RxBus4.get().register(PagesEventBean.class, events::add);
        Disposable services = RxBus4.get().register(ServiceIdBean.class, events::add);

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        // A successful login finishes the login screen and switches the still-open MainActivity to
        // the user's services.
        click(login, R.id.bt_login);
        waitFor("the user's services", () -> find(main, "水费缴纳") != null);
        assertTrue(login.isFinishing());
        // The login stores the account's id, phone, name and real-name flag through SPUtils;
        // account 13800000001 is user 1.
        assertEquals(1, sp().getInt("userId"));
        assertEquals("13800000001", sp().getString("phone"));
        assertEquals("张三", sp().getString("realName"));
        assertEquals(1, sp().getInt("isRealName"));
        assertEquals("newsDetails", ((PagesEventBean) events.get(0)).pagesId);
        assertTrue(events.get(1) instanceof ServiceIdBean);
        // Disposing both subscriptions and destroying MainActivity keeps them from outliving this
        // test.
        pages.dispose();
        services.dispose();
        home.pause().stop().destroy();
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = open(LoginActivity.class);
        // Switches the screen to the SMS code form, which has its own phone and code fields.
        click(login, R.id.tv_login_verification_code);
        type(login, R.id.et_login_code_username, "13800000002");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        click(getCode);
        waitFor("the code", () -> "验证码已发送".equals(toast()));
        // After a code is sent the button is disabled and counts down, starting at 59 seconds.
        assertFalse(getCode.isEnabled());
        waitFor("the countdown", () -> "59秒后再次获取".equals(getCode.getText().toString()));

        // The code typed is the one read back from server.lastCode for this phone.
        type(login, R.id.et_login_code_password, server.lastCode("13800000002"));
        click(login, R.id.bt_login);
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(2, sp().getInt("userId"));
        // Code login saves the phone under codePhone rather than phone, and isFaced is 0 for this
        // account.
        assertEquals("13800000002", sp().getString("codePhone"));
        assertEquals(0, sp().getInt("isFaced"));
    }

    @Test
    public void loginRulesAndRefusals() {
        LoginActivity login = open(LoginActivity.class);
        // Each row holds a phone, a password and the expected toast. The rows run from client
        // checks (empty phone, 10-digit phone, empty password, digits-only password) to server
        // refusals (unregistered phone, wrong password).
        String[][] cases = {{"", "abc12345", "请输入手机号"}, {"1380000000", "abc12345", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "12345678", "请输入8~16位字母数字组合"},
                {"13900000000", "abc12345", "该手机号未注册"}, {"13800000001", "abc12346", "账号或密码错误"}};
        for (String[] c : cases) submit(login, R.id.et_login_username, c[0], R.id.et_login_password, c[1], R.id.bt_login, c[2]);

        click(login, R.id.tv_login_verification_code);
        type(login, R.id.et_login_code_username, "13900000000");
        // An unregistered phone is refused a code. A request for a registered phone right after
        // must still succeed, so a refusal does not block the button.
        click(login, R.id.tv_get_code);
        waitFor("refused code", () -> "该手机号未注册".equals(toast()));
        type(login, R.id.et_login_code_username, "13800000001");
        click(login, R.id.tv_get_code);
        waitFor("code after a refusal", () -> "验证码已发送".equals(toast()));
        assertNotNull(server.lastCode("13800000001"));
        // A wrong code is refused: the screen stays open and userId keeps the SPUtils default of
        // -1, meaning no one is logged in.
        submit(login, R.id.et_login_code_username, "13800000001", R.id.et_login_code_password, "12345", R.id.bt_login, "验证码错误");
        assertFalse(login.isFinishing());
        assertEquals(-1, sp().getInt("userId"));
    }
}
