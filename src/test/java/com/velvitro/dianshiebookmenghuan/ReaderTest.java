/*
 * Holds the reader tests and the helpers that PaginationTest and ReaderSettingsTest import.
 * fromDetail opens a book the way a user does, from the detail screen, and open waits until the
 * page widget shows text. tap, toc and background then act on or inspect the live BaseReadView.
 * The tests cover chapter download and preloading, page turns across chapter breaks, reopening at
 * the saved position, volume keys, the table of contents, and the add-to-shelf button. They delete
 * chapter files and clear BookServer.REQUESTS so that request counts and downloads cover only the
 * step being checked.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ListPopupWindow;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import bookserver.BookServer;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** Opens the book's detail screen, taps "start reading" and builds the reader it starts. */
    static ActivityController<ReadActivity> fromDetail(String bookId, String chapterIndex) throws Exception {
        // The detail screen may still be loading, so the read button is clicked again on each poll
        // until it starts an activity. That started intent is then used to open the reader.
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", bookId)).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            detail.findViewById(R.id.read).performClick();
            return (next[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        // A null chapterIndex adds the extra with no value. The reader then opens at its saved or
        // default position.
        return open(next[0].putExtra(ReadActivity.CHAPTERID, chapterIndex));
    }

    static ActivityController<ReadActivity> open(Intent intent) throws Exception {
        final ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        // A headline appears only after a chapter is loaded and paginated, so returning earlier
        // would hand callers an empty page.
        TestSupport.waitFor(() -> widget(c.get()).getHeadLine().length() > 0);
        return c;
    }

    static BaseReadView widget(ReadActivity a) {
        // The widget is the frame's first child. Callers fetch it again after anything that can
        // replace it, such as a flip style change.
        return (BaseReadView) ((FrameLayout) a.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    /** Taps the page at the given fraction of its width. */
    static void tap(View v, float fx) {
        float x = v.getWidth() * fx;
        // Sends a down and an up at the same point, 10 ms apart, at a fixed height of 100 px.
        // Idling the main looper lets the page change finish before the caller reads the position.
        // In the tests 0.9 turns forward, 0.1 turns back and 0.5 toggles the menu.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until chapters 1..n of the book are on disk. */
    static void waitForChapters(String bookId, int n) throws Exception {
        TestSupport.waitFor(() -> {
            for (int i = 1; i <= n; i++) {
                // A chapter counts as present when the cache returns its file; any missing one
                // keeps the wait going.
                if (CacheManager.getInstance().getChapterFile(bookId, i) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens the table of contents. */
    static ListPopupWindow toc(ReadActivity a) throws Exception {
        click(a.findViewById(R.id.tvBookReadToc));
        // The popup is a private field, so it is read through reflection after the click has
        // created and shown it.
        Field f = ReadActivity.class.getDeclaredField("mTocListPopupWindow");
        f.setAccessible(true);
        return (ListPopupWindow) f.get(a);
    }

    /** The background colour the page widget paints. */
    static int background(BaseReadView w) throws Exception {
        // Reads the private "bgColor" field of the widget's private "factory" through reflection.
        // This gives the colour actually in use, whatever the view's own background is.
        Field f = BaseReadView.class.getDeclaredField("factory");
        f.setAccessible(true);
        Object factory = f.get(w);
        Field c = factory.getClass().getDeclaredField("bgColor");
        c.setAccessible(true);
        return c.getInt(factory);
    }

    @Test
    public void fetchesTheChapterPreloadsNeighboursAndTapsTurnPagesAcrossChapters() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        BaseReadView w = widget(a);
        assertTrue(w.getHeadLine().startsWith("那一夜的雨下得格外大"));
        waitForChapters("1", 4);
        // Opening chapter 1 also fetches the next three chapters, which makes four chapter
        // requests in all.
        assertEquals(4, TestSupport.requests("/chapter"));
        int[] first = w.getReadPos();
        // Moving forward across the chapter break must land on chapter 2 at offset 0. One tap back
        // must then return to chapter 1's last page.
        while (w.getReadPos()[0] == 1) {
            tap(w, 0.9f);
        }
        assertArrayEquals(new int[]{2, 0}, new int[]{w.getReadPos()[0], w.getReadPos()[1]});
        assertTrue(w.getHeadLine().startsWith("第二天一早"));
        tap(w, 0.1f);
        assertEquals(1, w.getReadPos()[0]);
        assertEquals(3247, w.getReadPos()[2]);
        // Tapping back to offset 0 must give exactly the first position, so the pages are the same
        // in both directions.
        while (w.getReadPos()[1] > 0) {
            tap(w, 0.1f);
        }
        assertArrayEquals(first, w.getReadPos());
        // A centre tap shows the top and bottom bars; a second centre tap hides them.
        tap(w, 0.5f);
        assertTrue(a.findViewById(R.id.llBookReadTop).isShown());
        assertTrue(a.findViewById(R.id.llBookReadBottom).isShown());
        tap(w, 0.5f);
        assertFalse(a.findViewById(R.id.llBookReadTop).isShown());
    }

    @Test
    public void reopeningContinuesAtTheSavedPageAndFetchesItWhenNotOnDisk() throws Exception {
        ActivityController<ReadActivity> c = fromDetail("1", null);
        BaseReadView w = widget(c.get());
        waitForChapters("1", 4);
        while (w.getReadPos()[0] < 2) {
            tap(w, 0.9f);
        }
        // One more tap past the first page of chapter 2 gives a saved offset above 0, so the
        // reopen test covers more than a chapter start.
        tap(w, 0.9f);
        int[] saved = w.getReadPos();
        assertTrue(saved[1] > 0);
        String head = w.getHeadLine();
        c.pause().stop().destroy();
        // The saved chapter's file is deleted and the request log is cleared. Reopening must then
        // fetch only that one chapter and still land on the same page with the same headline.
        ReadFileUtils.getChapterFile("1", 2).delete();
        BookServer.REQUESTS.clear();
        ReadActivity again = fromDetail("1", null).get();
        assertArrayEquals(saved, widget(again).getReadPos());
        assertEquals(head, widget(again).getHeadLine());
        assertEquals(1, TestSupport.requests("/chapter"));
    }

    @Test
    public void volumeKeysTurnPagesOnlyWhenEnabledInSettings() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        BaseReadView w = widget(a);
        KeyEvent volumeDown = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // While volume flipping is off, onKeyDown returns false, so the key goes to the system and
        // the page stays put.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));
        a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown);
        assertEquals(0, w.getReadPos()[1]);
        SettingManager.getInstance().saveVolumeFlipEnable(true);
        // Once enabled, volume down moves forward and volume up moves back.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));
        assertTrue(w.getReadPos()[1] > 0);
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
        assertEquals(0, w.getReadPos()[1]);
    }

    @Test
    public void tableOfContentsOpensAtTheCurrentChapterAndJumps() throws Exception {
        // The chapter extra "1" opens chapter 2, so the extra counts from zero while read
        // positions count from one.
        ReadActivity a = fromDetail("7", "1").get();
        assertEquals(2, widget(a).getReadPos()[0]);
        ListPopupWindow toc = toc(a);
        assertTrue(toc.isShowing());
        assertEquals(4, toc.getListView().getCount());
        // Row 1 is the current chapter and must use the highlight colour.
        View row = toc.getListView().getAdapter().getView(1, null, toc.getListView());
        assertEquals(a.getResources().getColor(R.color.reader_toc_current), ((TextView) row).getCurrentTextColor());
        // Deleting chapter 4 first means the jump has to download it before the page can show.
        ReadFileUtils.getChapterFile("7", 4).delete();
        toc.performItemClick(3);
        TestSupport.waitFor(() -> widget(a).getReadPos()[0] == 4 && widget(a).getHeadLine().length() > 0);
        assertFalse(toc.isShowing());
    }

    @Test
    public void aChosenChapterOpensWhateverOrderTheChapterRepliesArriveIn() throws Exception {
        ActivityController<ReadActivity> first = fromDetail("7", null);
        waitForChapters("7", 4);
        first.pause().stop().destroy();
        for (int i = 2; i <= 4; i++) {
            ReadFileUtils.getChapterFile("7", i).delete();
        }
        BookServer.REQUESTS.clear();
        ReadActivity a;
        ListPopupWindow toc;
        // Under the lock, chapter 1 opens from disk and chapters 2 to 4 are requested in advance,
        // but no reply can arrive until the contents popup is open.
        synchronized (BookServer.REQUESTS) { // no reply until the contents are open
            a = open(first.getIntent()).get(); // chapter 1 is on disk; 2 to 4 are asked for ahead
            toc = toc(a);
        }
        Thread.sleep(500); // the replies wait in the main thread's queue
        // The jump to chapter 4 is made while the earlier replies are still queued. The reader
        // must end on chapter 4 once every reply has been handled.
        toc.performItemClick(3);
        waitForChapters("7", 4);
        TestSupport.waitFor(() -> TestSupport.requests("/chapter") >= 4 && widget(a).getReadPos()[0] == 4);
    }

    @Test
    public void flippingIntoAChapterNotOnDiskOpensItsLastPageBackwardAndItsFirstForward() throws Exception {
        BaseReadView w = widget(fromDetail("1", "1").get());
        waitForChapters("1", 4);
        // The reader opens at chapter 2. Deleting chapter 1 makes a backward flip fetch it, and
        // the flip must land on its last page.
        ReadFileUtils.getChapterFile("1", 1).delete();
        tap(w, 0.1f);
        TestSupport.waitFor(() -> w.getReadPos()[0] == 1);
        assertEquals(3247, w.getReadPos()[2]);
        // Forward taps continue until the last page of chapter 2, that is, until the page end
        // equals that file's length.
        while (w.getReadPos()[0] == 1 || w.getReadPos()[2] < ReadFileUtils.getChapterFile("1", 2).length()) {
            tap(w, 0.9f);
        }
        // Deleting chapter 3 makes the next forward flip fetch it, and that flip must land on its
        // first page, at offset 0.
        ReadFileUtils.getChapterFile("1", 3).delete();
        tap(w, 0.9f);
        TestSupport.waitFor(() -> w.getReadPos()[0] == 3);
        assertEquals(0, w.getReadPos()[1]);
    }

    @Test
    public void addToShelfShowsOnlyForBooksOffTheShelf() throws Exception {
        // Book 2 is not collected at this point, so the menu offers the add-to-shelf button.
        ReadActivity a = fromDetail("2", null).get();
        BaseReadView w = widget(a);
        tap(w, 0.5f);
        assertTrue(a.findViewById(R.id.add_shelf).isShown());
        click(a.findViewById(R.id.add_shelf));
        assertTrue(CollectionsManager.getInstance().isCollected("2"));
        assertFalse(a.findViewById(R.id.add_shelf).isShown());
        // Closing and reopening the menu must keep the button hidden now that the book is
        // collected.
        tap(w, 0.5f);
        tap(w, 0.5f);
        assertTrue(a.findViewById(R.id.llBookReadTop).isShown());
        assertFalse(a.findViewById(R.id.add_shelf).isShown());
    }
}
