/*
 * Drives the chapter catalogue end to end under Robolectric. It reaches the catalogue from book
 * 14's detail screen, reads chapter titles from the list rows, flips the sort order twice and
 * follows a tapped row into the reader. The titles helper turns the list into plain strings so the
 * two orders can be compared directly. The reader step checks that opening a chapter records read
 * progress for the book.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookCatalogActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Collects each row's chapter label text in list order, using the rows found through the
     * chapterClick view.
     */
    private static List<String> titles(RecyclerView irc) {
        List<String> titles = new ArrayList<>();
        for (View row : BookDetailTest.rows(irc, R.id.chapterClick)) {
            titles.add(((TextView) row.findViewById(R.id.chapter)).getText().toString());
        }
        return titles;
    }

    @Test
    public void catalogueListsChaptersTogglesOrderAndOpensTheReaderAtTheTappedChapter() throws Exception {
        BookDetailActivity detail = BookDetailTest.open("14");
        TestSupport.click(detail.findViewById(R.id.chapter_click));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The catalogue is built from the very intent the detail screen fired, so it receives
        // exactly the extras that screen sent.
        BookCatalogActivity a = Robolectric.buildActivity(BookCatalogActivity.class, intent).setup().get();
        RecyclerView irc = a.findViewById(R.id.irc);
        List<String> asc = titles(irc);
        assertEquals(Arrays.asList("第一章 渡口", "第二章 水纹青玉", "第三章 江底的剑", "第四章 一篙一剑"), asc);
        assertEquals("青锋渡", BookDetailTest.text(a, R.id.title));
        // The count label is the chapter view that shares a parent with the order toggle. It sits
        // in the header, not in a list row.
        assertEquals("共4章", ((TextView) ((View) a.findViewById(R.id.aesc).getParent()).findViewById(R.id.chapter)).getText().toString());

        TextView toggle = a.findViewById(R.id.aesc);
        assertEquals(View.GONE, a.findViewById(R.id.aesc2).getVisibility());
        toggle.performClick();
        assertEquals("倒序", toggle.getText().toString());
        List<String> desc = titles(irc);
        // Reversing the descending titles must give back the ascending list exactly, so the toggle
        // neither drops nor repeats a chapter.
        Collections.reverse(desc);
        assertEquals(asc, desc);
        // After the toggle, row 0 is the fourth chapter. Tapping it sends chapter id "3", while
        // the progress saved below reads 4.
        BookDetailTest.rows(irc, R.id.chapterClick).get(0).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3", read.getStringExtra(ReadActivity.CHAPTERID));
        Robolectric.buildActivity(ReadActivity.class, read).setup();
        TestSupport.waitFor(() -> SettingManager.getInstance().getReadProgress("14")[0] == 4); // the page shown is saved

        // A second press restores the original order and the original label.
        toggle.performClick();
        assertEquals("正序", toggle.getText().toString());
        assertEquals(asc, titles(irc));
    }
}
