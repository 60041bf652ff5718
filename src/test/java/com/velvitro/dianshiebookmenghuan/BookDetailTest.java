/*
 * Robolectric tests of the book detail screen against the test server. They cover opening a book
 * from the store, the fields shown, the collapsible description, shelf membership, and the intents
 * for the catalogue and the reader. start and open build the screen from the same intent the app
 * sends, then block until the name field is filled, the sign that the server's reply has been
 * bound. rows and text are helpers that other tests import.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookCatalogActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** Opens the detail screen of a book the way the app does and waits for the server's answer. */
    static ActivityController<BookDetailActivity> start(String bookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", bookId);
        ActivityController<BookDetailActivity> c = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        TestSupport.waitFor(() -> text(c.get(), R.id.book_name).length() > 0);
        return c;
    }

    static BookDetailActivity open(String bookId) throws Exception {
        return start(bookId).get();
    }

    /** Lays a list out tall enough for all its rows and returns the views with that id, top to bottom. */
    static List<View> rows(RecyclerView rv, int id) {
        // RecyclerView only creates views for rows that fit, so an exact 4000 px height is used to
        // bring the rows these tests need into the layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children without a view of that id are skipped, so an index counts only matching
            // rows.
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null) found.add(v);
        }
        return found;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreBookOpensItsDetailWithTheServersData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView irc = main.findViewById(R.id.irc);
        // The store list arrives asynchronously, so the test waits for it to reach the adapter
        // before clicking.
        TestSupport.waitFor(() -> irc.getAdapter() != null && irc.getAdapter().getItemCount() > 3);
        rows(irc, R.id.fm_audio).get(0).performClick();
        // Robolectric does not start the next activity, so only the intent's bookId is checked and
        // the detail screen is then opened separately.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("bookId"));
        BookDetailActivity a = open("1");
        assertEquals("青岚剑墟", text(a, R.id.book_name));
        assertEquals("沈听澜 / 玄幻", text(a, R.id.book_author));
        assertEquals("38.6万字", text(a, R.id.book_words));
        assertEquals("连载中", text(a, R.id.is_serialize));
        assertEquals("更新时间：2024-05-12 20:30", text(a, R.id.time));
        assertEquals("连载至第4章", text(a, R.id.chapter));
        assertEquals("已在书架", text(a, R.id.add_shelf)); // a default book of the first start

        BookDetailActivity b = open("3");
        assertEquals("12.4万字", text(open("2"), R.id.book_words));
        assertEquals("已完结", text(b, R.id.is_serialize));
        // For a finished book, the update time is hidden and the chapter label gives the total
        // instead of the latest chapter.
        assertEquals(View.GONE, b.findViewById(R.id.time).getVisibility());
        assertEquals("完结，共3章", text(b, R.id.chapter));
    }

    @Test
    public void aDescriptionOverThreeLinesShowsThreeAndTheToggleShowsItAll() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", "7");
        ActivityController<BookDetailActivity> c = Robolectric.buildActivity(BookDetailActivity.class, intent).create().start().resume();
        TestSupport.waitFor(() -> text(c.get(), R.id.book_name).length() > 0); // the reply lands before the first layout
        c.visible();
        // Idling the main looper runs layout and anything posted during it; after that, the
        // collapsed description shows 3 lines.
        shadowOf(Looper.getMainLooper()).idle();
        TextView desc = c.get().findViewById(R.id.book_desc);
        assertEquals(3, desc.getMaxLines());
        click(c.get().findViewById(R.id.down_or_up));
        // Expanding hides the toggle on this screen and raises the limit to 30 lines.
        assertEquals(View.GONE, c.get().findViewById(R.id.down_or_up).getVisibility());
        assertEquals(30, desc.getMaxLines());
        // A new screen for the same book starts collapsed again, with the toggle shown.
        BookDetailActivity again = open("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.down_or_up).getVisibility());
    }

    @Test
    public void addToShelfTogglesMembership() throws Exception {
        BookDetailActivity a = open("3");
        // Book 3 starts off the shelf, so the first tap adds it.
        click(a.findViewById(R.id.add_shelf));
        assertTrue(CollectionsManager.getInstance().isCollected("3"));
        assertEquals("已将《梧桐巷的来信》加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("已在书架", text(a, R.id.add_shelf));
        // A newly opened screen for the same book reads the same membership, so the state is held
        // by CollectionsManager and not by the screen.
        assertEquals("已在书架", text(open("3"), R.id.add_shelf));
        // Tapping again on the first screen removes the book and brings back the add label.
        click(a.findViewById(R.id.add_shelf));
        assertFalse(CollectionsManager.getInstance().isCollected("3"));
        assertEquals("已将《梧桐巷的来信》移出书架", ShadowToast.getTextOfLatestToast());
        assertEquals("加入书架", text(a, R.id.add_shelf));
    }

    @Test
    public void chapterRowOpensTheCatalogueAndReadOpensChapterOne() throws Exception {
        BookDetailActivity a = open("14");
        click(a.findViewById(R.id.chapter_click));
        Intent catalog = shadowOf(a).getNextStartedActivity();
        assertEquals(BookCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        // The catalogue gets the whole BookDetailBean under CHAPTERS, and book 14 has 4 chapters.
        assertEquals(4, ((BookDetailBean) catalog.getSerializableExtra(BookCatalogActivity.CHAPTERS)).getChapters().size());
        click(a.findViewById(R.id.read));
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("14", ((BookDetailBean) read.getSerializableExtra(ReadActivity.INTENT_BEAN)).getBookId());
        // The reader gets the bean of book 14 and no CHAPTERID, the case the test name calls
        // opening chapter one.
        assertNull(read.getStringExtra(ReadActivity.CHAPTERID));
    }
}
