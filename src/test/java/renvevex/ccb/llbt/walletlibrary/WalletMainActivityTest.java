/*
 * Drives the wallet screen end to end under Robolectric, reaching it two ways: through the Mine
 * tab and through a web page's pay call. Each test captures the intent that starts
 * WalletMainActivity, checks its signed parameters, then builds the screen from that intent.
 * PostingWebView records the form the screen POSTs to the bank page. The helper page then calls
 * the page's JavaScript interface the way the page script would. The static fields of
 * PostingWebView and FaceInstance are shared across tests; resetStandIns restores FaceInstance
 * after each one.
 */
package renvevex.ccb.llbt.walletlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ccb.facelib.impl.FaceInstance;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.SPUtils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank's pages: the wallet from the Mine tab and pay from a web page, both on WalletMainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalletMainActivityTest.PostingWebView.class)
public class WalletMainActivityTest extends JobTest {
    /**
     * Must equal the paySecret seeded into StubServer, which signs Tprt_Parm as md5 of Bsn_Data
     * followed by that secret; the tests recompute the signature with it.
     */
    private static final String PAY_SECRET = "ccbpay-7f3e21";

    /** Records the POST a WebView sends (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Hold only the latest postUrl call, overwritten by each later one and never cleared, so a
         * check must come right after the screen under test has loaded.
         */
        static String url, body;

        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            body = new String(postData, UTF_8);
        }
    }

    /**
     * Static fields outlive a test, and pageFaceCheckAnswersThePage switches FaceInstance to a
     * success answer; this puts the cancelled answer back so later tests start from it.
     */
    @After
    public void resetStandIns() {
        FaceInstance.resultCode = "liveError|1100";
        FaceInstance.resultMessage = "取消认证";
    }

    /**
     * getNextStartedActivity removes each intent it returns, so intents for other screens seen
     * while polling are dropped; once the wanted one is found it stays in next[0] and the poll
     * keeps returning true.
     */
    private static Intent awaitStarted(Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static WebView webView(WalletMainActivity wallet) {
        return wallet.findViewById(R.id.my_Webview1);
    }

    /** The bank page calls one of the methods of the "android" object. */
    private static void page(WalletMainActivity wallet, String method, String arg) throws Exception {
        Object js = shadowOf(webView(wallet)).getJavascriptInterface("android");
        Method m = js.getClass().getMethod(method, String.class);
        // Lets the call go through even when the interface object's class is not public.
        m.setAccessible(true);
        m.invoke(js, arg);
        // Runs the work the method posted to the main thread (toasts, evaluated scripts) before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the message from the tv_toast view inside the latest toast's layout; the face checks
     * report their errors this way.
     */
    private static String faceToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * The userId is stored before MainActivity is built, so the wallet request is made for that
     * user. The idle lets the Mine page appear before its wallet entry is clicked.
     */
    private static void tapWalletOnTheMineTab(int userId) {
        SPUtils.getInstance().put("userId", userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(net.ixlerex.zhsc.R.id.tv_main_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(net.ixlerex.zhsc.R.id.tv_mine_wallet).performClick();
    }

    /**
     * Every call opens a new screen from a bare host with fixed parameters, showBtn among them.
     * Each exit callback's string is appended to the same results list, so counts add up across
     * calls.
     */
    private static WalletMainActivity openWallet(List<String> results) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "https://hesz.govpay.ccb.com/online/nwlt");
        params.put("Tprt_Mode", "1");
        params.put("Tprt_Parm", "p");
        params.put("Bsn_Data", "b");
        params.put("showBtn", "true");
        WalletController.getInstance().toWallet(host, params, results::add);
        return Robolectric.buildActivity(WalletMainActivity.class, awaitStarted(WalletMainActivity.class)).setup().get();
    }

    @Test
    public void walletFromTheMineTab() throws Exception {
        tapWalletOnTheMineTab(1);
        Intent intent = awaitStarted(WalletMainActivity.class);

        // The server's signed parameters for user 1 (real name 张三) go to the bank page as a POST.
        String bsn = intent.getStringExtra("Bsn_Data"), parm = intent.getStringExtra("Tprt_Parm");
        // Bsn_Data is Base64 of the business JSON, decoded here to find the user's name and userId
        // "1".
        String business = new String(Base64.decode(bsn, Base64.DEFAULT), UTF_8);
        assertTrue(business, business.contains("\"name\":\"张三\"") && business.contains("\"userId\":\"1\""));
        assertEquals(Md5Utils.md5(bsn + PAY_SECRET), parm);
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class, intent).setup().get();
        assertEquals("https://hesz.govpay.ccb.com/online/nwlt", PostingWebView.url);
        // The fields come in the order Tprt_Mode, Tprt_Parm, Bsn_Data. Only '+' of the Base64 text
        // is expected escaped, as %2B; '/' and '=' must arrive unchanged, and the trailing '&'
        // shows more fields follow.
        assertTrue(PostingWebView.body, PostingWebView.body.startsWith("Tprt_Mode=1&Tprt_Parm=" + parm + "&Bsn_Data=" + bsn.replace("+", "%2B") + "&"));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.btn).getVisibility());

        // The page opens the bank's account SDK: the bank stand-in does not verify the developer.
        page(wallet, "EnterDigitalAccountWallet", "{\"PdId\":\"P01\",\"ScnId\":\"OpenAcc\"}");
        // The SDK answers with code -1 here, and the screen joins its trace number, code and
        // message into one toast.
        assertEquals("全局跟踪号:无跟踪号,响应码:-1,响应信息:无法连接银行，开发者验证未完成", ShadowToast.getTextOfLatestToast());

        wallet.findViewById(R.id.btn).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void payForAPage() throws Exception {
        SPUtils.getInstance().put("userId", 1);
        WebShowViewActivity web = Robolectric.buildActivity(WebShowViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebShowViewActivity.class).putExtra("url", "http://hj-server.example:2533/szhj/app/pay/index?userId=1")).setup().get();
        // mWebView is private to BaseActivity, so it is read by reflection.
        Field f = BaseActivity.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        // getView gives the Android WebView underneath, whose shadow holds the "_dsbridge"
        // interface the page script calls.
        Object bridge = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) f.get(web)).getView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The fields of "data" become the pay-sign request parameters. StubServer.paySign copies
        // every parameter except userId into the business data, so payCode and areaCode reappear
        // in Bsn_Data.
        call.invoke(bridge, "jumpToRenveVex", "{\"data\":{\"payCode\":\"SF01\",\"payType\":\"1\",\"areaCode\":\"130984\",\"mobile\":\"13800000001\"}}");
        Intent intent = awaitStarted(WalletMainActivity.class);

        String bsn = intent.getStringExtra("Bsn_Data");
        String business = new String(Base64.decode(bsn, Base64.DEFAULT), UTF_8);
        assertTrue(business, business.contains("\"payCode\":\"SF01\"") && business.contains("\"areaCode\":\"130984\""));
        assertEquals(Md5Utils.md5(bsn + PAY_SECRET), intent.getStringExtra("Tprt_Parm"));
        WalletMainActivity pay = Robolectric.buildActivity(WalletMainActivity.class, intent).setup().get();
        assertEquals("https://hesz.govpay.ccb.com/online/bmjf/MainPlatSec", PostingWebView.url);
        assertTrue(PostingWebView.body.contains("&Bsn_Data=" + bsn.replace("+", "%2B")));
        // Hidden here, unlike the wallet from the Mine tab.
        assertEquals(View.GONE, pay.findViewById(R.id.btn).getVisibility());

        // The page's pay goes to the bank's SDK, which does not complete it.
        page(pay, "EnterDigitalAccountWallet", "{\"PdId\":\"P02\",\"ScnId\":\"Pay\"}");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("响应信息:无法连接银行，开发者验证未完成"));

        // Without the pay parameters the server refuses and the page stays.
        call.invoke(bridge, "jumpToRenveVex", "{\"data\":{}}");
        waitFor("the refusal", () -> "缺少缴费参数".equals(ShadowToast.getTextOfLatestToast()));
        // Null, because awaitStarted already took the earlier wallet intent and no new screen was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void walletNeedsARealName() {
        // User 2 has not passed real-name verification, so faceSign refuses, the refusal text
        // becomes a toast and no wallet opens.
        tapWalletOnTheMineTab(2);
        waitFor("the refusal", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyWayOutTellsTheApp() throws Exception {
        List<String> results = new ArrayList<>();
        WalletMainActivity wallet = openWallet(results);
        wallet.findViewById(R.id.btn).performClick();
        assertTrue(wallet.isFinishing());

        wallet = openWallet(results);
        page(wallet, "GoBackToApp", "");
        assertTrue(wallet.isFinishing());

        // ja: goes back in the page while it can, then leaves; fs: leaves.
        wallet = openWallet(results);
        ShadowWebView web = shadowOf(webView(wallet));
        web.setCanGoBack(true);
        // With page history, the ja: link is handled (true) and the page steps back instead of
        // closing.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(wallet), "ja:back"));
        assertFalse(wallet.isFinishing());
        web.setCanGoBack(false);
        web.getWebViewClient().shouldOverrideUrlLoading(webView(wallet), "ja:back");
        assertTrue(wallet.isFinishing());
        wallet = openWallet(results);
        shadowOf(webView(wallet)).getWebViewClient().shouldOverrideUrlLoading(webView(wallet), "fs:close");
        assertTrue(wallet.isFinishing());

        // Back asks first: 否 stays, 是 leaves.
        wallet = openWallet(results);
        wallet.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定关闭？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(wallet.isFinishing());
        // Four exits so far: the button, GoBackToApp, ja: without history and fs:close; answering
        // 否 adds none.
        assertEquals(4, results.size());
        wallet.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(wallet.isFinishing());
        assertEquals(5, results.size());
        // Every way out reports the same string.
        assertTrue(results.stream().allMatch("finsh"::equals));
    }

    @Test
    public void pageFaceCheckAnswersThePage() throws Exception {
        WalletMainActivity wallet = openWallet(new ArrayList<>());
        // The prefix stops before the ID number, which each call appends. Wlt_Idr_TDCD does not
        // start with ST, so an ID number is required.
        String person = "{\"CrdHldr_Nm\":\"张三\",\"MblPh_No\":\"13800000001\",\"Wlt_Idr_TDCD\":\"W0001\",\"CrdHldr_Crdt_No\":";

        // The face stand-in answers "cancelled": the page hears the failure, the user sees it too.
        page(wallet, "FaceVerify", person + "\"130984199001011235\"}");
        String js = shadowOf(webView(wallet)).getLastEvaluatedJavascript();
        // The result JSON reaches the page inside a quoted script string, so its quotes arrive
        // escaped: the Java literal "\\\"status\\\"" is \"status\" in the script.
        assertTrue(js, js.startsWith("javascript:faceVerifyResult(\"{") && js.contains("\\\"status\\\":\\\"fail\\\"") && js.contains("liveError|1100"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"Content\":\"取消认证\""));

        FaceInstance.resultCode = "000000";
        FaceInstance.resultMessage = "{\"Comm_Auth_Fields\":\"AF1\",\"SYS_EVT_TRACE_ID\":\"TR1\"}";
        page(wallet, "FaceVerify", person + "\"130984199001011235\"}");
        js = shadowOf(webView(wallet)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\\\"status\\\":\\\"success\\\"") && js.contains("\\\"SYS_EVT_TRACE_ID\\\":\\\"TR1\\\""));

        // Checks before the camera: an ID number or a customer number; an ID number unless the
        // transaction code starts with ST; a well-formed ID number.
        page(wallet, "FaceVerify", "{\"CrdHldr_Nm\":\"张三\"}");
        assertEquals("证件号码和客户编号不能同时为空", faceToast());
        page(wallet, "FaceVerify", person + "\"\"}");
        assertEquals("证件号码不能为空", faceToast());
        page(wallet, "FaceVerify", person + "\"13098419900101123x\"}");
        assertEquals("证件号码格式不正确", faceToast());
        // A failed check never calls faceVerifyResult, so the last evaluated script is still the
        // earlier success answer carrying TR1.
        assertTrue(shadowOf(webView(wallet)).getLastEvaluatedJavascript().contains("TR1"));
    }
}
