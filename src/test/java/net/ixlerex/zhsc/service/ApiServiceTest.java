/*
 * Robolectric tests of ApiService, built through RxManager, against the inherited server. They
 * cover registration with an SMS code, login with an MD5 password, where the new password travels,
 * the service list body, signed version checks and switching the server address through
 * HelpTestDialog. refusal gives the error message a refused request carries.
 */
package net.ixlerex.zhsc.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.LoginResponse;
import net.ixlerex.zhsc.response.RegisterResponse;
import net.ixlerex.zhsc.response.UpdateVersionResponse;

import stubs.server.StubServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import zity.net.basecommonmodule.dialog.HelpTestDialog;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.Md5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest extends JobTest {

    private static ApiService api() {
        return RxManager.getService(ApiService.class);
    }

    /** The message the screens toast when the server refuses a request. */
    private static String refusal(Observable<?> request) {
        // errors().get(0) throws when no error arrived, so a request that succeeds fails the test
        // instead of yielding a message.
        return request.test().awaitDone(10, TimeUnit.SECONDS).assertNoValues().errors().get(0).getMessage();
    }

    @Test
    public void registerWithTheSmsCodeThenLogInWithTheMd5Password() {
        String phone = "13900000009";
        api().registerPhone(phone, "0").blockingFirst();
        // The code comes from the server's record of the last code sent to this phone by
        // registerPhone.
        RegisterResponse registered = api().toRegister(phone, server.lastCode(phone)).blockingFirst();
        int userId = registered.getData().getUserId();
        String md5 = Md5Utils.md5("pass1234");
        api().updatePassword(userId, md5, md5).blockingFirst();

        LoginResponse login = api().toLogin(phone, "1", md5, "").blockingFirst();
        assertEquals(userId, login.getData().getUserId());
        assertEquals(phone, login.getData().getUserPhone());

        // A wrong password and an unregistered phone are refused with different messages.
        assertEquals("账号或密码错误", refusal(api().toLogin(phone, "1", Md5Utils.md5("wrong123"), "")));
        assertEquals("该手机号未注册", refusal(api().toLogin("13900000008", "1", md5, "")));
    }

    @Test
    public void newPasswordTravelsInTheBodyNotTheAddress() throws Exception {
        List<URI> seen = new ArrayList<>();
        // Port 0 picks a free loopback port. Each request's URI is recorded and answered with 200
        // and no body, since -1 means no response body.
        HttpServer spy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        spy.createContext("/", ex -> {
            seen.add(ex.getRequestURI());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        spy.start();
        // Setting http.proxyPort sends the request to the spy. The finally block stops the spy and
        // calls proxyAll so later requests reach the server again.
        System.setProperty("http.proxyPort", String.valueOf(spy.getAddress().getPort()));
        try {
            api().updatePassword(1, Md5Utils.md5("pass1234"), Md5Utils.md5("pass1234")).test().awaitDone(10, TimeUnit.SECONDS);
        } finally {
            spy.stop(0);
            server.proxyAll();
        }
        assertEquals("/zhscapp/appMySetting/updatePassword", seen.get(0).getPath());
        // A null query shows the password fields were not put in the address.
        assertNull(seen.get(0).getQuery());
    }

    @Test
    public void serviceListUpdateSendsTheIdsInTheBody() {
        // The ids travel as a form-encoded body, and the server stores them as the account's
        // favorites.
        api().updateServiceList(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "userId=2&serviceIds=[1,6]"))
                .blockingFirst();
        assertEquals("[1,6]", server.account("13800000002").get("favorites").toString());
    }

    @Test
    public void versionCheckNeedsTheAppsSign() {
        String os = RuntimeEnvironment.getApplication().getString(R.string.os);
        String projectId = RuntimeEnvironment.getApplication().getString(R.string.projectId);
        String token = RuntimeEnvironment.getApplication().getString(R.string.token);
        long now = System.currentTimeMillis();
        // The sign is the lowercase MD5 hex of os, projectId, token and the timestamp joined.
        // Passing now + 1 with the same sign breaks the match, so that request is refused.
        String sign = EncryptUtils.encryptMD5ToString(os + projectId + token + now).toLowerCase();

        UpdateVersionResponse reply = api().updateVersion(os, Integer.parseInt(projectId), sign, now).blockingFirst();
        assertEquals(37, reply.getData().getVersion());
        assertNotNull(refusal(api().updateVersion(os, Integer.parseInt(projectId), sign, now + 1)));
    }

    @Test
    public void switchedServerAddressTakesTheNextRequest() throws Exception {
        api().registerPhone("13900000007", "0").blockingFirst();
        assertNotNull(server.lastCode("13900000007"));

        StubServer other = StubServer.start();
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            // Entering the second server's address in the dialog and confirming it switches the
            // address used by later requests.
            HelpTestDialog.showIpSelectDialog(activity, () -> { });
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(zity.net.basecommonmodule.R.id.et_input_ip))
                    .setText("http://127.0.0.1:" + other.port());
            dialog.findViewById(zity.net.basecommonmodule.R.id.tv_positive_ip).performClick();

            // Clearing the proxy host sends the next request straight to the new address. The
            // phone's code is then recorded by the new server and not by the old one.
            System.clearProperty("http.proxyHost");
            api().registerPhone("13900000006", "0").blockingFirst();
            assertNotNull(other.lastCode("13900000006"));
            assertNull(server.lastCode("13900000006"));
        } finally {
            // The second server is stopped even when an assertion fails.
            other.stop();
        }
    }
}
