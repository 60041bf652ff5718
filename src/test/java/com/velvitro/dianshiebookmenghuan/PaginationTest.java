/*
 * Checks how the reader splits chapter files into pages, using the shared helpers in ReaderTest
 * against the test book server. A read position from getReadPos is handled as {chapter, first byte
 * of the page, end byte of the page}. The first test walks every page of book 1 and checks that
 * each page is saved as read progress and that consecutive pages join without gaps or overlaps.
 * The second test checks that an offset inside a page reopens that page, and that a new font size
 * keeps the reader's place.
 */
package com.velvitro.dianshiebookmenghuan;

import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.velvitro.dianshiebookmenghuan.ReaderTest.fromDetail;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.tap;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.widget;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PaginationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /** Each page starts where the last ended; a chapter's pages run from byte 0 to its file's length; each is saved. */
    @Test
    public void pagesAreContiguousByteRangesCoveringEachChapter() throws Exception {
        BaseReadView w = widget(fromDetail("1", null).get());
        // All four chapters must be on disk before the walk, so a forward tap at a chapter's end
        // does not have to wait for a download.
        ReaderTest.waitForChapters("1", 4);
        int[] last = w.getReadPos();
        assertArrayEquals(new int[]{1, 0}, new int[]{last[0], last[1]});
        // Taps on the right edge move forward. The loop ends at the book's last page, where a
        // further tap leaves the position unchanged.
        while (true) {
            tap(w, 0.9f);
            int[] pos = w.getReadPos();
            if (Arrays.equals(pos, last)) {
                break;
            }
            assertArrayEquals(pos, SettingManager.getInstance().getReadProgress("1"));
            // Within a chapter, a page starts at the previous page's end, for example {1, 0, 812}
            // followed by {1, 812, …}. Across a chapter break, the previous page must have ended
            // at that chapter file's length and the new page must start at 0.
            if (pos[0] == last[0]) {
                assertEquals(last[2], pos[1]);
            } else {
                assertEquals(ReadFileUtils.getChapterFile("1", last[0]).length(), last[2]);
                assertEquals(0, pos[1]);
            }
            assertTrue(pos[2] > pos[1]);
            last = pos;
        }
        assertEquals(4, last[0]);
        assertEquals(ReadFileUtils.getChapterFile("1", 4).length(), last[2]);
    }

    /** A saved or marked position opens the page holding it; a new font size keeps that place. */
    @Test
    public void aPositionOpensThePageHoldingItAlsoAfterAFontChange() throws Exception {
        BaseReadView w = widget(fromDetail("1", null).get());
        tap(w, 0.9f);
        int[] second = w.getReadPos();
        // The first move goes back to the first page, so the next call really changes the
        // position. Its offset of second[1] + 10 lies inside the second page and must resolve to
        // that whole page.
        w.setPosition(new int[]{1, 0, 0});
        w.setPosition(new int[]{1, second[1] + 10, 0});
        assertArrayEquals(second, w.getReadPos());
        // Setting the font to an eighth of the view height makes the text much larger, so the page
        // that holds the old start offset must end earlier than the old second page.
        w.setFontSize(w.getHeight() / 8);
        int[] pos = w.getReadPos();
        assertTrue(pos[1] <= second[1] && second[1] < pos[2]);
        assertTrue(pos[2] < second[2]);
    }
}
