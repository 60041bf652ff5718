/*
 * Robolectric tests of the store tab in MainActivity against the test server. They cover the first
 * page's one-book, three-book and ad rows, loading more until an empty page, pull-to-refresh
 * restarting the paging, the cached first reply, and the taps that open detail and search. start()
 * reaches the fragment's list and adapter by tag and reflection. row() scrolls and lays out the
 * list to get one position's view, and asked() checks which requests the server has logged.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.manager.BookCityManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    /**
     * These fields are filled by start(), which each test calls first.
     */
    private MainActivity activity;
    private Fragment store;
    private RecyclerView irc;
    private CommonRecycleViewAdapter<BookNewList.BookNewListChild> adapter;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        store = activity.getSupportFragmentManager().findFragmentByTag("bookCityFragment");
        irc = store.getView().findViewById(R.id.irc);
        // The adapter is read by reflection from the field bookListAdapter, so its data can be
        // inspected directly.
        adapter = ReflectionHelpers.getField(store, "bookListAdapter");
    }

    /** The row view of the app adapter's position pos (the wrapper adds two items in front: -2 = top). */
    static View row(RecyclerView irc, int pos) {
        // Scrolling, idling the main looper to run posted work, then an 800 px layout together
        // make the holder exist; a position that still isn't laid out gives null.
        irc.scrollToPosition(pos + 2);
        shadowOf(Looper.getMainLooper()).idle();
        irc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        irc.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = irc.findViewHolderForAdapterPosition(pos + 2);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a request on path carried the parameter, e.g. asked("/detail", "bookId=3"). */
    static boolean asked(String path, String param) {
        // Iterating under the lock on REQUESTS keeps the list from changing during the scan.
        synchronized (BookServer.REQUESTS) {
            for (String r : BookServer.REQUESTS) {
                // The request must contain a space, the path and '?'. The query is wrapped in '&'
                // so only whole parameters match: bookId=3 does not match bookId=31.
                if (r.contains(" " + path + "?") && ("&" + r.split("\\?")[1] + "&").contains("&" + param + "&")) {
                    return true;
                }
            }
        }
        return false;
    }

    private String name(int i) {
        List<BookNewList.BookNewListChild> data = ReflectionHelpers.getField(adapter, "mDatas");
        return data.get(i).getBookName();
    }

    @Test
    public void firstPageShowsOneAndThreeBookRowsAndAnEmptyAdRowAtFour() throws Exception {
        start();
        // The first page shows up as 22 adapter items.
        TestSupport.waitFor(() -> adapter.getItemCount() == 22);
        View one = row(irc, 0);
        assertEquals("青岚剑墟", text(one, R.id.book_name));
        assertEquals("沈听澜", text(one, R.id.book_author));
        assertTrue(text(one, R.id.bookdesc).length() > 0);
        assertEquals("玄幻", text(one, R.id.book_type));
        assertEquals("霓虹下的修表匠", text(row(irc, 1), R.id.book_name));
        View ad = row(irc, 4);
        assertNotNull(ad.findViewById(R.id.banner_container));
        assertEquals(View.GONE, ad.findViewById(R.id.line1).getVisibility());
        assertEquals(0, ((ViewGroup) ad.findViewById(R.id.banner_container)).getChildCount());
        assertEquals("断桥听雪", text(row(irc, 3), R.id.book_name));
        assertEquals("长安驿丞", text(row(irc, 5), R.id.book_name));
        // server books 7, 14 and 21 come as three-book rows (with the next two of their category)
        View three = row(irc, 7);
        assertEquals("凌晨四点的便利店", text(three, R.id.book_name_one));
        assertEquals("天台上的乐队", text(three, R.id.book_name_two));
        assertEquals("外卖骑手的星空", text(three, R.id.book_name_three));
        assertEquals("青锋渡", text(row(irc, 14), R.id.book_name_one));
        assertEquals("万妖图录", text(row(irc, 21), R.id.book_name_one));
        ImageView cover = row(irc, 0).findViewById(R.id.book_cover);
        // Covers load through Glide asynchronously, so the test waits for the drawable to become
        // Glide's instead of checking at once.
        TestSupport.waitFor(() -> cover.getDrawable() instanceof GlideDrawable);
        ImageView cover3 = row(irc, 21).findViewById(R.id.book_cover_three);
        TestSupport.waitFor(() -> cover3.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndStartsAgainAfterPulling() throws Exception {
        start();
        TestSupport.waitFor(() -> adapter.getItemCount() == 22);
        // Bringing the last row of the first page into view triggers a load-more, which adds 3
        // items.
        row(irc, 21);
        TestSupport.waitFor(() -> adapter.getItemCount() == 25);
        assertEquals("鹤鸣镖局", name(24));
        // Position 25 lies past the current end; scrolling there asks for the next page, which
        // comes back empty and ends the list.
        row(irc, 25);
        LoadMoreFooterView footer = ReflectionHelpers.getField(irc, "mLoadMoreFooterView");
        // at the end, and every page asked for has been answered
        TestSupport.waitFor(() -> footer.getStatus() == LoadMoreFooterView.Status.THE_END
                && TestSupport.requests("/books") == ReflectionHelpers.<Integer>getField(store, "page"));
        assertTrue(asked("/books", "page=2"));
        assertEquals(25, adapter.getItemCount());

        // n counts the /books requests before the pull, so the refresh can be shown to make
        // exactly one more.
        int n = TestSupport.requests("/books");
        row(irc, -2);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 at the top of the list is the pull that refreshes, and the
        // reload replaces the list with the first 22 items.
        irc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        irc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        irc.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        TestSupport.waitFor(() -> adapter.getItemCount() == 22);
        assertEquals(n + 1, TestSupport.requests("/books"));
        assertEquals("青岚剑墟", name(0));
        row(irc, 21);
        TestSupport.waitFor(() -> adapter.getItemCount() == 25);
        // Skipping the n + 1 earlier /books requests finds the first load-more after the refresh.
        // It asks for page=1 again, so paging restarted instead of continuing past page 2.
        assertTrue(BookServer.REQUESTS.stream().filter(r -> r.contains(" /books?")).skip(n + 1).findFirst().get().contains("&page=1&"));
    }

    @Test
    public void theFirstReplyIsCachedAndShownAtTheNextStartWithoutTheServer() throws Exception {
        start();
        TestSupport.waitFor(() -> adapter.getItemCount() == 22);
        // The first reply is kept by BookCityManager.
        assertEquals(22, BookCityManager.getInstance().getBookCityList().size());
        // base_url now points away from the test server, so whatever the second start shows at
        // once must come from the kept copy.
        SharedPreferencesUtil.getInstance().putString("base_url", "http://127.0.0.1:9/");
        start();
        // There is no waitFor here: the 22 items are present as soon as the activity is set up.
        assertEquals(22, adapter.getItemCount());
        assertEquals("青岚剑墟", text(row(irc, 0), R.id.book_name));
        // Cached item 4 keeps show type "2", the ad row seen at that position in the first test.
        assertEquals("2", ReflectionHelpers.<List<BookNewList.BookNewListChild>>getField(adapter, "mDatas").get(4).getShowType());
    }

    @Test
    public void tappingABookOpensItsDetailAndTheSearchIconOpensSearch() throws Exception {
        start();
        TestSupport.waitFor(() -> adapter.getItemCount() == 22);
        row(irc, 2).findViewById(R.id.fm_audio).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from the recorded intent makes it ask for /detail with
        // bookId=3, the book of row 2.
        Robolectric.buildActivity(BookDetailActivity.class, detail).setup();
        TestSupport.waitFor(() -> asked("/detail", "bookId=3"));
        // Tapping the third book of the three-book row at position 7 opens book 17.
        row(irc, 7).findViewById(R.id.book_layou_three).performClick();
        Robolectric.buildActivity(BookDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> asked("/detail", "bookId=17"));

        // The store's select view opens search.
        store.getView().findViewById(R.id.select).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
