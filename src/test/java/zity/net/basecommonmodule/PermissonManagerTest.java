/*
 * Checks which IRequestPmDo callback PermissonManager.RequestPermissions picks for storage
 * permission: granted, rationale or forbid. request opens a Screen and asks. deny answers the
 * recorded request with a denial, after setting whether the system would show a rationale. Each
 * case must produce exactly one outcome.
 */
package zity.net.basecommonmodule;

import android.Manifest;
import android.content.pm.PackageManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import zity.net.basecommonmodule.net.permission.IRequestPmDo;
import zity.net.basecommonmodule.net.permission.PermissonManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissonManagerTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final List<String> outcomes = new ArrayList<>();

    /** The activity type PermissonManager takes; the app's screens are its subclasses. */
    public static class Screen extends RxAppCompatActivity {
    }

    private RxAppCompatActivity request() {
        RxAppCompatActivity activity = Robolectric.setupActivity(Screen.class);
        PermissonManager.RequestPermissions(activity, new IRequestPmDo() {
            @Override
            public void granted() {
                outcomes.add("granted");
            }

            @Override
            public void shouldShowRequestRationale() {
                outcomes.add("rationale");
            }

            @Override
            public void forbidRequestPm() {
                outcomes.add("forbid");
            }
        }, STORAGE);
        return activity;
    }

    private void deny(RxAppCompatActivity activity, boolean rationale) {
        // Set before the result is delivered, because this flag decides between asking again
        // (rationale) and giving up (forbid).
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Reuses the request code and permissions of the request the manager made, so the denial
        // answers that request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void grantedPermissionCallsGranted() {
        // Granted before the request, so the manager reports granted without any permission result
        // being delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        request();
        assertEquals("[granted]", outcomes.toString());
    }

    @Test
    public void denialWithRationaleAsksAgain() {
        deny(request(), true);
        assertEquals("[rationale]", outcomes.toString());
    }

    @Test
    public void denialForGoodForbids() {
        deny(request(), false);
        assertEquals("[forbid]", outcomes.toString());
    }
}
