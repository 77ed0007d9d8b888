/*
 * Checks what the web screens hand to sharing and to WeChat mini-programs. Sharing goes through
 * OnekeyShare, whose static fields choose the platform, decide whether a share completes and keep
 * the last thing shared; resetStandIns puts them back after every test. Mini-program launches are
 * caught by the WeChat content provider, which records the query arguments the WeChat OpenSDK
 * sends, once installWeChat has installed a package signed the way the SDK checks. The web view is
 * reached by reflection through BaseActivity's mWebView, so the tests can drive its clients and
 * its JavaScript bridge directly.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zity.net.basecommonmodule.commonbase.BaseActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share and WeChat mini-programs from the web screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonThirdUtilsTest extends JobTest {

    /** WeChat as the OpenSDK reaches it: the mini-program launches it is asked for. */
    public static class WeChat extends ContentProvider {
        /**
         * Static because the SDK reaches a provider instance the test never holds; it is cleared
         * after each test.
         */
        static final List<String[]> launches = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the mini-program launch path is recorded; every other query is ignored and
            // returns no cursor.
            if ("/launchWXMiniprogram".equals(uri.getPath())) {
                launches.add(args);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void resetStandIns() {
        // Each field goes back to what the tests expect at the start: WeChat as platform, shares
        // that do not complete, and nothing shared yet.
        WeChat.launches.clear();
        OnekeyShare.platformName = "Wechat";
        OnekeyShare.shareCompletes = false;
        OnekeyShare.lastShared = null;
    }

    /** Installs WeChat, signed as the OpenSDK expects. */
    private static void installWeChat() throws Exception {
        // The signature is read from the SDK itself, so the installed package passes its check on
        // any SDK build; with a wrong signature the SDK would not launch anything.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Registers the provider under the authority the SDK queries, so launches land in
        // WeChat.launches.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    private static <T extends Activity> T open(Class<T> screen, String url) {
        // setup() runs the screen through create, start and resume, so a screen that launches a
        // program and finishes is already finishing when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url)).setup().get();
    }

    private static WebView webView(Activity screen) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        // The field holds the SDK's own WebView; its getView() is the Android WebView that
        // Robolectric shadows, whose clients and interfaces the tests drive.
        return (WebView) ((com.tencent.smtt.sdk.WebView) f.get(screen)).getView();
    }

    private static Map<String, Object> shared() {
        // Only valid after a share was started; lastShared is reset to null after each test.
        return OnekeyShare.lastShared.toMap();
    }

    @Test
    public void shareAPage() throws Exception {
        String url = "http://hj-server.example:2533/zhscapp/news.html?newsId=7&zityShare=1&userId=1";
        WebShowViewActivity web = open(WebShowViewActivity.class, url);
        ShadowWebView page = shadowOf(webView(web));
        // The title the page reports becomes the share title.
        page.getWebChromeClient().onReceivedTitle(webView(web), "雄安新闻");
        // Only a finished page whose address has zityShare=1 shows the share button; the second
        // onPageFinished below proves the reverse.
        page.getWebViewClient().onPageFinished(webView(web), url);
        TextView share = web.findViewById(R.id.tv_title_bar_right);
        assertEquals("分享", share.getText().toString());
        assertEquals(View.VISIBLE, share.getVisibility());

        // The page's title and link, without the user's id, go to WeChat; no share service is here.
        share.performClick();
        assertEquals("雄安新闻", shared().get("title"));
        Uri link = Uri.parse(shared().get("url").toString());
        // The link keeps the path and newsId but drops userId; the next line checks that exactly
        // newsId and zityShare remain.
        assertEquals("http://hj-server.example:2533/zhscapp/news.html", link.toString().split("\\?")[0]);
        assertEquals("7", link.getQueryParameter("newsId"));
        assertEquals("[newsId, zityShare]", new java.util.TreeSet<>(link.getQueryParameterNames()).toString());
        // Shares do not complete by default, so the failure toast follows every share until
        // shareCompletes is set.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // A page not marked for sharing hides the button.
        page.getWebViewClient().onPageFinished(webView(web), "http://hj-server.example:2533/zhscapp/news.html?newsId=8");
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void pageShareFillsEachPlatform() throws Exception {
        WebShowViewActivity web = open(WebShowViewActivity.class, "http://hj-server.example:2533/zhscapp/news.html");
        // _dsbridge is the page's JavaScript interface; its call method is the entry that page
        // scripts use, here invoked by reflection.
        Object bridge = shadowOf(webView(web)).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String content = "{\"data\":{\"title\":\"春耕\",\"text\":\"农业新闻\",\"url\":\"http://h.example/n/1\",\"images\":[\"http://h.example/a.png\",\"http://h.example/b.png\"]}}";

        call.invoke(bridge, "showShareMenu", content);
        assertEquals("春耕", shared().get("title"));
        assertEquals("农业新闻", shared().get("text"));
        assertEquals("http://h.example/n/1", shared().get("url"));
        // The images array is joined with a comma and a space into one imageUrl value, and share
        // type 4 is what a page share sets.
        assertEquals("http://h.example/a.png, http://h.example/b.png", shared().get("imageUrl"));
        assertEquals(4, shared().get("shareType"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        OnekeyShare.shareCompletes = true;
        OnekeyShare.platformName = "SinaWeibo";
        call.invoke(bridge, "showShareMenu", content);
        // For SinaWeibo the link goes into the text after the title, since that platform has no
        // separate link field.
        assertEquals("春耕http://h.example/n/1", shared().get("text"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        OnekeyShare.platformName = "QQ";
        call.invoke(bridge, "showShareMenu", content);
        // For QQ the link moves to titleUrl and url is left out.
        assertEquals("http://h.example/n/1", shared().get("titleUrl"));
        assertFalse(shared().containsKey("url"));
    }

    @Test
    public void launchAMiniProgram() throws Exception {
        installWeChat();
        // reqUserName names the program and reqPath its page; the URL-encoded path is decoded
        // before it is sent.
        WebShowViewActivity web = open(WebShowViewActivity.class, "http://hj-server.example:2533/zhscapp/go.html?reqUserName=gh_8a1c&reqPath=pages%2Fhome%3Fid%3D3");
        assertEquals(1, WeChat.launches.size());
        // The arguments arrive in the order the SDK sends them: app id, program, path, then the
        // two remaining values as shown.
        assertArrayEquals(new String[]{"YOUR_WECHAT_APP_ID", "gh_8a1c", "pages/home?id=3", "0", ""}, WeChat.launches.get(0));
        assertTrue(web.isFinishing());
    }

    @Test
    public void miniProgramLinks() throws Exception {
        installWeChat();
        // A page on either program's host launches its program and closes the screen, on both web
        // screen classes; the first one is launched with an empty path.
        assertTrue(open(WebShowViewActivity.class, "http://yunongtong.example/index").isFinishing());
        assertTrue(open(WebShowView2Activity.class, "http://chong.qq.com/station").isFinishing());
        assertEquals("YOUR_YUNONGTONG_MINI_PROGRAM_ID", WeChat.launches.get(0)[1]);
        assertEquals("", WeChat.launches.get(0)[2]);
        assertEquals("YOUR_CHARGING_MINI_PROGRAM_ID", WeChat.launches.get(1)[1]);

        // Any other page stays and sends nothing; on it, a tapped link to either program sends its
        // own program and the page stays.
        WebShowView2Activity web = open(WebShowView2Activity.class, "http://hj-server.example:2533/zhscapp/service.html?reqPath=pages%2Fa");
        assertFalse(web.isFinishing());
        assertEquals(2, WeChat.launches.size());
        // shouldOverrideUrlLoading returning true means the web view does not load the link; the
        // program is launched instead, with the ids checked below.
        assertTrue(shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "https://yunongtong.example/app"));
        assertTrue(shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "https://chong.qq.com/app"));
        assertEquals("YOUR_MINI_PROGRAM_ID_1", WeChat.launches.get(2)[1]);
        assertEquals("YOUR_MINI_PROGRAM_ID_2", WeChat.launches.get(3)[1]);
        assertFalse(web.isFinishing());
    }
}
