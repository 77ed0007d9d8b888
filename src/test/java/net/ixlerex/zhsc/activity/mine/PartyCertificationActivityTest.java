/*
 * Tests party-member certification for a user who already has a real name on file. The login is
 * written straight into SPUtils instead of going through a login screen. Each test opens the
 * identity page, follows its party row to the certification screen and picks a branch from a
 * picker dialog once the list has loaded. It then reads the toast the submit produces, and checks
 * the saved flag, the server record and the identity page left behind.
 */
package net.ixlerex.zhsc.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartyCertificationActivityTest extends JobTest {

    /**
     * Kept after open() so the tests can check the identity page once the party screen finishes.
     */
    private IdentityAttestationActivity identity;

    /** User 1 as the login saves him: real name verified, not yet a party member. */
    @Before
    public void logIn() {
        SPUtils.getInstance().put("userId", 1);
        SPUtils.getInstance().put("realName", "张三");
        SPUtils.getInstance().put("userIdcard", "130984199001011235");
        // With the real name marked verified, the party row opens its screen instead of asking for
        // a real name first.
        SPUtils.getInstance().put("isRealName", 1);
        SPUtils.getInstance().put("isPartyMember", 0);
    }

    /** Opens the identity page, taps its party row and opens the screen that tap starts. */
    private PartyCertificationActivity open() {
        // `setup()` takes the activity through create, start and resume, so its views and click
        // handlers are ready.
        identity = Robolectric.buildActivity(IdentityAttestationActivity.class).setup().get();
        identity.findViewById(R.id.rl_party_certification_layout).performClick();
        Intent intent = shadowOf(identity).getNextStartedActivity();
        assertEquals(PartyCertificationActivity.class.getName(), intent.getComponent().getClassName());
        // Opening with the intent the tap produced passes on whatever extras the identity page put
        // in it.
        return Robolectric.buildActivity(PartyCertificationActivity.class, intent).setup().get();
    }

    /** Taps the branch row once the list is in, and confirms the branch at index. */
    private static void pickBranch(PartyCertificationActivity screen, int index) {
        // A one-slot array because the lambda may only capture effectively final locals; it
        // carries the picker out of waitFor.
        NumberPicker[] wheel = new NumberPicker[1];
        waitFor("the branch list", () -> {
            // Each attempt taps the row again so a fresh dialog is built from whatever list has
            // arrived.
            screen.findViewById(R.id.rl_party_certification_branch_layout).performClick();
            wheel[0] = (NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            // No displayed values means the list is not in yet; the empty dialog is dismissed so
            // the next try reads a new one.
            if (wheel[0].getDisplayedValues() == null) {
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
                return false;
            }
            return true;
        });
        wheel[0].setValue(index);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm posted, so the chosen branch shows
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String submit(PartyCertificationActivity screen) {
        // Clearing the toasts first makes waitFor wait for this tap's message, not an earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.bt_party_certification_confirm).performClick();
        waitFor("a message", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void partyCertification() {
        PartyCertificationActivity screen = open();
        assertEquals("张三", text(screen, R.id.aet_party_certification_real_name));
        assertEquals("130984199001011235", text(screen, R.id.aet_party_certification_id_card));
        pickBranch(screen, 0);
        // Index 0 of the branch list is this branch.
        assertEquals("瀛州镇东关村党支部", text(screen, R.id.tv_party_certification_branch));

        assertEquals("党员认证成功", submit(screen));
        assertTrue(screen.isFinishing());
        assertEquals(1, SPUtils.getInstance().getInt("isPartyMember"));
        assertEquals(1, server.account("13800000001").get("isPartymember").getAsInt());
        // The identity page behind shows the party row as verified.
        assertEquals(View.VISIBLE, identity.findViewById(R.id.tv_authenticated).getVisibility());
        // With the row verified, its arrow is hidden.
        assertEquals(View.GONE, identity.findViewById(R.id.iv_party_certification_right).getVisibility());
    }

    /** Each field is checked in turn before anything is sent; the server refuses a person off its roster. */
    @Test
    public void formChecksAndRefusal() {
        PartyCertificationActivity screen = open();
        EditText name = screen.findViewById(R.id.aet_party_certification_real_name);
        EditText idCard = screen.findViewById(R.id.aet_party_certification_id_card);
        // A single space counts as no name.
        name.setText(" ");
        assertEquals("请输入您的真实姓名", submit(screen));
        name.setText("张三");
        idCard.setText("");
        assertEquals("请输入您的身份证号", submit(screen));
        // Seventeen characters, one short of an ID number, so it passes the empty check but fails
        // the format check.
        idCard.setText("13098419900101123");
        assertEquals("请输入正确的身份证号!", submit(screen));
        idCard.setText("130984199001011235");
        // All fields pass, so the only thing left is the missing branch.
        assertEquals("请选择支部", submit(screen));

        pickBranch(screen, 1);
        // Branch index 1 has no record for this person, so the server refuses.
        assertEquals("未查询到您的党员信息", submit(screen));
        assertFalse(screen.isFinishing());
        assertEquals(0, SPUtils.getInstance().getInt("isPartyMember"));
        // The identity page keeps its verified label hidden.
        assertEquals(View.INVISIBLE, identity.findViewById(R.id.tv_authenticated).getVisibility());
    }
}
