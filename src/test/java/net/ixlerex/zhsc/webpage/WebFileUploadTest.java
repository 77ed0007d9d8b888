/*
 * Robolectric tests for how web screens answer a page's file-upload request. The tests call
 * onShowFileChooser directly, passing hand-made FileChooserParams and a callback that records
 * every Uri[] the screen hands back. They then tap an option in the popup or dialog, act as the
 * camera by writing a photo and returning a result, or act as the picker by returning a URI. Every
 * hand-back adds exactly one entry, and null means nothing was chosen. Counting the entries
 * therefore shows that the callback ran once per request, including after a cancel or a dismissal.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import net.ixlerex.zhsc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import zity.net.basecommonmodule.Constants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebFileUploadTest extends WebPageTest {
    /**
     * Every value passed to the page callback, in call order, including null entries.
     */
    private final List<Uri[]> handedBack = new ArrayList<>();
    /**
     * Each onReceiveValue call the screen makes appends its argument to handedBack.
     */
    private final ValueCallback<Uri[]> input = handedBack::add;

    @Before
    public void grantCameraAndStorage() {
        // Granted before each test, so the choices lead straight to camera or picker intents
        // without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only the accept types differ between calls. The other members always return open mode, no
     * capture, and null for the title, file-name hint and intent.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /**
     * Every choice reuses the same recording callback, so all results land in handedBack in order.
     */
    private void choose(Activity screen, String type) {
        web(screen).getWebChromeClient().onShowFileChooser(page(screen), input, accepting(type));
    }

    /**
     * Clicks a view inside the most recent popup window, used for the screens that show a popup
     * instead of a dialog.
     */
    private void tap(int id) {
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The camera app writes its photo where the screen asked; returns that file. */
    private File takePhoto(Activity screen, int result) throws Exception {
        // The screen must have started the camera for a result, with EXTRA_OUTPUT naming the file
        // to write.
        Intent capture = lastForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Drops the first five characters, assuming the URI path starts with "/root", so "/root"
        // followed by P becomes P. No prefix check is made.
        File photo = new File(out.getPath().substring("/root".length()));
        assertEquals(new File(Constants.FILE_PATH_PIC).getCanonicalPath(), photo.getParentFile().getCanonicalPath());
        // The photo bytes are written before the result is delivered, so the screen finds a
        // non-empty file. The result carries no data intent, so the screen must rely on the output
        // location it chose.
        Files.write(photo.toPath(), server.file("/camera.png"));
        shadowOf(screen).receiveResult(capture, result, null);
        return photo;
    }

    private Uri lastHandedBack() {
        // Throws if nothing has been handed back yet. Returns the first URI of the latest entry,
        // or null when the screen passed null.
        Uri[] uris = handedBack.get(handedBack.size() - 1);
        return uris == null ? null : uris[0];
    }

    @Test
    public void pageFileUploadTakesAPhotoOrPicksAFileAndHandsItBack() throws Exception {
        WebShowViewActivity.start(host(), "/zhscapp/feedback.html");
        WebShowViewActivity screen = follow();
        choose(screen, "image/*");
        tap(R.id.take_photo);
        File photo = takePhoto(screen, Activity.RESULT_OK);
        assertEquals(Uri.fromFile(photo), lastHandedBack());
        assertTrue(photo.length() > 0);

        choose(screen, "image/*");
        tap(R.id.select_photo);
        Intent picker = lastForResult(screen);
        // The picker intent is a chooser that wraps the ACTION_GET_CONTENT request in
        // EXTRA_INTENT.
        Intent get = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), lastHandedBack());
        // Two choices produced exactly two hand-backs, with no extra or duplicate calls.
        assertEquals(2, handedBack.size());
    }

    @Test
    public void cancellingTheChooserOrTheCameraHandsBackNothing() throws Exception {
        WebShowViewActivity.start(host(), "/zhscapp/feedback.html");
        WebShowViewActivity screen = follow();
        choose(screen, "image/*");
        tap(R.id.tv_photo_cancel);
        assertNull(lastHandedBack());
        choose(screen, "image/*");
        tap(R.id.take_photo);
        // Cancelling the camera hands back null even though a photo file was already written.
        takePhoto(screen, Activity.RESULT_CANCELED);
        assertNull(lastHandedBack());
        assertEquals(2, handedBack.size());

        WebShowView2Activity.start(host(), "http://third.example/form");
        WebShowView2Activity other = follow();
        // This screen shows a dialog rather than a popup, and here the accept type is empty.
        choose(other, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        File photo = takePhoto(other, Activity.RESULT_OK);
        assertEquals(Uri.fromFile(photo), lastHandedBack());
        choose(other, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertNull(lastHandedBack());
    }

    @Test
    public void closingThePopupWithoutAPickHandsBackNothing() throws Exception {
        WebShowViewActivity.start(host(), "/zhscapp/feedback.html");
        choose(follow(), "image/*");
        // Dismissing the popup without tapping anything must still answer the callback once, with
        // null. The platform WebView expects an answer for every chooser request.
        shadowOf(app()).getLatestPopupWindow().dismiss();
        assertEquals(1, handedBack.size());
        assertNull(lastHandedBack());

        WebCloseShowViewActivity.start(host(), "https://alihealth.taobao.com/x");
        WebCloseShowViewActivity other = follow();
        choose(other, "image/*");
        shadowOf(app()).getLatestPopupWindow().dismiss();
        assertEquals(2, handedBack.size());
        assertNull(lastHandedBack());
        // After a dismissal, the next choice must still work, giving the third entry.
        choose(other, "image/*");
        tap(R.id.take_photo);
        File photo = takePhoto(other, Activity.RESULT_OK);
        assertEquals(Uri.fromFile(photo), lastHandedBack());
        assertEquals(3, handedBack.size());
    }

    @Test
    public void unstartedScreensGoStraightToTheCameraOrThePickerByAcceptType() throws Exception {
        WebShowPovertyActivity.start(host(), "/zhscapp/appdynamic/helpPoorIndex");
        WebShowPovertyActivity screen = follow();
        // This screen shows no popup. An empty accept type goes straight to the camera, and
        // "application/pdf" goes straight to a picker of that type.
        choose(screen, "");
        File photo = takePhoto(screen, Activity.RESULT_OK);
        assertEquals(Uri.fromFile(photo), lastHandedBack());
        choose(screen, "application/pdf");
        Intent get = lastForResult(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", get.getType());
    }
}
