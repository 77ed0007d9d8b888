/*
 * Checks news search. Search is reached from the message tab, a keyword is submitted as the
 * keyboard's search action, and the results must mark the keyword in red and open the news page. A
 * whitespace-only query and a query with no match each get their own response. Results come from
 * the test server asynchronously, so the list and the empty view are polled with waitFor.
 */
package net.ixlerex.zhsc.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.ixlerex.zhsc.JobTest;
import net.ixlerex.zhsc.MainActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zity.net.basecommonmodule.Constants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest extends JobTest {

    /**
     * Sets the field and then fires the search editor action, as the keyboard's search key would,
     * so the screen's editor listener starts the search.
     */
    private static void search(MessageSearchActivity screen, String query) {
        EditText field = screen.findViewById(R.id.et_message_search_text);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void newsSearchHighlightsTheKeywordAndOpensTheNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_message).performClick();
        // The message tab's views exist only once its fragment is shown, so this waits for the
        // search bar before tapping it.
        waitFor("the message tab", () -> main.findViewById(R.id.ll_new_message_search) != null);
        main.findViewById(R.id.ll_new_message_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();

        search(screen, "河间");
        RecyclerView rv = screen.findViewById(R.id.rv_message_search_recycler);
        // Waits until the list is visible and has laid out exactly two result rows.
        waitFor("two results", () -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() == 2);
        Spanned title = (Spanned) ((TextView) rv.getChildAt(0).findViewById(R.id.tv_message_search_text)).getText();
        assertEquals("图说河间新变化", title.toString());
        // In "图说河间新变化" the keyword "河间" starts at index 2 and ends before index 4, so the first
        // color span must cover exactly 2 to 4.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, title.getSpanStart(span));
        assertEquals(4, title.getSpanEnd(span));
        assertEquals(screen.getResources().getColor(R.color.register_red), span.getForegroundColor());

        // Tapping the first row opens the news detail page in the web page screen with that news
        // item's newsId, here 103.
        rv.getChildAt(0).performClick();
        Intent news = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebShowViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(Constants.BASE_URL + "/admin/src/views/zhihui/app/newsDetails.jsp?newsId=103", news.getStringExtra("url"));
    }

    @Test
    public void emptyQueryAsksForOneAndNoMatchShowsTheEmptyView() {
        // Opens search directly with an explicit intent, not from the message tab.
        MessageSearchActivity screen = Robolectric.buildActivity(MessageSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSearchActivity.class)).setup().get();
        View list = screen.findViewById(R.id.rv_message_search_recycler);
        View empty = screen.findViewById(R.id.rl_not_data_layout);

        // A query of spaces counts as empty: it shows a toast and leaves both the list and the
        // empty view hidden.
        search(screen, "   ");
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        search(screen, "没有这条");
        // A query with no match shows the empty view and keeps the list hidden.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
