/*
 * Exercises HelpTestDialog's address dialog. An accepted address is applied to Constants.BASE_URL
 * and SPUtils, listed in the history, and filled into the field when the dialog reopens. A
 * malformed address only sets the field's error. show opens the dialog with a callback that flags
 * the positive answer and returns it through ShadowAlertDialog.
 */
package zity.net.basecommonmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import zity.net.basecommonmodule.dialog.HelpTestDialog;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTestDialogTest {

    private AlertDialog show(Activity activity, boolean[] positive) {
        HelpTestDialog.showIpSelectDialog(activity, () -> positive[0] = true);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void validAddressIsKeptAddedToHistoryAndUsed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Removes any history left by earlier runs, so exactly one entry is expected after one
        // save.
        new File(Constants.FILE_PATH_TEMP + "ip.txt").delete();
        boolean[] positive = {false};
        AlertDialog dialog = show(activity, positive);
        ((EditText) dialog.findViewById(R.id.et_input_ip)).setText("http://127.0.0.1:8080");
        dialog.findViewById(R.id.tv_positive_ip).performClick();

        assertTrue(positive[0]);
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:8080", Constants.BASE_URL);
        assertEquals("http://127.0.0.1:8080", SPUtils.getInstance().getString("base_url_key"));

        // Reopening reads the history saved by the first dialog and prefills the field with the
        // address now in use.
        AlertDialog again = show(activity, positive);
        LinearLayout history = again.findViewById(R.id.ll_ip_container);
        assertEquals(1, history.getChildCount());
        assertEquals("http://127.0.0.1:8080",
                ((TextView) history.getChildAt(0).findViewById(R.id.tv_ip)).getText().toString());
        assertEquals("http://127.0.0.1:8080",
                ((EditText) again.findViewById(R.id.et_input_ip)).getText().toString());
    }

    @Test
    public void badAddressShowsTheFieldError() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String before = Constants.BASE_URL;
        boolean[] positive = {false};
        AlertDialog dialog = show(activity, positive);
        EditText input = dialog.findViewById(R.id.et_input_ip);
        // A host name, a missing scheme and a three-part address all fail the format, which asks
        // for a scheme, a four-part dotted address and a port.
        for (String bad : new String[]{"http://hj-server.example:2533", "127.0.0.1:8080", "http://1.2.3:80"}) {
            input.setText(bad);
            dialog.findViewById(R.id.tv_positive_ip).performClick();
            assertEquals("格式 http(s)://*.*.*.*:*", String.valueOf(input.getError()));
        }
        assertFalse(positive[0]);
        assertTrue(dialog.isShowing());
        // A refused address changes neither the dialog, the callback flag nor BASE_URL.
        assertEquals(before, Constants.BASE_URL);
    }
}
