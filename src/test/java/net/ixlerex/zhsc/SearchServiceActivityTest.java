/*
 * Searches services by name on SearchServiceActivity and opens the matches. A search sets the
 * keyword and fires the keyboard's search action; the results list shows matches, and the empty
 * view shows when nothing matches. A failed request is produced by stopping the server, which is
 * started again afterwards. Opening a service asks for a login first, then leads to the service's
 * own screen, an outside page, or the web screen with the user's id added.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceActivityTest extends ServiceJobTest {

    private SearchServiceActivity screen;
    private RecyclerView results;

    private void openSearch() {
        // Builds the screen with no intent and takes the results list from it, so every test
        // starts from an empty search.
        screen = open(SearchServiceActivity.class, null);
        results = screen.findViewById(R.id.rcv_search_service);
    }

    private void search(String keyword) {
        EditText box = screen.findViewById(R.id.cet_search_service);
        box.setText(keyword);
        // The screen searches on the keyboard's search action and not on every change of text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsServicesByName() {
        openSearch();
        // The surrounding spaces are ignored, so four services whose names contain the word are
        // found.
        search(" 查询 ");
        waitFor("the matches", () -> results.getVisibility() == View.VISIBLE);
        assertEquals(4, results.getAdapter().getItemCount());
        for (String name : new String[]{"社保查询", "公积金查询", "违章查询", "公交查询"}) assertNotNull(find(results, name));

        search("");
        // An empty keyword is refused before any request is sent, and the results list is hidden
        // again.
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results.getVisibility());

        search("天气");
        View empty = screen.findViewById(R.id.rl_search_null_layout);
        // A keyword with no match shows the empty view instead of the list.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aFailedSearchShowsItsError() {
        openSearch();
        // With the server stopped the request fails, and the screen reports it in a toast.
        server.stop();
        search("查询");
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        // Started again so that JobTest's after-test step has a running server to stop.
        server = StubServer.start().proxyAll();
    }

    @Test
    public void opensAServiceFromTheResults() {
        openSearch();
        search("缴纳");
        waitFor("the matches", () -> find(results, "水费缴纳") != null);
        tap(results, "水费缴纳");
        // Before logging in, a tapped service only prompts for the login.
        assertEquals("使用该应用需要您登录", prompt());

        logIn(1, 1);
        tap(results, "水费缴纳");
        // The same tap after logging in must open the water-bill service for user 1.
        assertPaysTheWaterBill(awaitStarted(), 1);
        search("冀时办");
        waitFor("the match", () -> find(results, "冀时办") != null);
        tap(results, "冀时办");
        // This service opens an outside page by its address, with no web screen in between.
        assertEquals("https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html", nextStarted().getDataString());
        search("公交");
        waitFor("the match", () -> find(results, "公交查询") != null);
        tap(results, "公交查询");
        // The bus query opens in the web screen, with the logged-in user's id added to its
        // address.
        assertEquals("/szhj/h5/bus.html?userId=1", started(WebShowViewActivity.class).getStringExtra("url"));
    }
}
