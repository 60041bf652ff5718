/*
 * Tests the bookshelf tab of MainActivity under the zh-rCN locale, against the local book server
 * that TestSupport sets up before each test. The static helpers build BookDetailBean records,
 * store them through CollectionsManager, open the shelf tab and read row views straight from the
 * GridView's adapter. The tests cover one-time seeding of the server's default books, row order
 * with badges and progress, the local-books filter popup, the empty shelf's link to the store,
 * reordering after reading, and the options menu.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BatchManagermentActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.FileChoiseActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ShelfTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** A book as the shelf stores it, knowing its first n chapters. */
    static BookDetailBean book(String id, String name, int n, boolean local) {
        BookDetailBean b = new BookDetailBean();
        b.setBookId(id);
        b.setBookName(name);
        b.setLocal(local);
        List<BookDetailBean.Chapters> chapters = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            BookDetailBean.Chapters c = new BookDetailBean.Chapters();
            // Remote chapter ids are the book id, "0", then the index: id "7" with n = 4 gives
            // "701" to "704". Every local chapter gets id "1". n is the number of chapters the
            // shelf knows, which rowsShowPinned compares with the server's count for the badge.
            c.setChapterId(local ? "1" : id + "0" + i);
            c.setTitle(name + i);
            chapters.add(c);
        }
        b.setChapters(chapters);
        return b;
    }

    /** Adds books so that each is read more recently than the one before. */
    static void shelve(BookDetailBean... books) throws Exception {
        // Every test that calls shelve, even with no books, gets this preference, and only
        // theFirstStart test (which skips shelve) expects the server's default books to appear.
        // anEmptyShelf depends on this to see an empty shelf.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("book_default2", true).commit();
        for (BookDetailBean b : books) {
            CollectionsManager.getInstance().add(b);
            // The short sleep keeps two adds from sharing one clock reading, so each book counts
            // as read after the one before it.
            Thread.sleep(3);
        }
    }

    static ActivityController<MainActivity> shelfTab() {
        // Child 1 of the tab bar is the shelf tab (StartTest lists "bookShelfFragment" second).
        // executePendingTransactions makes the fragment's view exist before shelf() reads it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((CommonTabLayout) c.get().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        return c;
    }

    static View shelf(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("bookShelfFragment").getView();
    }

    /** The shelf rows' view with that id, top to bottom. */
    static List<TextView> cells(MainActivity a, int id) {
        GridView grid = shelf(a).findViewById(R.id.book_store);
        List<TextView> r = new ArrayList<>();
        // Each row is built with a null convertView, so every row gets a fresh view. A grid with
        // no adapter yields an empty list instead of throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            r.add(grid.getAdapter().getView(i, null, grid).findViewById(id));
        }
        return r;
    }

    static List<String> titles(MainActivity a) {
        List<String> r = new ArrayList<>();
        cells(a, R.id.title).forEach(t -> r.add(t.getText().toString()));
        return r;
    }

    @Test
    public void theFirstStartShelvesTheServersDefaultBooksOnce() throws Exception {
        // Book "1" is already on the shelf, so the start must still end with exactly three titles,
        // with no duplicate of it.
        CollectionsManager.getInstance().add(book("1", "青岚剑墟", 4, false)); // the first default, shelved already
        MainActivity a = shelfTab().get();
        TestSupport.waitFor(() -> titles(a).size() == 3);
        assertTrue(titles(a).containsAll(Arrays.asList("青岚剑墟", "梧桐巷的来信", "青锋渡")));
        // A second launch must not ask for defaults again. Waiting until "/chapters" reaches 2
        // lets that launch finish its requests before "/defaults" is checked at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> TestSupport.requests("/chapters") == 2);
        assertEquals(1, TestSupport.requests("/defaults"));
    }

    @Test
    public void rowsShowPinnedThenRecentWithNewChapterBadgeProgressAndLocalName() throws Exception {
        // Added in the order 2, L1, 7, so 7 is the most recent. Pinning 2 next gives the expected
        // order: 2, then 7, then the local L1.
        shelve(book("2", "霓虹下的修表匠", 1, false), book("L1", "notes.txt", 1, true), book("7", "凌晨四点的便利店", 4, false));
        CollectionsManager.getInstance().top("2", true);
        // Book 7 knows 4 chapters, and this saved progress is expected to show as "已读50.00%" on
        // its row.
        SettingManager.getInstance().saveReadProgress("7", 2, 0, 10);
        MainActivity a = shelfTab().get();
        // The badge on row 0 becomes visible only after the server's chapter list for book 2
        // arrives, so the test waits for it before asserting.
        TestSupport.waitFor(() -> cells(a, R.id.message_conts).get(0).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("霓虹下的修表匠", "凌晨四点的便利店", "notes.txt"), titles(a));
        assertEquals("1", cells(a, R.id.message_conts).get(0).getText().toString()); // 2 on the server, 1 known
        assertEquals(View.GONE, cells(a, R.id.message_conts).get(1).getVisibility());
        assertEquals("已读50.00%", cells(a, R.id.author).get(1).getText().toString());
        assertEquals("notes.txt", cells(a, R.id.local_title).get(2).getText().toString());
        // a row's view handed on to another row shows only that row's book
        GridView grid = shelf(a).findViewById(R.id.book_store);
        View v = grid.getAdapter().getView(0, null, grid);
        // Row 0's view, which showed a badge, is rebound to the local row 2. It must then hide the
        // badge and leave the progress text empty.
        grid.getAdapter().getView(2, v, grid);
        assertEquals(View.GONE, v.findViewById(R.id.message_conts).getVisibility());
        assertEquals("", ((TextView) v.findViewById(R.id.author)).getText().toString());
        // Rebound again to remote row 1, the same view must hide the local-name label left over
        // from row 2.
        grid.getAdapter().getView(1, v, grid);
        assertEquals(View.GONE, v.findViewById(R.id.local_title).getVisibility());
    }

    @Test
    public void titlePopupSwitchesToLocalBooksWithEmptyViews() throws Exception {
        shelve(book("7", "凌晨四点的便利店", 4, false));
        MainActivity a = shelfTab().get();
        TextView title = shelf(a).findViewById(R.id.tv_title);
        title.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the popup's listener through its shadow; the shelf
        // tab's only book is remote.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.local_book));
        assertEquals("本地书籍", title.getText().toString());
        // With no local books, the filtered view shows the empty text and hides the grid.
        assertEquals(View.VISIBLE, shelf(a).findViewById(R.id.no_book_text).getVisibility());
        assertEquals(View.GONE, shelf(a).findViewById(R.id.book_store).getVisibility());

        shelve(book("L1", "notes.txt", 1, true));
        // Choosing the local item again re-reads the shelf, so the newly added local book now
        // appears alone. Switching back to the whole shelf shows both books.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.local_book));
        assertEquals(Arrays.asList("notes.txt"), titles(a));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.book_shelf));
        assertEquals("书架", title.getText().toString());
        assertEquals(2, titles(a).size());
    }

    @Test
    public void anEmptyShelfOffersTheStore() throws Exception {
        // No books, only the preference, so the shelf stays empty and shows its empty layout.
        shelve();
        MainActivity a = shelfTab().get();
        assertEquals(View.VISIBLE, shelf(a).findViewById(R.id.root).getVisibility());
        assertEquals(View.GONE, shelf(a).findViewById(R.id.book_store).getVisibility());
        // Tapping image1 on the empty layout must switch to the store tab's fragment and hide the
        // shelf.
        shelf(a).findViewById(R.id.image1).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("bookCityFragment").isHidden());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("bookShelfFragment").isHidden());
    }

    @Test
    public void tappingABookOpensTheReaderAndComingBackPutsItFirst() throws Exception {
        // Book 7 is added last and so sits first; book 2 is at index 1.
        shelve(book("2", "霓虹下的修表匠", 2, false), book("7", "凌晨四点的便利店", 4, false));
        ActivityController<MainActivity> c = shelfTab();
        MainActivity a = c.get();
        assertEquals("霓虹下的修表匠", titles(a).get(1));
        GridView grid = shelf(a).findViewById(R.id.book_store);
        // Clicking row 1 must start ReadActivity with book 2 in the INTENT_BEAN extra.
        grid.performItemClick(null, 1, 1);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals("2", ((BookDetailBean) read.getSerializableExtra(ReadActivity.INTENT_BEAN)).getBookId());
        // The main activity is paused and stopped while the reader runs, then restarted and
        // resumed. The shelf therefore has to re-sort on return, putting book 2 first.
        c.pause().stop();
        Robolectric.buildActivity(ReadActivity.class, read).setup(); // the reader marks the book as just read
        c.restart().resume();
        assertEquals("霓虹下的修表匠", titles(a).get(0));
    }

    @Test
    public void theMenuOpensLocalBooksAndBatchManagement() throws Exception {
        // Both menu entries are clicked on the shelf tab's activity, and each must start its own
        // activity.
        MainActivity a = shelfTab().get();
        shadowOf(a).clickMenuItem(R.id.local_books);
        assertEquals(FileChoiseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.batch_managerment);
        assertEquals(BatchManagermentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
