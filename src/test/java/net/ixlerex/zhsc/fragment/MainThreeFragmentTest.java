/*
 * Robolectric tests of the service tab: its groups, login and real-name gating on its tiles,
 * pull-to-refresh with and without the server, and opening services. openServiceTab opens
 * MainActivity, taps the service label and waits until the tab's list holds exactly three groups.
 * It then keeps the tab's refresh layout in the tab field, which every test uses as the root for
 * find and tap.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.ServiceJobTest;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainThreeFragmentTest extends ServiceJobTest {

    private View tab;

    private void openServiceTab() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_main_service).performClick();
        // The list view is null until the tab's fragment has created it, so the null check must
        // come before the adapter is read.
        waitFor("the service groups", () -> main.findViewById(R.id.rcv_main_three_view) != null
                && ((RecyclerView) main.findViewById(R.id.rcv_main_three_view)).getAdapter().getItemCount() == 3);
        // tab is the SmartRefreshLayout, cast back to it later to drive refreshes.
        tab = main.findViewById(R.id.srl_three_layout);
    }

    @Test
    public void serviceTabShowsTheGroupsAndGatesItsServices() {
        openServiceTab();
        for (String text : new String[]{"政务服务", "生活缴费", "便民服务", "公交查询", "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html"}) assertNotNull(text, find(tab, text));
        tap(tab, "社保查询");
        assertEquals("使用该应用需要您登录", prompt());
        tapPromptAction();
        started(LoginActivity.class);

        logIn(2, 0);
        tap(tab, "社保查询");
        assertEquals("使用该应用需要您实名认证", prompt());
        tapPromptAction();
        started(RealNameAuthenticationActivity.class);
        // 公积金查询 opens for user 2 without real-name authentication, unlike 社保查询.
        tap(tab, "公积金查询");
        assertEquals("/szhj/h5/gjj.html?userId=2", nextUrl());

        SmartRefreshLayout refresh = (SmartRefreshLayout) tab;
        // autoRefresh returns true when it starts a refresh. After the refresh ends, the groups
        // are still shown.
        assertTrue(refresh.autoRefresh());
        waitFor("the refresh to end", () -> !refresh.isRefreshing());
        assertNotNull(find(tab, "公交查询"));
        // The search bar lies outside the refresh layout, so it is reached through the root view.
        tab.getRootView().findViewById(R.id.ll_main_service_layout).performClick();
        started(SearchServiceActivity.class);
    }

    @Test
    public void aFailedRefreshSaysWhyAndEnds() {
        openServiceTab();
        refuseConnections();
        SmartRefreshLayout refresh = (SmartRefreshLayout) tab;
        refresh.autoRefresh();
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        // A failed refresh must still end the refreshing state and keep the loaded groups.
        // proxyAll then restores connections for later tests.
        assertFalse(refresh.isRefreshing());
        assertNotNull("the groups stay", find(tab, "公交查询"));
        server.proxyAll();
    }

    @Test
    public void opensAServiceFromTheServiceTab() {
        logIn(1, 1);
        openServiceTab();
        tap(tab, "公交查询");
        Intent web = started(WebShowView2Activity.class);
        assertEquals("/szhj/h5/bus.html?userId=1", web.getStringExtra("url"));
        assertEquals("公交查询", web.getStringExtra("applyName"));
        tap(tab, "水费缴纳");
        assertPaysTheWaterBill(awaitStarted(), 1);
        opensDownloadPages(tab, "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html");
    }
}
