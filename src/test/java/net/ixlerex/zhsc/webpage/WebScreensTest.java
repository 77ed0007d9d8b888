/*
 * Robolectric tests for the behaviour of the web screens. They cover how the load URL is built
 * with the user id, where the title goes, going back and closing, pull-to-refresh, the offline
 * view, link routing, events sent by page or bus, the login and certification gates on the
 * title-bar button, and sharing. No real pages load. The tests call the WebViewClient and
 * WebChromeClient callbacks on the shadow directly and read what the shadow recorded. Login and
 * certification state is set through SPUtils before the action it controls.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.imageloder.PagesEventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zity.net.basecommonmodule.Constants.BASE_URL;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends WebPageTest {

    /**
     * Reads SwipeRefreshLayout's private mListener field and calls onRefresh, the same callback a
     * pull gesture triggers. If the library renames that field, this fails with
     * NoSuchFieldException.
     */
    private static void pullToRefresh(Activity screen) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(screen.findViewById(R.id.swipe))).onRefresh();
    }

    /**
     * Returns the latest dialog's intro text, then clicks tv_name, the option that leads on to the
     * next screen in these tests.
     */
    private static String answerGate() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String intro = ((TextView) dialog.findViewById(R.id.tv_intro)).getText().toString();
        dialog.findViewById(R.id.tv_name).performClick();
        return intro;
    }

    @Test
    public void openPageLoadsTheServerAddressWithTheUserIdAndShowsTheTitle() {
        logIn(1);
        WebShowViewActivity.start(host(), "/szhj/app/message/index");
        WebShowViewActivity own = follow();
        // A path is prefixed with BASE_URL, and with no query yet the user id joins with "?":
        // ".../index" for user 1 becomes ".../index?userId=1".
        assertEquals(BASE_URL + "/szhj/app/message/index?userId=1", web(own).getLastLoadedUrl());
        web(own).getWebChromeClient().onReceivedTitle(page(own), "消息中心");
        assertEquals("消息中心", text(own, R.id.tv_title_bar_title));

        WebShowView2Activity.start(host(), "http://third.example/page?a=1", "公积金");
        WebShowView2Activity other = follow();
        // An outside address is not prefixed, and since it already has a query the id is added
        // with "&".
        assertEquals("http://third.example/page?a=1&userId=1", web(other).getLastLoadedUrl());
        web(other).getWebChromeClient().onReceivedTitle(page(other), "公积金查询");
        // On this screen the received title goes into the left title view, not the centre one.
        assertEquals("公积金查询", text(other, R.id.tv_title_bar_left));
    }

    @Test
    public void backGoesThroughThePageHistoryThenCloses() {
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity screen = follow();
        // While the page can go back, navigating up goes back once and keeps the screen. Once it
        // cannot, the back key finishes the screen.
        web(screen).setCanGoBack(true);
        screen.onSupportNavigateUp();
        assertEquals(1, web(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        web(screen).setCanGoBack(false);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonClosesEveryPageOfItsOwnKind() {
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity first = follow();
        WebShowViewActivity.start(host(), "/b.html");
        WebShowViewActivity second = follow();
        WebCloseShowViewActivity.start(host(), "https://alihealth.taobao.com/x");
        WebCloseShowViewActivity external = follow();

        // The close button on the outside screen finishes only that screen. The own-kind close
        // finishes every WebShowViewActivity at once.
        external.findViewById(R.id.tv_title_bar_left_img).performClick();
        assertTrue(external.isFinishing());
        assertFalse(first.isFinishing());
        second.findViewById(R.id.tv_title_bar_left_img).performClick();
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsThePageUnlessTheAddressTurnsItOff() throws Exception {
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity screen = follow();
        pullToRefresh(screen);
        assertEquals(1, web(screen).getReloadInvocations());

        // The query flag refresh=false disables the swipe layout.
        WebShowViewActivity.start(host(), "/zhscapp/appdynamic/release?refresh=false");
        assertFalse(follow().findViewById(R.id.swipe).isEnabled());

        WebShowCarmeaActivity.start(host(), "/zhscapp/suishoupai.html");
        WebShowCarmeaActivity camera = follow();
        // After the page has moved elsewhere, this screen's refresh loads its starting address
        // again (with userId=-1, since nobody is logged in) rather than the current page.
        page(camera).loadUrl(BASE_URL + "/zhscapp/other.html");
        pullToRefresh(camera);
        assertEquals(BASE_URL + "/zhscapp/suishoupai.html?userId=-1", web(camera).getLastLoadedUrl());
    }

    @Test
    public void offlinePageShowsTheNoNetworkViewUntilARefreshLoads() throws Exception {
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity screen = follow();
        FrameLayout frame = screen.findViewById(R.id.fl_webView);
        // A null active network makes the device count as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A main-frame error while offline, followed by page finished, hides the web view and adds
        // a text view as the frame's second child with the offline message.
        web(screen).getWebViewClient().onReceivedError(page(screen), -2, "net::ERR", BASE_URL + "/a.html");
        web(screen).getWebViewClient().onPageFinished(page(screen), BASE_URL + "/a.html");
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        assertEquals("网络连接失败，请检查网络", ((TextView) frame.getChildAt(1)).getText().toString());

        pullToRefresh(screen);
        web(screen).getWebViewClient().onPageFinished(page(screen), BASE_URL + "/a.html");
        // After a refresh and the next page finished, the error view is removed and only the web
        // view is left.
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
    }

    /** A request the page makes; forMainFrame tells the page itself from one of its resources. */
    private static WebResourceRequest request(String url, boolean forMainFrame) {
        // Only the URL and the main-frame flag vary between requests; the rest are fixed GET
        // values.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return forMainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void aMissingResourceLeavesThePageShownAndANewLoadShowsItAgain() throws Exception {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity screen = follow();
        android.webkit.WebViewClient client = web(screen).getWebViewClient();
        // The refresh clears the earlier error, and a 404 for a sub-resource (not the main frame)
        // must not hide the page.
        client.onReceivedError(page(screen), -2, "net::ERR", BASE_URL + "/a.html");
        pullToRefresh(screen);
        client.onReceivedHttpError(page(screen), request(BASE_URL + "/favicon.ico", false),
                new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        client.onPageFinished(page(screen), BASE_URL + "/a.html");
        assertEquals(View.VISIBLE, ((FrameLayout) screen.findViewById(R.id.fl_webView)).getChildAt(0).getVisibility());

        WebCloseShowViewActivity.start(host(), "https://alihealth.taobao.com/x");
        WebCloseShowViewActivity external = follow();
        client = web(external).getWebViewClient();
        client.onReceivedError(page(external), -2, "net::ERR", "https://alihealth.taobao.com/x");
        client.onPageFinished(page(external), "https://alihealth.taobao.com/x");
        // On the outside screen, a new page start clears the earlier error, so the next finish
        // shows the page again.
        client.onPageStarted(page(external), "https://alihealth.taobao.com/x", null);
        client.onPageFinished(page(external), "https://alihealth.taobao.com/x");
        assertEquals(View.VISIBLE, ((FrameLayout) external.findViewById(R.id.fl_webView)).getChildAt(0).getVisibility());
    }

    @Test
    public void linksFollowEachScreensRules() {
        WebShowViewActivity.start(host(), "/a.html");
        WebShowViewActivity own = follow();
        android.webkit.WebViewClient client = web(own).getWebViewClient();
        // The current address with its userId loads in place. A foreign host is blocked. Another
        // path of the app opens a new own screen with that url extra.
        assertFalse(client.shouldOverrideUrlLoading(page(own), BASE_URL + "/a.html?userId=-1"));
        assertTrue(client.shouldOverrideUrlLoading(page(own), "http://ads.example/banner.html"));
        assertTrue(client.shouldOverrideUrlLoading(page(own), BASE_URL + "/b.html"));
        assertEquals(WebShowViewActivity.class.getName() + " " + BASE_URL + "/b.html", nextScreen());

        WebShowView2Activity.start(host(), "http://third.example/page");
        WebShowView2Activity third = follow();
        client = web(third).getWebViewClient();
        // The third-party screen lets foreign links load, but takes over the link to the other
        // host.
        assertFalse(client.shouldOverrideUrlLoading(page(third), "http://ads.example/banner.html"));
        assertTrue(client.shouldOverrideUrlLoading(page(third), "https://yunongtong.example/shop"));
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted, a tel: link starts ACTION_DIAL with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(page(third), "tel:12345"));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

    }

    @Test
    public void pageEventsCloseReloadOrRefreshThePagesNamedByInjectId() throws Exception {
        // The injectId query value names each page for page events.
        WebShowViewActivity.start(host(), "/zhscapp/newsDetails.jsp?injectId=newsDetails");
        WebShowViewActivity news = follow();
        WebShowView2Activity.start(host(), "http://third.example/list?injectId=list");
        WebShowView2Activity list = follow();

        logIn(2);
        // The data is a comma-separated list of injectIds, and here only "newsDetails" matches.
        // The news page reloads with the current userId 2, while the list page keeps the URL it
        // loaded before login (userId=-1), which shows it was not reloaded.
        call(list, "noticePagesRefresh", "{\"data\":\"other,newsDetails\"}");
        assertEquals(BASE_URL + "/zhscapp/newsDetails.jsp?injectId=newsDetails&userId=2", web(news).getLastLoadedUrl());
        assertEquals("http://third.example/list?injectId=list&userId=-1", web(list).getLastLoadedUrl());

        // Posting PagesEventBean(2, "newsDetails") on the bus makes the named page evaluate
        // JavaScript that contains "refresh".
        RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(web(news).getLastEvaluatedJavascript().contains("\"refresh\""));

        call(list, "noticePagesClose", "{\"data\":\"newsDetails\"}");
        // Closing by injectId finishes only the named page; the caller stays open.
        assertTrue(news.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void cameraButtonAsksToLogInThenOpensThePagesNextAddress() {
        WebShowViewActivity.start(host(), BASE_URL + "/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp");
        WebShowViewActivity screen = follow();
        View camera = screen.findViewById(R.id.tv_title_bar_right_img);
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick();
        // A logged-out click shows the gate, and confirming it starts LoginActivity with no url
        // extra.
        assertEquals("使用该应用需要您登录", answerGate());
        assertEquals("net.ixlerex.zhsc.LoginActivity null", nextScreen());

        logIn(1);
        camera.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once logged in, the click evaluates JavaScript whose callback receives a JSON array of
        // paths. Here the second entry is opened as an own screen: "/zhscapp/post" for user 1
        // becomes BASE_URL + "/zhscapp/post?userId=1".
        web(screen).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"/zhscapp/list\",\"/zhscapp/post\"]");
        assertEquals(WebShowViewActivity.class.getName() + " " + BASE_URL + "/zhscapp/post?userId=1", nextScreen());
    }

    @Test
    public void releaseButtonChecksLoginRealNameAndPartyMemberInTurn() {
        WebShowCarmeaActivity.start(host(), "/zhscapp/suishoupai.html");
        WebShowCarmeaActivity screen = follow();
        View release = screen.findViewById(R.id.tv_title_bar_right_img);
        logIn(1);
        // The checks run in order: login, then real name, then party membership. Each unmet check
        // shows its own gate and starts its own certification screen.
        SPUtils.getInstance().put("isRealName", 0);
        release.performClick();
        assertEquals("使用该应用需要您实名认证", answerGate());
        assertEquals("net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity null", nextScreen());
        SPUtils.getInstance().put("isRealName", 1);
        SPUtils.getInstance().put("isPartyMember", 0);
        release.performClick();
        assertEquals("使用该应用需要您党员认证", answerGate());
        assertEquals("net.ixlerex.zhsc.activity.mine.PartyCertificationActivity null", nextScreen());

        SPUtils.getInstance().put("isPartyMember", 1);
        release.performClick();
        WebShowViewActivity form = follow();
        String loaded = web(form).getLastLoadedUrl();
        // The order of the other parameters is not fixed, so only the start of the URL is checked
        // exactly, and the rest with contains.
        assertTrue(loaded, loaded.startsWith(BASE_URL + "/zhscapp/appdynamic/release?refresh=false&"));
        assertTrue(loaded, loaded.contains("dynamicType=1") && loaded.contains("userId=1"));
        assertFalse(form.findViewById(R.id.swipe).isEnabled());
    }

    @Test
    public void sharedPageOffersTheShareButtonWithThePageTitle() {
        WebShowViewActivity.start(host(), "/zhscapp/news.html?id=7&zityShare=1");
        WebShowViewActivity screen = follow();
        String loaded = web(screen).getLastLoadedUrl();
        web(screen).getWebChromeClient().onReceivedTitle(page(screen), "今日要闻");
        // The share button appears once the page has finished loading an address with zityShare=1,
        // and sharing uses the title received before it.
        web(screen).getWebViewClient().onPageFinished(page(screen), loaded);
        assertEquals("分享", text(screen, R.id.tv_title_bar_right));
        screen.findViewById(R.id.tv_title_bar_right).performClick();
        assertEquals("今日要闻", OnekeyShare.lastShared.toMap().get("title"));
    }
}
