/*
 * Tests the service editor, opened from the home tile "全部". It shows the user's services above a
 * catalogue and is put into edit mode with the edit button. The tests tap row badges to add or
 * remove services, drag tiles to reorder them, and either cancel back to the last saved list or
 * save. A save uploads the ids in order and makes the home grid reload. The home screen is kept
 * across reopenings so reloads can be seen on the same views. The tests also cover the limit of
 * seven, the login prompt and opening services from either list.
 */
package net.ixlerex.zhsc.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.ServiceJobTest;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceRedactActivityTest extends ServiceJobTest {

    /**
     * Kept between calls to openEditor, so a second opening reuses the same main screen and its
     * home grid.
     */
    private View home;
    private ServiceRedactActivity editor;
    private RecyclerView mine, all;

    /** Opens the editor from the home tile "全部", as a user does. */
    private void openEditor() {
        if (home == null) {
            home = open(MainActivity.class, null).findViewById(R.id.rv_main_home_list);
        }
        waitFor("the home grid", () -> find(home, "全部") != null);
        tap(home, "全部");
        // The tap on "全部" has just started the editor, so the next intent in the queue is the
        // editor's intent.
        editor = open(ServiceRedactActivity.class, nextStarted());
        mine = editor.findViewById(R.id.rv_service_redact_recycler);
        all = editor.findViewById(R.id.rv_all_service_redact);
        // The catalogue loads asynchronously; "公交查询" appearing means it is filled.
        waitFor("the catalogue", () -> find(all, "公交查询") != null);
    }

    private List<String> myServices() {
        // Reads only laid-out children, so it relies on the tall screen the base class sets to lay
        // out every tile.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mine.getChildCount(); i++) {
            names.add(((TextView) mine.getChildAt(i).findViewById(R.id.tv_service_redact_title)).getText().toString());
        }
        return names;
    }

    private void tapBadge(RecyclerView list, String name) {
        // Taps the delete_img badge in the named row and then idles, so the list has changed
        // before the next step.
        row(list, name).findViewById(R.id.delete_img).performClick();
        idle();
    }

    private void tapButton(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Long-presses the tile at from and drags it a little past the tile at to. */
    private void drag(int from, int to) {
        View a = mine.getChildAt(from), b = mine.getChildAt(to);
        // Each step moves a quarter of the distance between the two tiles, and the last move is at
        // step 5, so the finger stops at five quarters, a little past the target. Tiles 100px
        // apart give dx 25 and a final point 125px from the start.
        float dx = (b.getX() - a.getX()) / 4, dy = (b.getY() - a.getY()) / 4;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 6; step++) {
            // Step 0 presses, steps 1 to 5 move and step 6 lifts at the step 5 point. Each event
            // starts 10px inside the first tile.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int moved = Math.min(step, 5);
            mine.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, a.getX() + 10 + dx * moved, a.getY() + 10 + dy * moved, 0));
            // Advancing the clock one second after the press lets the long-press fire, which
            // starts the drag before the first move arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void doneAndUploaded(String favorites) {
        // Clears earlier toasts so a "编辑成功" left over from a previous save can't end the wait.
        ShadowToast.reset();
        tapButton(R.id.tv_service_redact);
        waitFor("the upload", () -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the favorites as an id array in the saved order; the string form is
        // compared.
        assertEquals(favorites, server.account("13800000001").get("favorites").toString());
    }

    @Test
    public void editorChangesMyServicesAndTheHomeReloads() {
        logIn(1, 1);
        openEditor();
        assertEquals(List.of("社保查询", "公积金查询", "水费缴纳", "违章查询"), myServices());
        tapButton(R.id.tv_service_redact);
        tapBadge(all, "公交查询");
        tapBadge(mine, "公积金查询");
        tapBadge(mine, "社保查询");
        // Removing "社保查询" had no effect because it is a fixed service, and the added service goes
        // to the end of the list.
        assertEquals("a fixed service stays", List.of("社保查询", "水费缴纳", "违章查询", "公交查询"), myServices());
        drag(3, 2);
        assertEquals(List.of("社保查询", "水费缴纳", "公交查询", "违章查询"), myServices());
        // Traced from the list order above: 社保查询 is 1, 水费缴纳 is 5, 公交查询 is 9 and 违章查询 is 3.
        doneAndUploaded("[1,5,9,3]");
        waitFor("the home grid to reload", () -> find(home, "公交查询") != null);
        assertNull(find(home, "公积金查询"));
    }

    @Test
    public void cancelRestoresTheSnapshotAndLaterEditsUpload() {
        logIn(1, 1);
        openEditor();
        tapButton(R.id.tv_service_redact);
        tapBadge(all, "公交查询");
        // Cancel throws away the pending addition and puts back the list as it was when edit mode
        // began.
        tapButton(R.id.tv_service_redact_cancel);
        assertEquals(List.of("社保查询", "公积金查询", "水费缴纳", "违章查询"), myServices());
        tapButton(R.id.tv_service_redact);
        tapBadge(mine, "违章查询");
        doneAndUploaded("[1,2,5]");

        waitFor("the home grid to reload", () -> find(home, "违章查询") == null);
        openEditor();
        // A long press on a tile also puts the editor into edit mode, so badges work without the
        // edit button.
        mine.getChildAt(0).performLongClick();
        tapBadge(all, "办事指南");
        tapButton(R.id.tv_service_redact_cancel);
        // The snapshot is now the saved list [1,2,5], so cancelling returns to three services.
        assertEquals(List.of("社保查询", "公积金查询", "水费缴纳"), myServices());
        tapButton(R.id.tv_service_redact);
        tapBadge(all, "电费缴纳");
        assertEquals(List.of("社保查询", "公积金查询", "水费缴纳", "电费缴纳"), myServices());
        doneAndUploaded("[1,2,5,6]");
    }

    @Test
    public void cancelResetsTheCatalogueAndASaveBecomesTheSnapshot() {
        logIn(1, 1);
        openEditor();
        tapButton(R.id.tv_service_redact);
        tapBadge(all, "公交查询");
        tapBadge(mine, "公积金查询");
        tapButton(R.id.tv_service_redact_cancel);
        tapButton(R.id.tv_service_redact);
        tapBadge(all, "公交查询");
        tapBadge(all, "公积金查询");
        // After a cancel, the catalogue accepts "公交查询" again once, and "公积金查询", which is still in
        // the list, is not added a second time.
        assertEquals("added again once, the kept one not twice", List.of("社保查询", "公积金查询", "水费缴纳", "违章查询", "公交查询"), myServices());
        doneAndUploaded("[1,2,5,3,9]");

        // The saved list is now the snapshot, so removing "公交查询" in a new edit uploads the list
        // without it.
        tapButton(R.id.tv_service_redact);
        tapBadge(mine, "公交查询");
        doneAndUploaded("[1,2,5,3]");
    }

    @Test
    public void atMostSevenAndOnlyWhenLoggedIn() {
        openEditor();
        tapButton(R.id.tv_service_redact);
        // Without a login, the edit button shows the login prompt and does not enter edit mode;
        // its label stays "编辑".
        assertEquals("使用该应用需要您登录", prompt());
        assertEquals("编辑", ((TextView) editor.findViewById(R.id.tv_service_redact)).getText().toString());

        logIn(1, 1);
        tapButton(R.id.tv_service_redact);
        for (String name : new String[]{"公积金查询", "水费缴纳", "电费缴纳", "个人开户", "冀时办"}) tapBadge(all, name);
        // Adding stops at seven with a toast, and "个人开户" is among the seven kept.
        assertEquals("最多只能添加7个", ShadowToast.getTextOfLatestToast());
        assertEquals(7, myServices().size());
        assertTrue(myServices().contains("个人开户"));
    }

    @Test
    public void opensAServiceFromTheEditor() {
        logIn(1, 1);
        openEditor();
        tap(mine, "公积金查询");
        assertEquals("/szhj/h5/gjj.html?userId=1", started(WebShowView2Activity.class).getStringExtra("url"));
        tap(mine, "水费缴纳");
        // The water bill first waits for a sign request whose reply comes on an io thread, so its
        // screen is awaited.
        assertPaysTheWaterBill(awaitStarted(), 1);
        tap(all, "公交查询");
        assertEquals("/szhj/h5/bus.html?userId=1", started(WebShowViewActivity.class).getStringExtra("url"));
        // The catalogue's download rows behave as on the home screen; this test passes the page
        // expected for 冀时办.
        opensDownloadPages(all, "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html?from=groupmessage#/download");
    }
}
