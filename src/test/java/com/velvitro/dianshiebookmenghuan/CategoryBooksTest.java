/*
 * Checks the category book lists reached from the main screen's third tab. Each test opens a
 * category by its list position, waits for the list to fill from the test server, then checks
 * rows, requests and the empty view. open builds the main activity, switches tabs and forces the
 * fragment transaction so the category list exists. It then clicks an entry and builds the list
 * screen from the intent that click started. Row counts carry three entries beyond the content
 * rows, so six content rows read as 6 + 3.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.flyco.tablayout.CommonTabLayout;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.SearchForClassfiyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.velvitro.dianshiebookmenghuan.BookStoreTest.asked;
import static com.velvitro.dianshiebookmenghuan.BookStoreTest.row;
import static com.velvitro.dianshiebookmenghuan.BookStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CategoryBooksTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** From the start screen: categories tab, the category at position, its book list screen. */
    private SearchForClassfiyActivity open(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // Until the pending transaction runs, the fragment has no view yet, so the lookup below
        // would find nothing.
        main.getSupportFragmentManager().executePendingTransactions();
        ListView list = main.getSupportFragmentManager().findFragmentByTag("classfiyFragment").getView().findViewById(R.id.classfiy_list);
        // The position doubles as the item id.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchForClassfiyActivity.class, intent).setup().get();
    }

    @Test
    public void aCategoryShowsItsBooksWithThePlaceholderAfterTheThirdAndLoadsToTheEnd() throws Exception {
        SearchForClassfiyActivity activity = open(0);
        assertEquals("玄幻", ((TextView) activity.findViewById(R.id.classfiy_name)).getText().toString());
        RecyclerView irc = activity.findViewById(R.id.irc);
        // The six content rows are five books plus one placeholder.
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 6 + 3);
        assertTrue(asked("/category", "typeId=1") && asked("/category", "size=20"));
        // A null entry marks the placeholder slot, which follows the third book.
        String[] names = {"青岚剑墟", "星河炼器师", "九渊灵契", null, "雷泽龙吟", "万妖图录"};
        for (int i = 0; i < names.length; i++) {
            View row = row(irc, i);
            if (names[i] == null) {
                assertNotNull(row.findViewById(R.id.banner_container));
                assertEquals(View.GONE, row.findViewById(R.id.line1).getVisibility());
            } else {
                assertEquals(names[i], text(row, R.id.book_name));
                assertEquals("玄幻", text(row, R.id.book_type));
            }
        }
        // Row 6 is the first row past the six content rows, and its first child is the load-more
        // footer.
        LoadMoreFooterView footer = (LoadMoreFooterView) ((ViewGroup) row(irc, 6)).getChildAt(0);
        TestSupport.waitFor(() -> footer.getStatus() == LoadMoreFooterView.Status.THE_END);
        // The next page is requested with page=1 and adds nothing, so the count stays at 9 and the
        // footer reaches its end state.
        assertTrue(asked("/category", "page=1"));
        assertEquals(9, irc.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_book).getVisibility());
    }

    @Test
    public void aCategoryWithFourBooksGetsNoPlaceholderAndAnEmptyOneShowsTheEmptyView() throws Exception {
        SearchForClassfiyActivity history = open(4);
        RecyclerView irc = history.findViewById(R.id.irc);
        // Four books give 4 + 3 rows, with no placeholder among them.
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 4 + 3);
        assertEquals("大明漕运录", text(row(irc, 1), R.id.book_name));
        assertEquals("汴河船娘", text(row(irc, 2), R.id.book_name));
        assertEquals("戍边三十年", text(row(irc, 3), R.id.book_name));

        SearchForClassfiyActivity empty = open(5);
        assertEquals("科幻", ((TextView) empty.findViewById(R.id.classfiy_name)).getText().toString());
        TestSupport.waitFor(() -> empty.findViewById(R.id.no_book).getVisibility() == View.VISIBLE);
        // Position 5 requests typeId=6, just as position 0 requested typeId=1, so in both cases
        // the type id is the position plus one.
        assertTrue(asked("/category", "typeId=6"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_book_text).getVisibility());
        // With no books the list itself is hidden, not just left empty.
        assertEquals(View.GONE, empty.findViewById(R.id.irc).getVisibility());
    }
}
