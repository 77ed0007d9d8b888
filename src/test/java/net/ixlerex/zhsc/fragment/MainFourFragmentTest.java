/*
 * Tests the main screen's party tab. After a tap on the tab, the tests wait for its three-module
 * grid, the first page of news and a loaded top banner. They check paging and pull-to-refresh, and
 * the news and module pages each row opens. One test shows a refresh that fails against a stopped
 * server still ends and empties the list. Another checks that the module grid asks, in order, for
 * a login, a real name and a party membership before opening a page.
 */
package net.ixlerex.zhsc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.PartyMessageAdapter;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFourFragmentTest extends JobTest {

    /**
     * Set by openPartyTab; grid() and news() look up their lists through it.
     */
    private MainActivity main;

    /** Opens the main screen and taps the party tab; waits for the grid and the first news page. */
    private void openPartyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_party).performClick();
        waitFor("the module grid and page 1", () -> grid().getAdapter().getItemCount() == 3 && news().getAdapter().getItemCount() == 10);
        ImageView banner = main.findViewById(R.id.iv_main_four_img);
        // Each getDrawable call returns a new Drawable, so the placeholder is matched by its
        // ConstantState rather than by identity.
        Drawable.ConstantState placeholder = main.getDrawable(R.drawable.ic_ad).getConstantState();
        waitFor("the top banner", () -> banner.getDrawable() != null && banner.getDrawable().getConstantState() != placeholder);
    }

    private RecyclerView grid() {
        return main.findViewById(R.id.rv_main_four_recycler);
    }

    private RecyclerView news() {
        return main.findViewById(R.id.rcv_main_four_party_message);
    }

    /**
     * Idling first lets the list lay out, otherwise findViewHolderForAdapterPosition can return
     * null.
     */
    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the starts recorded for the whole app and consumes one, so each call returns the next
     * start or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void partyTab() {
        SPUtils.getInstance().put("userId", 1);
        serveMore("partyNews", 2, 23, "newsId", 301);
        openPartyTab();
        assertEquals("党建", ((TextView) main.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertEquals("三会一课", ((TextView) grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_main_four_introduce)).getText().toString());

        // Pages of ten follow until all 35 news are shown; the short last page ends loading.
        SmartRefreshLayout layout = main.findViewById(R.id.smart_main_four_layout);
        // Each load adds one page: 20, then 30, then the short page that reaches 35.
        for (int shown : new int[]{20, 30, 35}) {
            assertTrue(layout.autoLoadMore());
            waitFor(shown + " news", () -> news().getAdapter().getItemCount() == shown && !layout.isLoading());
        }
        // Once the short page arrives, no more loading is started.
        assertFalse(layout.autoLoadMore());
        // Pull to refresh starts again from page 1.
        layout.autoRefresh();
        // A refresh replaces the list with page 1 rather than adding to it.
        waitFor("page 1 again", () -> news().getAdapter().getItemCount() == 10 && !layout.isRefreshing());

        // The newest news is on top.
        tap(news(), 0);
        Intent page = nextStarted();
        assertEquals(WebShowView2Activity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("/admin/src/views/zhihui/app/newsDetails.jsp", url.getPath());
        assertEquals("newsDetails", url.getQueryParameter("injectId"));
        // The top row carries newsId 202.
        assertEquals("202", url.getQueryParameter("newsId"));
        assertEquals("1", url.getQueryParameter("userId"));

        tap(grid(), 2);
        page = nextStarted();
        // Module 2 opens straight away, with none of the gates module 0 shows in
        // moduleGatesComeInOrder.
        assertEquals(Constants.BASE_URL + "/szhj/party/xx.html?userId=1", page.getStringExtra("url"));
        assertEquals("学习园地", page.getStringExtra("applyName"));
    }

    /** A failed refresh ends, and the emptied news list shows no rows. */
    @Test
    public void failedRefreshEnds() {
        openPartyTab();
        SmartRefreshLayout layout = main.findViewById(R.id.smart_main_four_layout);
        // With the server stopped, the refresh request fails.
        server.stop();
        assertTrue(layout.autoRefresh());
        waitFor("the failed refresh finished", () -> !layout.isRefreshing());
        // Idling lets the list apply the empty data before it is checked.
        idle();
        assertNull(news().findViewHolderForAdapterPosition(0));
    }

    @Test
    public void aThreeImageNewsWithOneFileIsShown() {
        openPartyTab();
        // A fresh adapter with one hand-built item: type 2, no fonts and a single file, checking
        // that one file is enough to draw the three-image row.
        PartyMessageAdapter adapter = new PartyMessageAdapter(main);
        adapter.setList(Collections.singletonList(new Gson().fromJson("{\"newsId\":213,\"newType\":2,\"newsTitle\":\"支部风采\",\"fontList\":[],"
                + "\"fileList\":[{\"filePath\":\"/upload/party/202.png\"}],\"createTime\":1717372800000}", PartyMessageResponse.DataBean.class)));
        // Replacing the list's adapter shows only this item.
        news().setAdapter(adapter);
        idle();
        assertEquals("支部风采", ((TextView) news().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_three_title)).getText().toString());
    }

    /** A gated module asks in turn for login, real name and party membership, then opens its page. */
    @Test
    public void moduleGatesComeInOrder() {
        // A `userId` of -1 is the logged-out state, which triggers the first gate.
        SPUtils.getInstance().put("userId", -1);
        openPartyTab();
        assertGate("使用该应用需要您登录", LoginActivity.class);
        SPUtils.getInstance().put("userId", 1);
        SPUtils.getInstance().put("isRealName", 0);
        SPUtils.getInstance().put("isPartyMember", 0);
        assertGate("使用该应用需要您实名认证", RealNameAuthenticationActivity.class);
        SPUtils.getInstance().put("isRealName", 1);
        assertGate("使用该应用需要您党员认证", PartyCertificationActivity.class);

        // The dialog's cancel closes it without starting anything.
        tap(grid(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_alert_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling starts nothing.
        assertNull(nextStarted());

        SPUtils.getInstance().put("isPartyMember", 1);
        tap(grid(), 0);
        // With all three flags set, module 0 opens its page directly.
        assertEquals(Constants.BASE_URL + "/szhj/party/shyk.html?userId=1", nextStarted().getStringExtra("url"));
    }

    /**
     * Taps module 0 and expects a dialog with the given prompt that starts nothing until its
     * confirm is tapped; the confirm starts `next` and closes the dialog.
     */
    private void assertGate(String prompt, Class<?> next) {
        tap(grid(), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(prompt, ((TextView) dialog.findViewById(R.id.tv_intro)).getText().toString());
        assertNull(nextStarted());
        dialog.findViewById(R.id.tv_name).performClick();
        assertEquals(next.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
