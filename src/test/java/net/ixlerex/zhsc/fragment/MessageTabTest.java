/*
 * Robolectric tests of the message tab. openTab builds MainActivity directly and taps the message
 * label. page finds the message fragment by its class's simple name as tag, then the child
 * fragment whose "categoryId" argument matches. rows waits until that page's adapter holds one
 * item more than the news count. That extra item comes first, the banner is found inside the same
 * list, and news rows start at position 1. Tests cover the tabs, rows and their styles, label
 * colours, paging, refresh failure and the advertisement dialog.
 */
package net.ixlerex.zhsc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.MessageChildAdapter;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: categories, a category's page, its advertisement (a tall screen lays out every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MessageTabTest extends JobTest {

    private MainActivity main;

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_message).performClick();
        waitFor("the categories", () -> tabs() != null && tabs().getTabCount() > 0);
    }

    private TabLayout tabs() {
        return main.findViewById(R.id.tl_message);
    }

    private View page(int categoryId) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainNewMessageFragment.class.getSimpleName());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("categoryId") == categoryId) return f.getView();
        }
        throw new AssertionError("no page for category " + categoryId);
    }

    private RecyclerView rows(int categoryId, int count) {
        RecyclerView rv = page(categoryId).findViewById(R.id.rv_message_recycler);
        // For example, rows(1, 3) waits for four adapter items.
        waitFor(count + " news of category " + categoryId, () -> rv.getAdapter().getItemCount() == 1 + count);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesGiveOneTabAndOnePageEach() {
        openTab();
        assertEquals(3, tabs().getTabCount());
        String[] names = {"本地要闻", "政策解读", "便民通知"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], tabs().getTabAt(i).getText().toString());
            assertNotNull(page(i + 1));
        }
    }

    @Test
    public void categoryPageShowsBannerNewsRowsAndOpensANews() {
        openTab();
        RecyclerView rv = rows(1, 3);
        Banner banner = rv.findViewById(R.id.bn_message_banner);
        waitFor("the banner", () -> banner.getChildCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Newest first, one row style per newType: three images, one image, text with labels.
        assertEquals("图说河间新变化", text(row(rv, 1), R.id.tv_three_title));
        assertEquals("新公园开放迎客", text(row(rv, 2), R.id.tv_main_two_list_title));
        View plain = row(rv, 3);
        assertEquals("河间市召开城市建设推进会", text(plain, R.id.tv_one_title));
        assertEquals("要闻", ((TextView) ((LinearLayout) plain.findViewById(R.id.ll_one_stick)).getChildAt(0)).getText().toString());
        assertEquals("12", text(plain, R.id.tv_one_like));
        assertEquals("3", text(plain, R.id.tv_one_comment));

        // Position 2 is the one-image row for newsId 102. Its click opens the news detail page in
        // WebShowViewActivity.
        row(rv, 2).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=102", news.getStringExtra("url"));

        // A category without banners hides the banner header.
        Banner none = rows(3, 1).findViewById(R.id.bn_message_banner);
        waitFor("the empty banner hidden", () -> none.getVisibility() == View.GONE);
    }

    @Test
    public void labelChipsKeepTheirOwnColours() {
        openTab();
        // The red chip comes from category 1's third row and the blue one from category 2's first
        // row. Both chips use the same layout id, yet each must keep its own background colour.
        View red = ((LinearLayout) row(rows(1, 3), 3).findViewById(R.id.ll_one_stick)).getChildAt(0);
        View blue = ((LinearLayout) row(rows(2, 1), 1).findViewById(R.id.ll_one_stick)).getChildAt(0);
        assertEquals(Color.parseColor("#E83A3A"), ((GradientDrawable) red.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#3A7BE8"), ((GradientDrawable) blue.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void threeImageNewsWithOneFileIsShown() {
        openTab();
        RecyclerView rv = rows(1, 3);
        MessageChildAdapter adapter = (MessageChildAdapter) rv.getAdapter();
        // Data index 0 is shown at adapter position 1, which is why notifyItemChanged gets 1.
        // Clearing entries 1 and 2 leaves that three-image item with one file.
        adapter.getData().get(0).getFileList().subList(1, 3).clear();
        adapter.notifyItemChanged(1);
        idle();
        assertEquals("图说河间新变化", text(row(rv, 1), R.id.tv_three_title));
    }

    @Test
    public void newsListPagesUntilTheServerHasNoMoreAndRefreshGivesPageOne() {
        // Category 2 gets 20 news: two full pages.
        serveMore("news", 3, 19, "newsId", 201);

        openTab();
        // Pages hold ten items: the first load shows 10 rows and one load-more brings 20.
        RecyclerView rv = rows(2, 10);
        SmartRefreshLayout srl = page(2).findViewById(R.id.srl_message_refresh);
        assertTrue(srl.autoLoadMore());
        rows(2, 20);
        waitFor("load-more finished", () -> !srl.isLoading());
        // All 20 are shown: the next load-more reports no more data and asks for nothing.
        assertTrue(srl.autoLoadMore());
        waitFor("load-more finished", () -> !srl.isLoading());
        // Once the server has no more data, autoLoadMore returns false and starts nothing.
        assertFalse(srl.autoLoadMore());

        assertTrue(srl.autoRefresh());
        rows(2, 10);
        waitFor("refresh finished", () -> !srl.isRefreshing());
        // A refresh replaces the list with page one, so the first row is again the newest item of
        // category 2. Loading more then works again.
        assertEquals("医保报销政策解读", text(row(rv, 1), R.id.tv_one_title));
        assertTrue(srl.autoLoadMore());
        rows(2, 20);
    }

    @Test
    public void failedRefreshEndsWithItsMessageAndCanBeRetried() {
        openTab();
        RecyclerView rv = rows(1, 3);
        SmartRefreshLayout srl = page(1).findViewById(R.id.srl_message_refresh);
        // With the server stopped, the refresh fails but must still finish. It shows a toast and
        // empties the list down to no news rows.
        server.stop();
        assertTrue(srl.autoRefresh());
        waitFor("the failed refresh finished", () -> !srl.isRefreshing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The emptied list shows no news rows.
        idle();
        assertNull(rv.findViewHolderForAdapterPosition(1));

        // server is replaced with a fresh instance, and the same refresh layout must reload the
        // three rows.
        server = StubServer.start().proxyAll();
        assertTrue(srl.autoRefresh());
        rows(1, 3);
    }

    @Test
    public void advertisementPopUpLooksAndCloses() {
        openTab();
        waitFor("the advertisement", () -> ad() != null);
        Dialog ad = ad();
        ad.findViewById(R.id.iv_message_news_look).performClick();
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowView2Activity.class.getName(), look.getComponent().getClassName());
        assertEquals("/szhj/h5/ad1.html", look.getStringExtra("url"));
        // The look button opens the advertised page in WebShowView2Activity but leaves the dialog
        // showing. Only the delete button closes it.
        assertTrue(ad.isShowing());

        ad.findViewById(R.id.iv_message_news_del).performClick();
        assertFalse(ad.isShowing());
    }

    /**
     * Returns the first showing dialog that holds the look button, or null, so waitFor can poll it
     * until the dialog appears.
     */
    private static Dialog ad() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_message_news_look) != null) return d;
        }
        return null;
    }
}
