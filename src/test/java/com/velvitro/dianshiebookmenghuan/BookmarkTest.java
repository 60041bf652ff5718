/*
 * Robolectric test of reader bookmarks. Marks are added from two pages, and a repeated add on the
 * same page is refused. The list shows marks newest first with chapter, title and head line,
 * choosing one jumps back to its position, and clearing empties both the list and the stored
 * marks. Reader helpers come from ReaderTest.
 */
package com.velvitro.dianshiebookmenghuan;

import android.widget.ListView;

import com.velvitro.dianshiebookmenghuan.bean.BookMark;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.fromDetail;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.tap;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.widget;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BookmarkTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    @Test
    public void addRepeatListNewestFirstJumpAndClear() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        BaseReadView w = widget(a);
        ReaderTest.waitForChapters("1", 2);
        // After one tap at 0.9 of the width, the reading position and head line are kept to check
        // the older mark later.
        tap(w, 0.9f);
        int[] second = w.getReadPos();
        String head = w.getHeadLine();
        click(a.findViewById(R.id.tvAddMark));
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tvAddMark));
        assertEquals("书签已存在", ShadowToast.getTextOfLatestToast());
        // The next page is in chapter 2, as the newest mark's chapter shows below.
        tap(w, 0.9f);
        click(a.findViewById(R.id.tvAddMark));
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());

        tap(w, 0.5f);
        click(a.findViewById(R.id.tvBookMark));
        assertTrue(a.findViewById(R.id.rlReadMark).isShown());
        ListView list = a.findViewById(R.id.lvMark);
        assertEquals(2, list.getAdapter().getCount());
        // Index 0 is the newer mark, so the list runs newest first.
        assertEquals(2, ((BookMark) list.getAdapter().getItem(0)).chapter);
        BookMark mark = (BookMark) list.getAdapter().getItem(1);
        assertEquals("第一章 雨夜断剑", mark.title);
        assertEquals(head, mark.desc);
        // Choosing the older mark returns the reader to the saved position.
        list.performItemClick(null, 1, 1);
        assertArrayEquals(second, w.getReadPos());

        click(a.findViewById(R.id.tvClear));
        assertEquals(0, list.getAdapter().getCount());
        // After clearing, the stored marks for the book are null, not an empty list.
        assertNull(SettingManager.getInstance().getBookMarks("1"));
    }
}
