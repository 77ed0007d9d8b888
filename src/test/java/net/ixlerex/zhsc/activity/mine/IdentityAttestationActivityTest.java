/*
 * Covers each identity check reached from the identity page: real name, party member, bank card
 * and face. Each test logs in, opens the page and walks a check's screens. Camera screens are
 * launched for a result and their answer is fed back by hand. The tests then confirm three things:
 * the saved flag in SPUtils, the server record where one is kept, and the row the identity page
 * redraws. Users 13800000001 and 13800000002 differ in having a real name on file, which decides
 * whether the other rows open.
 */
package net.ixlerex.zhsc.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import net.ixlerex.zhsc.MineJobTest;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.facedetect.FacedetectResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityAttestationActivityTest extends MineJobTest {

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the camera screen a tap starts for a result and hands its answer back. */
    private <T extends Activity> void takePicture(Activity screen, int id, Class<T> camera) {
        click(screen, id);
        // Reading the next start for a result also consumes it, so each call sees the start its
        // own tap made.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(camera.getName(), request.intent.getComponent().getClassName());
        // The camera screen is opened with the very intent the tap built, so it gets the same
        // extras.
        T answer = open(camera, request.intent).get();
        // Passing the original request intent lets Robolectric find the matching request code, so
        // the screen's result handler runs as if the camera had returned.
        shadowOf(screen).receiveResult(request.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
    }

    /**
     * Fills step one with a fixed name and the given ID number, submits it, and returns the second
     * step, where the card photos are taken.
     */
    private RealNameAuthentication2Activity realNameStep2(IdentityAttestationActivity identity, String idNumber) {
        click(identity, R.id.rl_real_name_authentication_layout);
        RealNameAuthenticationActivity step1 = next(identity, RealNameAuthenticationActivity.class);
        type(step1, R.id.aet_real_name, "李四");
        type(step1, R.id.aet_id_card_number, idNumber);
        click(step1, R.id.bt_real_name_next_step);
        return next(step1, RealNameAuthentication2Activity.class);
    }

    private BackCardAuthenticationActivity bankCardForm(IdentityAttestationActivity identity) {
        click(identity, R.id.rl_back_card_certification_layout);
        // The bank-card row first shows an agreement dialog; the form only opens after its agree
        // button is tapped.
        dialog().findViewById(R.id.tv_agree).performClick();
        return next(identity, BackCardAuthenticationActivity.class);
    }

    @Test
    public void realName() {
        logIn("13800000002", "test1234");
        IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
        // Only the last character differs from the number refused in
        // realNameNeedsBothSidesAndAValidNumber.
        RealNameAuthentication2Activity step2 = realNameStep2(identity, "130984199203154322");
        takePicture(step2, R.id.rl_real_name_layout, CameraActivity.class);
        takePicture(step2, R.id.rl_real_name_layout2, CameraActivity.class);
        click(step2, R.id.bt_real_name_affirm);
        waitFor("verified", step2::isFinishing);
        assertEquals("实名认证成功", toast());
        // Both the local flag and the server's record for the account are set.
        assertEquals(1, SPUtils.getInstance().getInt("isRealName"));
        assertEquals(1, server.account("13800000002").get("isRealname").getAsInt());
        // The identity page redraws asynchronously after step two finishes, so the test waits for
        // its verified label.
        waitFor("page refreshed", () -> shown(identity, R.id.tv_have_real_name));
        assertEquals("李四", text(identity, R.id.tv_real_name_authentication_name));
    }

    @Test
    public void partyMemberScreenIsReached() {
        logIn("13800000001", "abc12345");
        IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
        click(identity, R.id.rl_party_certification_layout);
        // User 13800000001 is let through to the party screen, while 13800000002 is stopped in
        // otherVerificationsNeedTheRealNameFirst.
        next(identity, PartyCertificationActivity.class);
    }

    @Test
    public void bankCard() {
        logIn("13800000001", "abc12345");
        IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
        BackCardAuthenticationActivity form = bankCardForm(identity);
        type(form, R.id.aet_real_name, "张三");
        type(form, R.id.aet_back_card_number, "4111111111111111");
        type(form, R.id.aet_phone_number, "13800000001");
        // Without the policy box the submit is refused, as bankCardFormChecks shows.
        click(form, R.id.radio_policy);
        click(form, R.id.bt_real_name_next_step);
        waitFor("page refreshed", () -> shown(identity, R.id.tv_back_card_authenticated));
        assertEquals("已认证", text(identity, R.id.tv_back_card_authenticated));
        assertEquals(1, SPUtils.getInstance().getInt("isBankcard"));
    }

    @Test
    public void face() {
        logIn("13800000001", "abc12345");
        // Camera permission is granted up front so the face row goes straight to its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A static outlives the test, so it is set before the page opens and cleared in the
        // finally block to keep later tests from seeing it.
        FaceLivenessActivity.detectedFace = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        try {
            IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
            // The face row starts the result screen for a result, so takePicture hands its answer
            // back to the page.
            takePicture(identity, R.id.rl_face_authentication_layout, FacedetectResultActivity.class);
            waitFor("page refreshed", () -> shown(identity, R.id.tv_have_face));
            assertEquals("识别成功", toast());
            assertEquals(1, SPUtils.getInstance().getInt("isFaced"));
        } finally {
            FaceLivenessActivity.detectedFace = null;
        }
    }

    @Test
    public void otherVerificationsNeedTheRealNameFirst() {
        logIn("13800000002", "test1234");
        IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
        for (int row : new int[]{R.id.rl_party_certification_layout, R.id.rl_back_card_certification_layout, R.id.rl_face_authentication_layout}) {
            // Clearing toasts each round makes sure the assertion reads the toast from this row's
            // tap.
            ShadowToast.reset();
            click(identity, row);
            assertEquals("您还未实名认证,请先去实名认证!", toast());
            // No screen is started for any of the three rows.
            assertNull(shadowOf(identity).getNextStartedActivity());
        }
    }

    @Test
    public void realNameNeedsBothSidesAndAValidNumber() {
        logIn("13800000002", "test1234");
        IdentityAttestationActivity identity = open(IdentityAttestationActivity.class);
        RealNameAuthentication2Activity step2 = realNameStep2(identity, "130984199203154321");
        takePicture(step2, R.id.rl_real_name_layout, CameraActivity.class);
        // Only the front side was taken, so the confirm is refused before anything is sent.
        click(step2, R.id.bt_real_name_affirm);
        assertEquals("请上传身份证正反面", toast());
        takePicture(step2, R.id.rl_real_name_layout2, CameraActivity.class);
        click(step2, R.id.bt_real_name_affirm);
        // The refusal arrives asynchronously, after both sides are present.
        waitFor("refusal", () -> "身份证号码有误".equals(toast()));
        assertFalse(step2.isFinishing());
        // The failed check leaves the flag at 0.
        assertEquals(0, SPUtils.getInstance().getInt("isRealName"));
    }

    @Test
    public void bankCardFormChecks() throws Exception {
        logIn("13800000001", "abc12345");
        BackCardAuthenticationActivity form = bankCardForm(open(IdentityAttestationActivity.class));
        type(form, R.id.aet_real_name, "张三");
        // The name is filled but the card number is not, so the card-number check fires first.
        click(form, R.id.bt_real_name_next_step);
        assertEquals("银行卡号不能为空", toast());
        type(form, R.id.aet_back_card_number, "4111111111111112");
        type(form, R.id.aet_phone_number, "13800000001");
        // Just over two seconds pass before submit is tapped again, so this tap is not in the same
        // window as the previous one.
        Thread.sleep(2100);
        click(form, R.id.bt_real_name_next_step);
        // The number and phone now pass, but the unchecked policy box stops the submit.
        assertEquals("请先阅读并同意《实名认证服务协议》及《隐私政策》", toast());
        click(form, R.id.radio_policy);
        Thread.sleep(2100);
        click(form, R.id.bt_real_name_next_step);
        // Only with the policy checked is the card sent, and the card number is refused.
        waitFor("refusal", () -> "银行卡号有误".equals(toast()));
        assertEquals(0, SPUtils.getInstance().getInt("isBankcard"));
    }
}
