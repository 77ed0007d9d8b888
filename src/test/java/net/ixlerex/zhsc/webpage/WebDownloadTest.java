/*
 * Robolectric tests for how web screens download files. A download starts either when a screen's
 * WebViewClient takes over a link or when its download listener fires. The tests then check that
 * the saved bytes match what the stub server serves, and that the screen starts the preview or the
 * package installer. Storage permission is granted before each test, and the refusal test
 * withdraws it again. Each test first deletes its target file, so a file left over from an earlier
 * run cannot satisfy an assertion. previewOf waits for the preview start, checks its path extra
 * and then opens it through follow().
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonParser;

import net.ixlerex.zhsc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import zity.net.basecommonmodule.Constants;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zity.net.basecommonmodule.Constants.BASE_URL;

@RunWith(RobolectricTestRunner.class)
public class WebDownloadTest extends WebPageTest {

    /**
     * Runs before every test, so downloads do not stop at a permission request unless a test
     * denies storage itself.
     */
    @Before
    public void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the path by joining dir, the separator and name, then deletes any existing file and
     * ignores whether that worked. For example "d" and "guide.pdf" become "d/guide.pdf". The
     * returned File may not exist yet.
     */
    private static File fresh(String dir, String name) {
        File file = new File(dir + File.separator + name);
        file.delete();
        return file;
    }

    /** Waits for the preview screen, checks it was handed the downloaded file, and opens it. */
    private String previewOf(File expected) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so follow() below can still take the
        // same start and open it.
        waitFor("the preview", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent preview = shadowOf(app()).peekNextStartedActivity();
        assertEquals(WebTextShowActivity.class.getName(), preview.getComponent().getClassName());
        // Both sides are canonicalised, so a relative path and an absolute path to the same file
        // still compare equal.
        assertEquals(expected.getCanonicalPath(), new File(preview.getStringExtra("path")).getCanonicalPath());
        Activity shown = follow();
        // The text of the opened preview screen's title bar, which callers compare with the
        // expected preview title.
        return ((TextView) shown.findViewById(R.id.tv_title_bar_title)).getText().toString();
    }

    @Test
    public void documentLinkIsDownloadedWithProgressThenPreviewed() throws Exception {
        File file = fresh(Constants.FILE_PATH_TEMP, "guide.pdf");
        WebShowViewActivity.start(host(), "/zhscapp/notice.html");
        WebShowViewActivity screen = follow();
        // True means the screen takes the link and downloads it itself instead of letting the web
        // view load it.
        assertTrue(web(screen).getWebViewClient().shouldOverrideUrlLoading(page(screen), BASE_URL + "/download/guide.pdf"));
        // The dialog is fetched straight after the link is taken, and the progress-bar view inside
        // it marks it as the download's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.pb_file_load));

        assertEquals("预览", previewOf(file));
        // By the time the preview has started, the progress dialog must have been dismissed.
        assertFalse(progress.isShowing());
        assertArrayEquals(server.file("/download/guide.pdf"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void apkDownloadOffersInstallationOnceUnknownSourcesAreAllowed() throws Exception {
        // Reads the stub server's seed JSON and takes the first key under "files" that ends in
        // ".apk", so the test follows whatever package the server offers. get() throws if there is
        // none.
        String served = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8))
                .getAsJsonObject().getAsJsonObject("files").keySet().stream().filter(p -> p.endsWith(".apk")).findFirst().get();
        // Keeps only the last path segment: "/x/app.apk" becomes "app.apk", the name the download
        // is expected to be saved under.
        File apk = fresh(Constants.FILE_PATH_TEMP, served.substring(served.lastIndexOf('/') + 1));
        WebShowView2Activity.start(host(), "http://third.example/apps");
        WebShowView2Activity screen = follow();
        // The user agent, content disposition and MIME type are empty and the length is 0, so only
        // the URL drives this download.
        web(screen).getDownloadListener().onDownloadStart(BASE_URL + served, "", "", "", 0);
        waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the install intent, so later checks only see starts that
        // come after it.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(server.file(served), Files.readAllBytes(apk.toPath()));

        // Second round: with installs from unknown sources refused, the same download must first
        // show a dialog, and confirming it starts the system settings screen for a result.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        web(screen).getDownloadListener().onDownloadStart(BASE_URL + served, "", "", "", 0);
        confirmDialog();
        Intent settings = lastForResult(screen);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // Allowing installs and then returning RESULT_OK from settings must start the installer
        // again.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());
    }

    @Test
    public void pageDownloadOnTheUnstartedScreensHandsThePathToThePreview() throws Exception {
        // These two screens save into FILE_PATH_DOWNLOAD rather than FILE_PATH_TEMP.
        File notice = fresh(Constants.FILE_PATH_DOWNLOAD, "notice.txt");
        WebShowCarmeaActivity.start(host(), "/zhscapp/suishoupai.html");
        WebShowCarmeaActivity camera = follow();
        web(camera).getDownloadListener().onDownloadStart(BASE_URL + "/download/notice.txt", "", "", "", 0);
        assertEquals("预览", previewOf(notice));

        File guide = fresh(Constants.FILE_PATH_DOWNLOAD, "guide.pdf");
        WebShowPovertyActivity.start(host(), "/zhscapp/appdynamic/helpPoorIndex");
        WebShowPovertyActivity poverty = follow();
        web(poverty).getDownloadListener().onDownloadStart(BASE_URL + "/download/guide.pdf", "", "", "", 0);
        assertEquals("预览", previewOf(guide));
    }

    @Test
    public void refusedStorageIsAskedForAgainOnlyWhenTheUserConfirms() throws Exception {
        // Overrides the grant made in @Before for this test only.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebCloseShowViewActivity.start(host(), "https://alihealth.taobao.com/x");
        WebCloseShowViewActivity screen = follow();
        web(screen).getDownloadListener().onDownloadStart(BASE_URL + "/download/guide.pdf", "", "", "", 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            // With a rationale to show for every requested permission, a refusal must lead to an
            // explanation dialog rather than an immediate new request.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // The result array holds two denials, one for each of the two storage permissions the
        // screen asks for.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Before the dialog is confirmed, the last request is still the same object, so no new
        // request has been made yet.
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
        confirmDialog();
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void emptyLeftoverIsDownloadedAgainAndAMissingFileIsReported() throws Exception {
        File guide = fresh(Constants.FILE_PATH_DOWNLOAD, "guide.pdf");
        // An empty file already sits at the target, so the test checks that a zero-length leftover
        // is downloaded again instead of being opened as it is.
        assertTrue(guide.createNewFile());
        WebCloseShowViewActivity.start(host(), "https://alihealth.taobao.com/x");
        WebCloseShowViewActivity screen = follow();
        web(screen).getDownloadListener().onDownloadStart(BASE_URL + "/download/guide.pdf", "", "", "", 0);
        previewOf(guide);
        assertEquals(server.file("/download/guide.pdf").length, guide.length());

        web(screen).getDownloadListener().onDownloadStart(BASE_URL + "/download/missing.doc", "", "", "", 0);
        // A download listener hitting a path the server does not have must report failure with a
        // toast.
        waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        WebShowViewActivity.start(host(), "/zhscapp/notice.html");
        WebShowViewActivity own = follow();
        // The screen's own link path reports the missing file with a different toast text, and no
        // preview may start.
        web(own).getWebViewClient().shouldOverrideUrlLoading(page(own), BASE_URL + "/download/missing.doc");
        waitFor("the failure", () -> "下载文件失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
