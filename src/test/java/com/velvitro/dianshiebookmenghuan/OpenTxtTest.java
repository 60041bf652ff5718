/*
 * Tests opening plain-text files that another app hands to the reader through a view intent. Each
 * file is written into a per-test temporary folder. The book takes its name from the file name
 * without the .txt extension, and that name then keys the chapter file, the saved progress and the
 * shelf entry. The first test reads, turns a page, shelves the book and checks that reopening it
 * from the shelf's local-book filter returns to the same page. The second checks that a file
 * inside the app's own files folder is turned away without creating a book.
 */
package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;

import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static com.velvitro.dianshiebookmenghuan.ReaderTest.open;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.tap;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.toc;
import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.widget;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OpenTxtTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File write(File file, String text) throws Exception {
        // Writes the text as UTF-8 bytes, replacing any earlier content, and returns the file so
        // calls can be nested.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static Intent view(File txt) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain");
    }

    /** The chapter title in the page's header. */
    private static String header(BaseReadView w) {
        // Reads the title field of the read view's private cur field by reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(w, "cur"), "title");
    }

    @Test
    public void aTxtFromAnotherAppShowsItsTextGoesOnTheShelfAndReopensThereAtItsPage() throws Exception {
        TestSupport.useServer();
        ShelfTest.shelve();
        ReadActivity first = open(view(write(tmp.newFile("另一本.txt"), "另一本书。\n"))).get();
        // The header shows the file name without its extension.
        assertEquals("另一本", header(widget(first)));
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("外部打开的文本第").append(i).append("段。\n");
        }
        File txt = write(tmp.newFile("外部书.txt"), text.toString());
        // The package manager resolves a text/plain view intent to the reader, so other apps can
        // reach it.
        assertEquals(ReadActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view(txt), 0).activityInfo.name);
        ReadActivity a = open(view(txt)).get();
        BaseReadView w = widget(a);
        assertEquals("外部打开的文本第1段。", w.getHeadLine());
        assertEquals("外部书", header(w));
        // The whole 40-paragraph file forms a single table-of-contents entry and is stored as
        // chapter 1 under the book's name.
        assertEquals(1, toc(a).getListView().getCount());
        assertTrue(ReadFileUtils.getChapterFile("外部书", 1).isFile());
        // A tap near the right edge turns the page, and the new position is saved at once under
        // the book's name.
        tap(w, 0.9f);
        assertArrayEquals(w.getReadPos(), SettingManager.getInstance().getReadProgress("外部书"));
        String page2 = w.getHeadLine();
        click(a.findViewById(R.id.add_shelf));
        assertTrue(CollectionsManager.getInstance().isCollected("外部书"));

        MainActivity main = ShelfTest.shelfTab().get();
        ShelfTest.shelf(main).findViewById(R.id.tv_title).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.local_book));
        // Only the book that was added appears under the local filter, since the first file was
        // read but never shelved.
        assertEquals(Arrays.asList("外部书"), ShelfTest.titles(main));
        // Reopened from the shelf, the reader shows the saved second page rather than the start.
        assertEquals(page2, LocalBooksTest.readFromShelf("外部书"));
    }

    @Test
    public void aFileInsideTheAppDataFolderIsRefused() throws Exception {
        File inside = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.txt"), "a");
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(inside))).setup().get();
        // A view intent for a file under the app's files folder makes the reader finish at once.
        assertTrue(a.isFinishing());
        // No book folder named after the file is left behind.
        assertFalse(ReadFileUtils.getBookDir("x").exists());
    }
}
