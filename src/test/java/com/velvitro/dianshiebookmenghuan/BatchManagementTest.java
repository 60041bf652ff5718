/*
 * Robolectric tests of the shelf's batch management screen under a Chinese locale. Books are put
 * on the shelf, the screen is opened from the shelf menu, and rows are selected singly or all at
 * once. The confirm dialog decides whether the selected books leave the collection. shelf() reads
 * the collection back, so deletions are checked against the stored state and not only the list.
 */
package com.velvitro.dianshiebookmenghuan;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.BatchManagermentActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static com.velvitro.dianshiebookmenghuan.BookDetailTest.rows;
import static com.velvitro.dianshiebookmenghuan.BookDetailTest.text;
import static com.velvitro.dianshiebookmenghuan.ShelfTest.book;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BatchManagementTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Returns the ids in the order getCollectionListBySort gives them.
     */
    private static List<String> shelf() {
        List<String> ids = new ArrayList<>();
        for (BookDetailBean b : CollectionsManager.getInstance().getCollectionListBySort()) ids.add(b.getBookId());
        return ids;
    }

    /**
     * Robolectric only records the intent a menu click starts, so the batch screen is built from
     * that intent and set up by hand.
     */
    private static BatchManagermentActivity fromShelfMenu() {
        MainActivity main = ShelfTest.shelfTab().get();
        shadowOf(main).clickMenuItem(R.id.batch_managerment);
        return Robolectric.buildActivity(BatchManagermentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rowsAreSelectedOneByOneOrAllAndTheSelectedAreDeletedAfterConfirming() throws Exception {
        ShelfTest.shelve(book("2", "霓虹下的修表匠", 2, false), book("L1", "notes.txt", 1, true), book("7", "凌晨四点的便利店", 4, false));
        BatchManagermentActivity a = fromShelfMenu();
        RecyclerView irc = a.findViewById(R.id.irc);
        assertEquals(3, rows(irc, R.id.fm_audio).size());
        assertEquals("notes.txt", ((TextView) rows(irc, R.id.local_title).get(1)).getText().toString());
        // the view of the online book's row, bound again to the local book, keeps none of its progress
        RecyclerView.Adapter adapter = irc.getAdapter();
        int p = irc.getChildAdapterPosition(rows(irc, R.id.fm_audio).get(0));
        // A new holder of the first row's view type is bound to that online book, then to the next
        // position, which the assertion above shows is notes.txt. Its position text must come out
        // empty, so a reused view carries no stale progress.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(irc, adapter.getItemViewType(p));
        adapter.bindViewHolder(holder, p);
        adapter.bindViewHolder(holder, p + 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.position)).getText().toString());

        click(a.findViewById(R.id.dele_count));
        assertNull(ShadowDialog.getLatestDialog()); // nothing selected: no question
        rows(irc, R.id.fm_audio).get(0).performClick();
        rows(irc, R.id.fm_audio).get(1).performClick();
        // The select label counts the selected rows, and tapping a selected row again drops it
        // from the count.
        assertEquals("全选(2)", text(a, R.id.select));
        rows(irc, R.id.fm_audio).get(0).performClick();
        assertEquals("全选(1)", text(a, R.id.select));
        click(a.findViewById(R.id.select));
        // After select-all, the label switches to the cancel text with the full count, and a
        // second tap clears every selection.
        assertEquals("取消全选(3)", text(a, R.id.select));
        click(a.findViewById(R.id.select));
        assertEquals("全选(0)", text(a, R.id.select));

        // Rows 0 and 2 are the two online books, so only the local one should remain.
        rows(irc, R.id.fm_audio).get(0).performClick();
        rows(irc, R.id.fm_audio).get(2).performClick();
        click(a.findViewById(R.id.dele_count));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("确定删除所选书籍吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(android.R.id.button2)).getText().toString());
        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(3, shelf().size());
        // The selection survives the cancelled dialog, so tapping delete again asks about the same
        // two books.
        click(a.findViewById(R.id.dele_count));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("L1"), shelf());
        assertEquals(1, rows(irc, R.id.fm_audio).size());
        // Once nothing is selected after deleting, the label drops its count altogether.
        assertEquals("全选", text(a, R.id.select));
        assertTrue(CollectionsManager.getInstance().isCollected("L1"));
    }

    @Test
    public void withNoCollectionSelectAllDoesNothing() throws Exception {
        ShelfTest.shelve();
        BatchManagermentActivity a = fromShelfMenu();
        // On an empty shelf, select-all must leave the label without a count.
        click(a.findViewById(R.id.select));
        assertEquals("全选", text(a, R.id.select));
    }
}
