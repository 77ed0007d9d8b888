/*
 * Robolectric tests of the JavaScript bridge in WebShowView2Activity: user id, login status,
 * quitting, location, bank payment, image viewing, native page jumps, face authentication and
 * downloads. open starts the screen from host() at a third-party address, and follow returns it.
 * call invokes a named bridge method with a JSON argument. Some methods return their answer
 * directly from call. Others answer by evaluating window["callback"](value) in the page, which
 * answer reads after running pending main-looper work.
 */
package net.ixlerex.zhsc.jsapi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import net.ixlerex.zhsc.webpage.WebPageTest;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zity.net.basecommonmodule.Constants.BASE_URL;

@RunWith(RobolectricTestRunner.class)
public class JsAPiCallNativeTest extends WebPageTest {

    private WebShowView2Activity open() {
        WebShowView2Activity.start(host(), "http://third.example/service");
        return follow();
    }

    private static String answer(Activity screen) {
        // Idling first lets posted evaluations run, so the last evaluated script is the answer to
        // the latest call.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return web(screen).getLastEvaluatedJavascript();
    }

    private static String arg(String data) {
        // For example, arg("null") gives {"data":null,"callback":"cb"}.
        return "{\"data\":" + data + ",\"callback\":\"cb\"}";
    }

    @Test
    public void userIdAndLoginStatusAnswerThePage() throws Exception {
        WebShowView2Activity screen = open();
        // getUserId answers directly as a JSON string, while getLoginStatus answers through the
        // callback.
        assertEquals("\"\"", call(screen, "getUserId", arg("null")));
        call(screen, "getLoginStatus", arg("null"));
        assertEquals("window[\"cb\"](\"false\")", answer(screen));
        logIn(2);
        assertEquals("\"2\"", call(screen, "getUserId", arg("null")));
        call(screen, "getLoginStatus", arg("null"));
        assertEquals("window[\"cb\"](\"true\")", answer(screen));
    }

    @Test
    public void quitLogsOutAndClosesEveryScreen() throws Exception {
        logIn(1);
        WebShowView2Activity screen = open();
        call(screen, "quit", arg("null"));
        // quit sets the stored userId to -1 and finishes both the web screen and the host screen.
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertTrue(screen.isFinishing() && host().isFinishing());
    }

    /** The device's location services: GPS and network both switched off. */
    private static ShadowLocationManager locationServicesOff() {
        // With both providers off, getCurrentLocation asks to open the location settings.
        ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return locations;
    }

