/*
 * Starts every activity listed in the manifest, one after another, with the extras that some
 * screens need, and reports in one assertion all the screens that threw. The class does not extend
 * JobTest, so no stub server runs, and a screen must at least survive setup without any server
 * reply. Each failure is kept with the activity's name and the exception, so one run shows all
 * broken screens, not just the first.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import net.ixlerex.zhsc.response.MainNewHomeResponse;
import zity.net.basecommonmodule.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOfTheManifestOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty or unread activity list, in which case the loop would check
        // nothing and pass.
        assertTrue(activities.length > 30);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
                // One intent carries every extra any screen reads: a page url, a file path under
                // the app's temp folder, and an app group holding one service; screens that read
                // none of them just ignore them.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                        .putExtra("url", "http://hj-server.example:2533/zhscapp/page.html")
                        .putExtra("path", Constants.FILE_PATH_TEMP + "guide.pdf")
                        .putExtra("appGroups", new Gson().fromJson("{\"serviceList\":[{\"serviceName\":\"更多\"}]}",
                                MainNewHomeResponse.DataBean.AppGroupsBean.class));
                Robolectric.buildActivity(screen, intent).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing with an empty string makes the failure message the full list of broken
        // screens.
        assertEquals("", String.join("\n", failed));
    }
}
