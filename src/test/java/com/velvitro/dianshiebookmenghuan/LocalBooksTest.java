/*
 * Covers local text books: a file browser over external storage, adding a file to the shelf,
 * scanning a folder tree for text files, and reading added books from the shelf. setUp mounts
 * storage and writes two text files and a PDF at the root and further text files below a nested
 * folder. That layout lets listings show folder entries, hidden non-text files and recursion.
 * Helpers read the browser's rows as strings, run a scan and wait out its loading dialog, confirm
 * an add dialog, and open a shelved book to report the reader's first shown line.
 */
package com.velvitro.dianshiebookmenghuan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.ui.activity.FileChoiseActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.ScanLocalBookActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.velvitro.dianshiebookmenghuan.BookDetailTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LocalBooksTest {

    /**
     * The external storage directory, fixed in setUp and used to build expected absolute paths.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        write(new File(root, "b.txt"), "Local book line one.\nLine two.");
        write(new File(root, "c.pdf"), "not a text");
        write(new File(root, "novels/a.txt"), "A second local book, long enough.");
        write(new File(root, "novels/deep/d.txt"), "A third one, deeper down.");
    }

    private static void write(File f, String text) throws Exception {
        // Creates any missing parent folders so nested paths such as novels/deep can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    /** The file list's rows: a name, and a file's button label after it. */
    private static String cells(ListView list) {
        // Builds each row from the adapter with no recycled view. It joins child 0's name with
        // child 4's label when that label is visible; folders show no label, giving for example
        // "[novels, b.txt 添加]".
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup cell = (ViewGroup) list.getAdapter().getView(i, null, list);
            r.add(((TextView) cell.getChildAt(0)).getText() + (button(cell).getVisibility() == View.VISIBLE ? " " + button(cell).getText() : ""));
        }
        // String.valueOf on the list gives its bracketed, comma-separated form.
        return String.valueOf(r);
    }

    private static TextView button(ViewGroup cell) {
        return (TextView) cell.getChildAt(4);
    }

    /** Taps the shelf's book with that name and returns the first line the reader shows. */
    static String readFromShelf(String name) throws Exception {
        // Finds the book's grid position by title and opens the reader from the intent the tap
        // started. The head line is read only once the page has drawn text.
        MainActivity main = ShelfTest.shelfTab().get();
        List<String> titles = ShelfTest.titles(main);
        ((GridView) ShelfTest.shelf(main).findViewById(R.id.book_store)).performItemClick(null, titles.indexOf(name), 0);
        ReadActivity r = Robolectric.buildActivity(ReadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaseReadView page = (BaseReadView) ((FrameLayout) r.findViewById(R.id.flReadWidget)).getChildAt(0);
        TestSupport.waitFor(() -> page.getHeadLine().length() > 0);
        return page.getHeadLine();
    }

    @Test
    public void fileBrowserListsFoldersAndTextFilesAddsOneAndOpensTheScan() throws Exception {
        ShelfTest.shelve();
        MainActivity main = ShelfTest.shelfTab().get();
        shadowOf(main).clickMenuItem(R.id.local_books);
        FileChoiseActivity a = Robolectric.buildActivity(FileChoiseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.file_list);
        // Folders come first, the PDF is left out, and only files carry an add label.
        assertEquals("[novels, b.txt 添加]", cells(list));
        list.performItemClick(null, 0, 0);
        // Inside novels a parent entry leads the list, so tapping position 0 next goes back up to
        // the root.
        assertEquals("[.., deep, a.txt 添加]", cells(list));
        list.performItemClick(null, 0, 0);
        // Row 1 at the root is b.txt.
        ViewGroup b = (ViewGroup) list.getAdapter().getView(1, null, list);
        button(b).performClick();
        assertEquals("已添加", button(b).getText().toString());
        assertEquals("已将《b.txt》加入书架", ShadowToast.getTextOfLatestToast());
        BookDetailBean book = CollectionsManager.getInstance().getCollectionList().get(0);
        assertEquals(new File(root, "b.txt").getAbsolutePath(), book.getLocalPath());
        // The whole file is copied as chapter 1 of the shelved book.
        assertEquals("Local book line one.\nLine two.", new String(Files.readAllBytes(CacheManager.getInstance().getChapterFile(book.getBookId(), 1).toPath()), "UTF-8"));
        // The freshly built rows show the added state, so that state comes from the shelf rather
        // than from the view.
        assertEquals("[novels, b.txt 已添加]", cells(list));

        // Position 0 is the novels folder, and the scan then starts from the folder being browsed.
        list.performItemClick(null, 0, 0);
        shadowOf(a).clickMenuItem(R.id.scan_local_book);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(new File(root, "novels").getAbsolutePath(), scan.getStringExtra("LOCALPATH"));
        // The reader's first line stops at the file's first line break.
        assertEquals("Local book line one.", readFromShelf("b.txt"));
    }

    private ScanLocalBookActivity scan(String folder) throws Exception {
        // The folder travels in the LOCALPATH extra, the same extra the browser's scan menu sets.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScanLocalBookActivity.class).putExtra("LOCALPATH", folder);
        ScanLocalBookActivity a = Robolectric.buildActivity(ScanLocalBookActivity.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading text sits in the second child of the first child of the dialog's content.
        assertEquals("正在扫描本地书籍…", ((TextView) ((ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getText().toString());
        TestSupport.waitFor(() -> !loading.isShowing());
        return a;
    }

    private static void tapAndConfirm(View row) {
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button, so the toast and shelf state are in place
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsEveryTextFileBelowTheFolderAndAddsTheTappedOne() throws Exception {
        String a = new File(root, "novels/a.txt").getAbsolutePath();
        RecyclerView irc = scan(root + "/novels").findViewById(R.id.irc);
        List<View> found = rows(irc, R.id.click_layout);
        // Both a.txt and d.txt from the deeper folder are found, while the root's files lie
        // outside the scanned folder.
        assertEquals(2, found.size());
        // Scan order is not fixed, so the index of a.txt is chosen from the first row's title.
        int i = ((TextView) found.get(0).findViewById(R.id.tvRecommendTitle)).getText().toString().equals("a.txt") ? 0 : 1;
        assertEquals("d.txt", ((TextView) found.get(1 - i).findViewById(R.id.tvRecommendTitle)).getText().toString());
        tapAndConfirm(found.get(i));
        assertEquals("已将《a.txt》加入书架", ShadowToast.getTextOfLatestToast());
        // A local book is keyed by its path, passed here as both arguments.
        assertTrue(CollectionsManager.getInstance().isCollectedWithLocalPath(a, a));
        tapAndConfirm(found.get(i));
        // Confirming the same file again only toasts that it is already shelved, and the list
        // still holds one book.
        assertEquals("已在书架", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CollectionsManager.getInstance().getCollectionList().size());

        SettingManager.getInstance().saveReadProgress(a, 1, 0, 11); // a third of its 33 bytes
        found = rows(scan(root + "/novels").findViewById(R.id.irc), R.id.click_layout);
        // 11 of 33 bytes is 0.3333, shown with two decimals as 33.33%. The fresh scan reads the
        // saved progress back.
        assertEquals("当前阅读进度：33.33%", ((TextView) found.get(i).findViewById(R.id.tvRecommendShort)).getText().toString());
        assertEquals("A second local book, long enough.", readFromShelf("a.txt"));
    }
}
