package com.velvitro.dianshiebookmenghuan;

import android.content.Intent;
import android.net.Uri;

import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static com.velvitro.dianshiebookmenghuan.ReaderTest.open;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.widget;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OpenTxtTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void aTxtFromAnotherAppShowsItsTextAndKeepsItsPosition() throws Exception {
        File txt = write(tmp.newFile("外部书.txt"), "外部打开的文本。\n第二段。\n");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain");
        assertEquals(ReadActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ReadActivity a = open(view).get();
        BaseReadView w = widget(a);
        assertEquals("外部打开的文本。", w.getHeadLine());
        assertArrayEquals(new int[]{1, 0, (int) txt.length()}, w.getReadPos());
        assertArrayEquals(w.getReadPos(), SettingManager.getInstance().getReadProgress("外部书"));
        assertTrue(ReadFileUtils.getChapterFile("外部书", 1).isFile());
    }

    @Test
    public void aFileInsideTheAppDataFolderIsRefused() throws Exception {
        File inside = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.txt"), "a");
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(inside))).setup().get();
        assertTrue(a.isFinishing());
        assertFalse(ReadFileUtils.getBookDir("x").exists());
    }
}
