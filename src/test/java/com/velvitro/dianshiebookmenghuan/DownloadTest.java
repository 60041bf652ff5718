/*
 * Tests whole-book downloads started from the detail screen against the test server. Chapters must
 * land in the cache, the book must be shelved and marked downloaded, and completion events must
 * reach only the screen for their own book. download presses the button and waits for the finished
 * label. Some tests hold a lock on BookServer.REQUESTS or Api.class to pause the server reply or
 * the downloader at a chosen moment, which fixes the order of the events they check.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.view.View;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadMessage;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

import bookserver.BookServer;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static com.velvitro.dianshiebookmenghuan.BookDetailTest.open;
import static com.velvitro.dianshiebookmenghuan.BookDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** Presses download and waits until the screen shows the finished download. */
    private static void download(BookDetailActivity a) throws Exception {
        click(a.findViewById(R.id.download));
        assertEquals("停止下载", text(a, R.id.download));
        TestSupport.waitFor(() -> text(a, R.id.download).equals("已下载"));
    }

    @Test
    public void downloadStoresEveryChapterMarksTheBookAndAddsItToTheShelf() throws Exception {
        // a detail screen left in the back stack must not take another book's completion as its own
        BookDetailActivity other = BookDetailTest.start("24").pause().stop().get();
        BookDetailActivity a = open("1");
        download(a);
        // Each chapter gets one request, and book 1 has four chapters.
        assertEquals(4, TestSupport.requests("/chapter"));
        for (int i = 1; i <= 4; i++) {
            assertTrue(CacheManager.getInstance().getChapterFile("1", i) != null);
        }
        // Chapter files hold the text as served, including its leading full-width indent.
        assertTrue(new String(Files.readAllBytes(CacheManager.getInstance().getChapterFile("1", 1).toPath()), "UTF-8").startsWith("　　那一夜的雨"));
        assertEquals(View.GONE, a.findViewById(R.id.tvDownloadProgress).getVisibility());
        assertTrue(CollectionsManager.getInstance().isCollected("1"));
        assertEquals("已在书架", text(a, R.id.add_shelf));
        // A fresh detail screen for the same book reads back the downloaded state instead of
        // relying on the first screen's memory.
        assertEquals("已下载", text(open("1"), R.id.download));
        // Book 24's screen received book 1's completion, yet it neither shelved its own book nor
        // shows progress or the finished label.
        assertFalse(CollectionsManager.getInstance().isCollected("24"));
        assertEquals(View.GONE, other.findViewById(R.id.tvDownloadProgress).getVisibility());
        assertEquals("全本下载", text(open("24"), R.id.download));
    }

    @Test
    public void aCompletionBeforeTheDetailArrivesOnlyMarksTheBook() throws Exception {
        BookDetailActivity a;
        synchronized (BookServer.REQUESTS) { // no detail reply until the completion has come
            a = Robolectric.buildActivity(BookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", "1")).setup().get();
            // Posted while the detail reply is held, so the completion arrives before the screen
            // has its book.
            EventBus.getDefault().post(new DownloadMessage("1", "下载完成", true));
        }
        assertEquals("已下载", text(a, R.id.download));
        // The event is delivered without the subscriber throwing; a throw would be logged under
        // EventBus's own tag.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.startsWith("Could not dispatch")));
        // Once the lock is released, the detail still arrives and fills in the name.
        TestSupport.waitFor(() -> text(a, R.id.book_name).length() > 0);
    }

    @Test
    public void pressingAgainStopsTheDownload() throws Exception {
        BookDetailActivity a = open("1");
        synchronized (Api.class) { // holds the downloader before its first request
            click(a.findViewById(R.id.download));
            // The second press on the same screen stops the download it has just started.
            click(a.findViewById(R.id.download));
        }
        assertEquals("全本下载", text(a, R.id.download));
        download(open("2")); // the next queued download ends after the stopped one
        assertTrue(TestSupport.requests("/chapter") <= 3); // at most the chapter already asked for
        assertEquals("全本下载", text(a, R.id.download));
        // A stopped download neither shelves the book nor leaves it marked as downloaded.
        assertFalse(CollectionsManager.getInstance().isCollected("1"));
        assertEquals(View.GONE, a.findViewById(R.id.tvDownloadProgress).getVisibility()); // nothing of the stopped one, nor of book 2
        assertEquals("全本下载", text(open("1"), R.id.download));
    }
}
