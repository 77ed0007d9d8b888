/*
 * Tests the about screen's update check against JobTest's server: at the installed version the
 * check ends in a toast, and after a newer version is published it shows a dialog with the release
 * notes. The second argument of publishVersion controls whether that dialog can be cancelled.
 */
package net.ixlerex.zhsc.activity.mine;

import net.ixlerex.zhsc.MineJobTest;
import net.ixlerex.zhsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends MineJobTest {

    @Test
    public void checkForUpdates() throws Exception {
        AboutActivity screen = open(AboutActivity.class);
        assertEquals("版本号:V1.1.35", text(screen, R.id.tv_about_version_number));
        // The server's newest release is the installed version (37).
        click(screen, R.id.tv_check_update);
        waitFor("no-update message", () -> "已经是最新版了".equals(toast()));
        // With no newer version, the check must not leave a dialog showing.
        assertFalse(dialog().isShowing());

        server.publishVersion(38, false);
        Thread.sleep(2100);
        click(screen, R.id.tv_check_update);
        waitFor("update dialog", () -> dialog().isShowing() && dialogMessage().equals("1.修复已知问题\n2.优化体验"));
        // An optional update, published with false, can be dismissed.
        assertTrue(shadowOf(dialog()).isCancelable());
    }

    @Test
    public void aRequiredUpdateCannotBeDismissed() {
        // Published with true before the screen opens, so the first check already finds the
        // required version.
        server.publishVersion(39, true);
        AboutActivity screen = open(AboutActivity.class);
        click(screen, R.id.tv_check_update);
        waitFor("update dialog", () -> dialog().isShowing() && dialogMessage().startsWith("1."));
        assertFalse(shadowOf(dialog()).isCancelable());
    }
}
