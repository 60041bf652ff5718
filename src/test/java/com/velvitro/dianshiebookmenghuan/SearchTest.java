/*
 * Drives SearchActivity against the test book server: hot word slots, keyword search, the result
 * list and search history. Hot words are read from HotWordManager first and then replaced by
 * server pages. A slot's badge drawable follows the word's sequence number, and the "change"
 * button asks for the next page. A search trims the keyword, lists matches, and puts the keyword
 * first in a history that keeps five entries. The history rows can search again or be cleared one
 * by one or all at once. Helpers search through the IME action exactly as a keyboard would and
 * read history back from SearchHistoryManager.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.bean.SearchHistoryBean;
import com.velvitro.dianshiebookmenghuan.manager.HotWordManager;
import com.velvitro.dianshiebookmenghuan.manager.SearchHistoryManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.SearchActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

import static com.velvitro.dianshiebookmenghuan.BookDetailTest.text;
import static com.velvitro.dianshiebookmenghuan.BookStoreTest.asked;
import static com.velvitro.dianshiebookmenghuan.BookStoreTest.row;
import static com.velvitro.dianshiebookmenghuan.BookStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Badge views for slots 0 to 9, in display order; badge() indexes into this array.
     */
    private static final int[] NUBS = {R.id.nub_one, R.id.nub_two, R.id.nub_three, R.id.nub_four, R.id.nub_five,
            R.id.nub_six, R.id.nub_seven, R.id.nub_eight, R.id.nub_night, R.id.nub_ten};
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    private void start() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private int badge(int slot) {
        // Returns the drawable resource id the badge background was created from.
        return shadowOf(activity.findViewById(NUBS[slot]).getBackground()).getCreatedFromResId();
    }

    private void search(String keyword) {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Fires the search IME action on the box, which is the same path as the keyboard's search
        // key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> history() {
        List<String> words = new ArrayList<>();
        List<SearchHistoryBean> list = SearchHistoryManager.getInstance().getSearchHistoryList();
        // Returns the keywords in stored order, newest first as the tests expect. A null list
        // gives an empty result.
        for (int i = 0; list != null && i < list.size(); i++) {
            words.add(list.get(i).getKeyWord());
        }
        return words;
    }

    @Test
    public void cachedHotWordsShowAtOnceThenTheServerPagesReplaceThem() throws Exception {
        ArrayList<HotWordsBean.HotWord> cached = new ArrayList<>();
        // One cached word with sequence 4 is put in before the screen starts, so it must show at
        // once with the gray badge.
        cached.add(new Gson().fromJson("{bookId:'9',bookName:'孤城刀客',sequence:'4'}", HotWordsBean.HotWord.class));
        HotWordManager.getInstance().putHotWordList(cached);
        synchronized (BookServer.REQUESTS) { // the server cannot answer until the screen is drawn
            start();
            assertEquals("孤城刀客", text(activity, R.id.hot_word_one));
            assertEquals(R.drawable.hot_word_gray, badge(0));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.hot_word_two).getVisibility());
        }
        // The first server page replaces the cached word. Sequences 1 to 3 get red, orange and
        // yellow badges, and all ten slots are filled.
        TestSupport.waitFor(() -> text(activity, R.id.hot_word_one).equals("青岚剑墟"));
        assertEquals("梧桐巷的来信", text(activity, R.id.hot_word_two));
        assertEquals("凌晨四点的便利店", text(activity, R.id.hot_word_three));
        int[] colours = {R.drawable.hot_word_red, R.drawable.hot_word_orange, R.drawable.hot_word_yellow};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], badge(i));
        }
        assertEquals("10", text(activity, R.id.nub_ten));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_word_ten).getVisibility());

        activity.findViewById(R.id.change).performClick();
        // Each "change" asks for the next page. Words numbered 11 and beyond get gray badges even
        // in the top three slots.
        TestSupport.waitFor(() -> text(activity, R.id.nub_one).equals("11"));
        assertTrue(asked("/hotwords", "page=1"));
        assertEquals(R.drawable.hot_word_gray, badge(0));
        assertEquals(R.drawable.hot_word_gray, badge(2));
        activity.findViewById(R.id.change).performClick();
        TestSupport.waitFor(() -> text(activity, R.id.nub_one).equals("21"));
        // The third page has only four words, so slots beyond four are hidden and the stored list
        // is replaced by those four.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_word_four).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hot_word_five).getVisibility());
        assertEquals(4, HotWordManager.getInstance().getHotWordList().size());

        activity.findViewById(R.id.hot_word_four).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(BookDetailActivity.class, detail).setup();
        // The slot's click must open the detail screen for that same word's book id.
        TestSupport.waitFor(() -> asked("/detail", "bookId=" + HotWordManager.getInstance().getHotWordList().get(3).getBookId()));

        activity.returnHotWordList(new ArrayList<>()); // an empty page: slot one keeps its old text
        activity.findViewById(R.id.hot_word_one).performClick();
        // After an empty page there is no word behind slot one, so clicking it starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKeywordListsTheMatchingBooksAndATapOpensOne() throws Exception {
        start();
        // The surrounding spaces are trimmed: history stores the bare name.
        search(" 沈听澜 ");
        RecyclerView irc = activity.findViewById(R.id.irc);
        // The two matching books come with three more adapter items, so the list holds 2 + 3.
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 2 + 3);
        assertEquals("青岚剑墟", text(row(irc, 0), R.id.book_name));
        assertEquals("星河炼器师", text(row(irc, 1), R.id.book_name));
        assertEquals("沈听澜", text(row(irc, 1), R.id.book_author));
        assertEquals(View.GONE, activity.findViewById(R.id.no_book).getVisibility());
        assertEquals("[沈听澜]", history().toString());
        // Tapping a row's button opens the detail screen for that book, which requests book 6.
        row(irc, 1).findViewById(R.id.fm_audio).performClick();
        Robolectric.buildActivity(BookDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> asked("/detail", "bookId=6"));

        search("的");
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 7 + 3);
        assertEquals("海岛上的钢琴师", text(row(irc, 6), R.id.book_name));
        // The new keyword goes in front of the older one.
        assertEquals("[的, 沈听澜]", history().toString());
    }

    @Test
    public void inTouchModeOneTapOnTheBoxHidesThePanelOverTheResults() throws Exception {
        // In touch mode a single tap on the box must hide the hot word and history panel, so the
        // results are not covered.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        start();
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.hot_search_scroll).getVisibility());
        search("沈听澜");
        RecyclerView irc = activity.findViewById(R.id.irc);
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 2 + 3);
        assertTrue(irc.isShown());
    }

    @Test
    public void aBlankSearchToastsAndSendsNothing() throws Exception {
        start();
        search("   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Waiting for the startup hot word request lets the screen settle before checking that no
        // search request was sent.
        TestSupport.waitFor(() -> TestSupport.requests("/hotwords") == 1);
        assertEquals(0, TestSupport.requests("/search"));
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        start();
        search("不存在的书");
        // No match shows the empty view and its text and hides the result list.
        TestSupport.waitFor(() -> activity.findViewById(R.id.no_book).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_book_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.irc).getVisibility());
    }

    @Test
    public void historyKeepsFiveNewestFirstAndRowsSearchAgainOrAreCleared() throws Exception {
        start();
        for (String word : new String[]{"一", "二", "三", "四", "五", "的"}) {
            int n = TestSupport.requests("/search");
            search(word);
            // Each round waits for a new search request and for its keyword to head the history,
            // so the order is final before the next search.
            TestSupport.waitFor(() -> TestSupport.requests("/search") == n + 1 && history().indexOf(word) == 0);
        }
        // Six searches with a five-entry limit drop the oldest, "一".
        assertEquals("[的, 五, 四, 三, 二]", history().toString());
        // A new screen must fill its five history rows from the stored list, in the same order.
        start();
        String[] rows = {text(activity, R.id.tv_1), text(activity, R.id.tv_2), text(activity, R.id.tv_3),
                text(activity, R.id.tv_4), text(activity, R.id.tv_5)};
        assertEquals("[的, 五, 四, 三, 二]", java.util.Arrays.toString(rows));

        // Clearing row two removes "五". Later rows move up, and the fifth row is hidden.
        activity.findViewById(R.id.clear2).performClick();
        assertEquals("[的, 四, 三, 二]", history().toString());
        assertEquals("四", text(activity, R.id.tv_2));
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout_5).getVisibility());

        // Tapping a row puts its keyword in the box and searches again. asked() matches the query
        // as the server received it, in encoded form.
        activity.findViewById(R.id.history_layout_1).performClick();
        assertEquals("的", text(activity, R.id.search_edit));
        RecyclerView irc = activity.findViewById(R.id.irc);
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() == 7 + 3);
        assertTrue(asked("/search", "keyword=%E7%9A%84"));
        // A repeated keyword is added again at the front rather than moved, so "的" appears twice.
        assertEquals("[的, 的, 四, 三, 二]", history().toString());

        // Clear all empties the history and hides the rows and the clear-all bar.
        activity.findViewById(R.id.clear_all_button).performClick();
        assertEquals(0, history().size());
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear_all_layout).getVisibility());
    }
}
