/*
 * Robolectric tests of the home tab in MainActivity. Each test opens the tab, waits for the home
 * list, finds group rows by their item type and checks their content, reloads and taps. openHome
 * fills the shared main and list fields, and row and slide read them, so openHome must run first
 * in every test. Login state is changed with logIn between steps. Reloads come from three
 * triggers: the refresh layout, a NoticeRefreshBean posted on RxBus4 and a ServiceIdBean posted on
 * RxBus4.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.ServiceJobTest;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.HomeDailyNewsAdapter;
import net.ixlerex.zhsc.bean.AdList2Bean;
import net.ixlerex.zhsc.bean.NoticeRefreshBean;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.response.MainNewHomeResponse.DataBean.AppGroupsBean;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebCloseShowViewActivity;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zity.net.basecommonmodule.Constants.BASE_URL;

@RunWith(RobolectricTestRunner.class)
public class MainNewHomeFragmentTest extends ServiceJobTest {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Waiting for a non-empty adapter means the groups have arrived before any row lookup.
     */
    private void openHome() {
        main = open(MainActivity.class, null);
        list = main.findViewById(R.id.rv_main_home_list);
        waitFor("home rows", () -> list.getAdapter().getItemCount() > 0);
    }

    /** The row of the group with this style. */
    private View row(int style) {
        // The index in getData is passed straight in as the adapter position. The first group with
        // a matching item type wins. findViewHolderForAdapterPosition returns null for a row that
        // is not laid out, so an off-screen group fails here with a NullPointerException, not the
        // AssertionError below.
        List<AppGroupsBean> groups = ((BaseQuickAdapter<AppGroupsBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getItemType() == style) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        // Reached only when no loaded group has this item type.
        throw new AssertionError("no group " + style);
    }

    /**
     * Gives the index-th child of the banner view inside that row. For example, slide(1003,
     * R.id.bn_home_banner, 1) is the second child of the 1003 row's banner.
     */
    private View slide(int style, int banner, int index) {
        return ((ViewGroup) row(style).findViewById(banner)).getChildAt(index);
    }

    @Test
    public void homeTabShowsEveryGroupStyleAndReloads() {
        openHome();
        TextView temperature = main.findViewById(R.id.tv_home_temperature);
        waitFor("the weather", () -> temperature.getText().length() > 0);
        assertEquals("32 ~ 20℃", temperature.getText().toString());
        assertEquals("晴", ((TextView) main.findViewById(R.id.tv_home_weather)).getText().toString());
        assertNotNull(slide(1003, R.id.bn_home_banner, 1));
        for (String tile : new String[]{"社保查询", "违章查询", "办事指南", "全部"}) assertNotNull(find(row(1001), tile));
        // The default grid lacks this tile, and it only appears once user 1 is logged in and the
        // grid reloads (see the wait below).
        assertNull(find(row(1001), "公积金查询"));
        assertEquals(3, ((RecyclerView) row(1006).findViewById(R.id.rv_home_daily_news_list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) row(1010).findViewById(R.id.rv_home_service_area_list)).getAdapter().getItemCount());
        assertNotNull(find(row(1002), "关于社保年度缴费的通知"));
        assertNotNull(find(row(1007), "惠懂你"));
        assertNotNull(find(row(1009), "全民健身月"));
        assertNotNull(find(row(1011), "疫情专区"));
        assertNotNull(slide(1014, R.id.bn_ad_banner, 0));
        // A 1013 group with no ads is still in the adapter data, but its row is laid out with zero
        // width.
        assertEquals("no ads: no row", 0, row(1013).getWidth());

        // Each reload is followed by a wait on the tile that tells the users apart. User 1 gains
        // 公积金查询, user 2's grid loses 社保查询, and logIn(-1, -1) brings the default grid back.
        logIn(1, 1);
        ((SmartRefreshLayout) main.findViewById(R.id.srl_main_home_refresh)).autoRefresh();
        waitFor("user 1's services", () -> find(row(1001), "公积金查询") != null);
        logIn(2, 0);
        RxBus4.get().post(new NoticeRefreshBean());
        waitFor("user 2's empty grid", () -> find(row(1001), "社保查询") == null);
        logIn(-1, -1);
        RxBus4.get().post(new ServiceIdBean());
        waitFor("the default services", () -> find(row(1001), "社保查询") != null);
    }

    @Test
    public void anAdRowWithoutAdsShowsThemWhenTheyCome() {
        openHome();
        assertEquals(0, row(1013).getWidth());
        // Adding an ad to every 1013 group and then calling notifyDataSetChanged rebinds the row.
        // Its width becoming positive shows it is now laid out.
        List<AppGroupsBean> groups = ((BaseQuickAdapter<AppGroupsBean, ?>) list.getAdapter()).getData();
        for (AppGroupsBean group : groups) {
            if (group.getItemType() == 1013) group.getAdList2().add(new Gson().fromJson("{\"picture\":\"/upload/ad/h1.png\"}", AdList2Bean.class));
        }
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertTrue(row(1013).getWidth() > 0);
    }

    @Test
    public void aThreeImageDailyNewsWithOneFileIsShown() {
        openHome();
        RecyclerView news = row(1006).findViewById(R.id.rv_home_daily_news_list);
        HomeDailyNewsAdapter adapter = (HomeDailyNewsAdapter) news.getAdapter();
        // subList(1, 3).clear() removes file entries 1 and 2 from the third daily news item,
        // leaving a single file. The three-image row must still bind, with notifyItemChanged(2)
        // rebinding that same position.
        adapter.getData().get(2).getFileList().subList(1, 3).clear();
        adapter.notifyItemChanged(2);
        idle();
        assertNotNull(find(news, "图说河间新变化"));
    }

    @Test
    public void aFailedReloadSaysWhyAndKeepsTheRows() {
        openHome();
        // The first reload fails while connections are refused, and the test waits only for some
        // toast. proxyAll restores the server, and ShadowToast.reset clears the old toast so the
        // next assertion sees only the new one.
        refuseConnections();
        RxBus4.get().post(new NoticeRefreshBean());
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        server.proxyAll();
        ShadowToast.reset();
        // A null active network makes the ServiceIdBean reload report the network message, while
        // the grid from the first load stays in place.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RxBus4.get().post(new ServiceIdBean());
        idle();
        assertEquals("网络异常！请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(row(1001), "社保查询"));
    }

    @Test
    public void messageBellAndSearchBar() {
        openHome();
        main.findViewById(R.id.biv_home_message).performClick();
        assertEquals("使用该应用需要您登录", prompt());
        // Acting on the login prompt starts LoginActivity. Once user 1 is logged in, the bell
        // opens the message page with userId=1 in its address.
        tapPromptAction();
        started(LoginActivity.class);

        logIn(1, 1);
        main.findViewById(R.id.biv_home_message).performClick();
        assertEquals("/szhj/app/message/index?userId=1", started(WebShowViewActivity.class).getStringExtra("url"));
        main.findViewById(R.id.ll_home_search).performClick();
        started(SearchServiceActivity.class);
    }

    @Test
    public void tilesAskForLoginThenRealName() {
        openHome();
        // 违章查询 opens even when logged out, carrying userId=-1. 社保查询 instead prompts for login and
        // starts nothing.
        tap(row(1001), "违章查询");
        assertEquals("/szhj/h5/weizhang.html?userId=-1", nextUrl());
        tap(row(1001), "社保查询");
        assertEquals("使用该应用需要您登录", prompt());
        assertNull(nextStarted());

        logIn(2, 0);
        tap(row(1001), "社保查询");
        // Logged in as user 2, the same tile asks for real-name authentication. Acting on that
        // prompt opens RealNameAuthenticationActivity and leaves no prompt behind.
        assertEquals("使用该应用需要您实名认证", prompt());
        tapPromptAction();
        started(RealNameAuthenticationActivity.class);
        assertNull(prompt());
    }

    @Test
    public void opensAServiceFromAHomeTile() {
        logIn(1, 1);
        // blockingFirst waits until user 1's service list is saved on the server, so the grid
        // loaded by openHome already holds tiles such as 水费缴纳.
        RxManager.getService(ApiService.class).updateServiceList2("1", "[1,3,5,8,7]").blockingFirst();
        openHome();
        tap(row(1001), "违章查询");
        Intent web = started(WebShowView2Activity.class);
        assertEquals("/szhj/h5/weizhang.html?userId=1", web.getStringExtra("url"));
        assertEquals("违章查询", web.getStringExtra("applyName"));
        tap(row(1001), "水费缴纳");
        assertPaysTheWaterBill(awaitStarted(), 1);
        opensDownloadPages(row(1001), "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html");
    }

    @Test
    public void rowsOpenTheirPages() {
        logIn(1, 1);
        openHome();
        // Some rows open addresses prefixed with BASE_URL and others open bare paths. Each
        // expected URL shows which form that row uses.
        slide(1003, R.id.bn_home_banner, 0).performClick();
        assertEquals(BASE_URL + "/szhj/h5/news.html?newsId=101", nextUrl());
        slide(1003, R.id.bn_home_banner, 1).performClick();
        // The second home banner slide carries an empty link, so tapping it must start nothing.
        assertNull("an empty link opens nothing", nextStarted());
        find(row(1002), "关于社保年度缴费的通知").performClick();
        assertEquals("/admin/src/views/zhihui/app/detailsNoctice.jsp?noticeId=301", nextUrl());
        tap(row(1007), "快贷");
        assertEquals(BASE_URL + "/szhj/h5/kuaidai.html?userId=1", nextUrl());
        tap(row(1006), "医保报销政策解读");
        assertEquals("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=104", nextUrl());
        slide(1011, R.id.bn_home_banner2, 0).performClick();
        started(WebCloseShowViewActivity.class);
        slide(1012, R.id.bn_ad_banner, 0).performClick();
        assertEquals(BASE_URL + "/szhj/h5/ad1.html?userId=1&from=home", nextUrl());
    }
}
