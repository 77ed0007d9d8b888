/*
 * Drives the profile form through the user's whole path: it opens the form for a seeded user,
 * feeds it a photo from the gallery or the camera, answers the crop it starts with known bytes,
 * fills the fields and saves. It then checks what the stub server stored. The form is opened with
 * SP userId and tag; tag 1 yields the next-step button that leads on to SetPasswordActivity, and
 * tag 2 the save button that closes the form. The photo helpers must run in order: pick or shoot,
 * then crop, since each one consumes the next activity the form started for a result.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;

import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import static net.ixlerex.zhsc.AccountLoginTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest extends JobTest {
    /**
     * The crop's output bytes; they differ from the picked or shot image ({1, 2}), so assertSaved
     * can prove the uploaded head picture is the cropped file and not the original.
     */
    private static final byte[] CROPPED = {4, 5, 6, 7};

    /** Opens the form as the registration and the mine tab do: SP userId and tag, no extras. */
    private static PersonMessageActivity form(int userId, int tag, String nickName) {
        sp().put("userId", userId);
        sp().put("tag", tag);
        PersonMessageActivity form = open(PersonMessageActivity.class);
        // The nickname only matches once the profile has loaded from the server, so this wait is
        // what makes the later typing overwrite loaded values and not get overwritten by them.
        waitFor("the profile", () -> nickName.equals(text(form, R.id.et_person_nickname)));
        return form;
    }

    /**
     * Looks up a view in the latest popup window of the application, so the tap that shows the
     * popup must come first.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The user: taps the photo, chooses the gallery and picks a picture there. */
    private static void pickFromGallery(Activity form) throws IOException {
        click(form, R.id.rl_person_photo);
        click(popup(R.id.select_photo));
        // The gallery pick is the next activity the form started for a result; crop() later takes
        // the one after it.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(form.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2});
        // The result carries a file uri in its data, as a gallery answer does, which makes the
        // form go on to start the crop.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The device: the crop the form starts writes its output and answers OK. */
    private static void crop(Activity form) throws IOException {
        // Consumes the crop request the form started after the picture arrived; it fails if the
        // form started something else.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes CROPPED to the file path the form named as EXTRA_OUTPUT, so a form that reads any
        // other file uploads different bytes.
        Files.write(new File(out.getPath()).toPath(), CROPPED);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private void assertSaved(String phone, String nickName, int sex, String address) {
        JsonObject account = server.account(phone);
        assertEquals(nickName, account.get("nickName").getAsString());
        assertEquals(sex, account.get("userSex").getAsInt());
        assertEquals(address, account.get("addressName").getAsString());
        // headSculpture holds a server file name; the file it names must hold exactly the crop
        // output.
        assertArrayEquals(CROPPED, server.file(account.get("headSculpture").getAsString()));
        // The form also copies the new nickname into SP, where other screens read it.
        assertEquals(nickName, sp().getString("nickName"));
    }

    @Test
    public void profileFormAfterRegistering() throws Exception {
        // userId 2 with tag 1 gives the registration variant, which has the next-step button.
        PersonMessageActivity form = form(2, 1, "李四");
        // With both grants in place, take_photo starts the camera at once with no permission
        // request; compare takingAPhotoNeedsBothGrants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(form, R.id.rl_person_photo);
        click(popup(R.id.take_photo));
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets its output uri from the form and puts nothing in the result, so the form
        // must read the photo back from this uri.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The device's camera writes the photo through the FileProvider uri.
        try (OutputStream photo = form.getContentResolver().openOutputStream(shot)) {
            photo.write(new byte[]{1, 2});
        }
        // A null result intent is what a camera returns when it wrote to EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        crop(form);

        type(form, R.id.et_person_nickname, "小李");
        type(form, R.id.et_person_signature, "你好");
        // tv_man in the sex popup is what assertSaved below checks as userSex 1.
        click(form, R.id.rl_person_sex_layout);
        click(popup(R.id.tv_man));
        click(form, R.id.tv_person_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The rows are tapped from province down to village, each choice listing the next level,
        // and the field shows their names joined with no separator.
        for (String place : new String[]{"河北省", "沧州市", "河间市", "瀛州镇", "西关村"}) tapRow(picker.getWindow().getDecorView(), place);
        assertEquals("河北省沧州市河间市瀛州镇西关村", text(form, R.id.tv_person_address));
        // The next step saves first and only then starts SetPasswordActivity, so the toast is
        // awaited before the started screen is checked.
        click(form, R.id.bt_person_next_step);
        waitFor("saved", () -> "保存成功".equals(toast()));
        started(SetPasswordActivity.class);
        assertSaved("13800000002", "小李", 1, "河北省沧州市河间市瀛州镇西关村");
    }

    @Test
    public void profileFormEdit() throws Exception {
        // userId 1 with tag 2 gives the edit variant with the save button, which closes the form
        // when the save succeeds.
        PersonMessageActivity form = form(1, 2, "张三");
        pickFromGallery(form);
        crop(form);

        type(form, R.id.et_person_nickname, "张三丰");
        click(form, R.id.bt_person_save);
        waitFor("closed", form::isFinishing);
        assertEquals("保存成功", toast());
        // Sex and address are never touched here, so the asserted values are the ones the seeded
        // account already had.
        assertSaved("13800000001", "张三丰", 1, "河北省沧州市河间市瀛州镇东关村");
    }

    @Test
    public void profileFormSavesAfterACancelledCrop() throws Exception {
        PersonMessageActivity form = form(1, 2, "张三");
        pickFromGallery(form);
        // A cancelled crop leaves the form with no new picture; saving must still succeed on the
        // other fields.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        click(form, R.id.bt_person_save);
        waitFor("closed", form::isFinishing);
        assertEquals("保存成功", toast());
    }

    @Test
    public void takingAPhotoNeedsBothGrants() {
        PersonMessageActivity form = form(2, 1, "李四");
        // Only storage is granted, so the camera tap has to ask for the camera grant first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.rl_person_photo);
        click(popup(R.id.take_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // The answer grants the first permission and denies the second, and either denial alone
        // must show the failure toast.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限授予失败！", toast());
        // An empty result array, which Android delivers when the request is interrupted, must not
        // count as granted either.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        click(popup(R.id.take_photo));
        // Drains every activity the form started for a result and checks that none of them is the
        // camera.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("no camera without its grant", MediaStore.ACTION_IMAGE_CAPTURE, next.intent.getAction());
        }
    }

    @Test
    public void profileFormChecksAndSkip() {
        PersonMessageActivity form = form(2, 1, "李四");
        // Each row is nickname, signature, email and the toast expected; the rows check in the
        // order the form does, so every row fills the fields the earlier checks need, and the last
        // row is all valid but has no address.
        String[][] cases = {{"", "你好", "a@b.cn", "请输入昵称"}, {"李四", "", "a@b.cn", "请输入个性签名"},
                {"李四", "你好", "", "请输入邮箱"}, {"李四", "你好", "lisi@", "请输入正确的邮箱格式"},
                {"李四", "你好", "lisi@example.com", "请选择地址"}};
        for (String[] c : cases) {
            type(form, R.id.et_person_nickname, c[0]);
            type(form, R.id.et_person_signature, c[1]);
            type(form, R.id.et_person_email, c[2]);
            click(form, R.id.bt_person_next_step);
            assertEquals(c[3], toast());
        }
        // The skip link leaves without saving and still leads on to SetPasswordActivity.
        click(form, R.id.tv_person_jump);
        started(SetPasswordActivity.class);
    }
}