    /** With the location permissions granted, the GPS's last known place is 116.5, 38.25. */
    private static void knowLocation(ShadowLocationManager locations) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.5);
        here.setLatitude(38.25);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void currentLocationAnswersLongitudeAndLatitudeOrSendsToTheSettings() throws Exception {
        WebShowView2Activity screen = open();
        ShadowLocationManager locations = locationServicesOff();
        call(screen, "getCurrentLocation", arg("null"));
        // Confirming the dialog starts the location source settings screen for a result.
        confirmDialog();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastForResult(screen).getAction());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        knowLocation(locations);
        call(screen, "getCurrentLocation", arg("null"));
        // The answer is the longitude, a comma and then the latitude, so 116.5 and 38.25 give
        // "116.5,38.25".
        assertEquals("window[\"cb\"](\"116.5,38.25\")", answer(screen));
    }

    @Test
    public void locationServicesOffOrPermissionRefusedForGoodStillAnswerThePage() throws Exception {
        WebShowView2Activity screen = open();
        ShadowLocationManager locations = locationServicesOff();
        // This argument carries only a callback. Whether location services are off or both
        // permissions are denied, the page still gets that callback, called with no value.
        call(screen, "getCurrentLocation", "{\"callback\":\"off\"}");
        confirmDialog();
        assertEquals("window[\"off\"]()", answer(screen));

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call(screen, "getCurrentLocation", "{\"callback\":\"refused\"}");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Both permissions are denied by hand, using the request code of the last permission
        // request.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("window[\"refused\"]()", answer(screen));
    }

    @Test
    public void uploadPicLocationAnswersTheLastKnownLongitudeAndLatitude() throws Exception {
        WebShowView2Activity screen = open();
        knowLocation(shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)));
        // No provider is switched on here. The answer still comes from the last known GPS place.
        call(screen, "getUploadPicLocation", arg("null"));
        assertEquals("window[\"cb\"](\"116.5,38.25\")", answer(screen));
    }

    @Test
    public void bankPayFetchesThePaySignThenOpensTheBankPage() throws Exception {
        WebShowView2Activity screen = open();
        // JSONObject.quote turns the bill into a string literal, so the data field is a JSON
        // string that itself holds JSON.
        String bill = arg(org.json.JSONObject.quote("{\"payCode\":\"101\",\"payType\":\"1\",\"areaCode\":\"130984\",\"mobile\":\"138\"}"));
        call(screen, "jumpToRenveVex", bill);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // Logged out, the payment is refused with a toast and no screen starts.
        assertNull(shadowOf(app()).getNextStartedActivity());

        logIn(1);
        call(screen, "jumpToRenveVex", bill);
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // can take it next.
        waitFor("the bank page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent bank = shadowOf(app()).getNextStartedActivity();
        assertEquals("renvevex.ccb.llbt.walletlibrary.WalletMainActivity", bank.getComponent().getClassName());
        assertEquals("https://hesz.govpay.ccb.com/online/bmjf/MainPlatSec", bank.getStringExtra("url"));
        assertFalse(bank.getStringExtra("Bsn_Data").isEmpty());
        assertEquals(32, bank.getStringExtra("Tprt_Parm").length());
    }

    @Test
    public void imageViewerShowsTheChosenImageAtItsServerAddress() throws Exception {
        WebShowView2Activity screen = open();
        call(screen, "showImageBrowser", "{\"data\":{\"currentIndex\":\"1\",\"images\":[\"http://cdn.example/a.png\",\"/upload/b.png\"]}}");
        // currentIndex "1" picks the second image. Its server-relative path is prefixed with
        // BASE_URL in the started intent's data.
        assertEquals(BASE_URL + "/upload/b.png", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void nativePageJumpsOpenTheNamedScreens() throws Exception {
        WebShowView2Activity screen = open();
        String[][] jumps = {{"loginAuth", "net.ixlerex.zhsc.LoginActivity"},
                {"realNameAuth", "net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity"},
                {"partyMemberAuth", "net.ixlerex.zhsc.activity.mine.PartyCertificationActivity"},
                {"infoImprovement", "net.ixlerex.zhsc.PersonMessageActivity"}};
        for (String[] jump : jumps) {
            call(screen, "toJumpNativePageWithParame", arg("\"" + jump[0] + "\""));
            assertEquals(jump[1], shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        // After the four jumps, the stored tag is 2 and isClose is 3.
        assertEquals(2, SPUtils.getInstance().getInt("tag"));
        assertEquals(3, SPUtils.getInstance().getInt("isClose"));
    }

    @Test
    public void faceAuthenticationAnswersThePageWithTheFaceImage() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        WebShowView2Activity screen = open();
        call(screen, "getFaceAuthen", arg("null"));
        Intent face = lastForResult(screen);
        assertEquals("net.ixlerex.zhsc.activity.facedetect.FacedetectJSResultActivity", face.getComponent().getClassName());
        // The face extra from the result is passed to the callback unchanged.
        shadowOf(screen).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("face", "aGVsbG8="));
        assertEquals("window[\"cb\"](\"aGVsbG8=\")", answer(screen));
    }

    @Test
    public void imageAndVideoDownloadsAreSavedToTheDownloadFolder() throws Exception {
        WebShowView2Activity screen = open();
        File image = new File(Constants.FILE_PATH_DOWNLOAD, "photo.png");
        File video = new File(Constants.FILE_PATH_DOWNLOAD, "clip.mp4");
        // Deleting both files first means the byte checks cannot pass on files left from an
        // earlier run.
        image.delete();
        video.delete();
        call(screen, "downloadImg", arg("\"/upload/photo.png\""));
        waitFor("the image", () -> ("已保存至" + image.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(server.file("/upload/photo.png"), Files.readAllBytes(image.toPath()));
        call(screen, "downloadVideo", arg("\"/upload/clip.mp4\""));
        waitFor("the video", () -> ("已保存至" + video.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(server.file("/upload/clip.mp4"), Files.readAllBytes(video.toPath()));
        // A path the server lacks ends with the download failure toast.
        call(screen, "downloadVideo", arg("\"/upload/missing.mp4\""));
        waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
