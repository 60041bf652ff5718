/*
 * Reads and writes reading settings, per-book progress and bookmarks. Settings and progress go to
 * shared preferences through SharedPreferencesUtil, with progress stored under three keys built
 * from the book id. Bookmarks go to an ACache folder named bookmark in the files directory, one
 * list per book id. The singleton keeps no fields, so every getter reads the stored value fresh.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import com.velvitro.dianshiebookmenghuan.bean.BookMark;
import com.velvitro.dianshiebookmenghuan.utils.ACache;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;
import com.velvitro.dianshiebookmenghuan.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置管理类：字号、主题、音量键翻页、自动亮度、阅读进度与书签
 */
public class SettingManager {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static SettingManager singleton;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        if (singleton == null) {
            synchronized (SettingManager.class) {
                if (singleton == null) {
                    singleton = new SettingManager();
                }
            }
        }
        return singleton;
    }

    private SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * 阅读字号（px），默认 18dp
     */
    public int getReadFontSize() {
        // The default is computed at call time from the current density, so it follows 18 dp until
        // a size is saved.
        return sp().getInt("readFontSize", ScreenUtils.dpToPxInt(18));
    }

    public void saveFontSize(int px) {
        sp().putInt("readFontSize", px);
    }

    /**
     * 白天主题 0~5（夜间的 6 不保存）
     */
    public int getReadTheme() {
        return sp().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        sp().putInt("readTheme", theme);
    }

    public boolean isVolumeFlipEnable() {
        return sp().getBoolean("volumeFlip", false);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        sp().putBoolean("volumeFlip", enable);
    }

    public boolean isAutoBrightness() {
        return sp().getBoolean("autoBrightness", false);
    }

    public void saveAutoBrightness(boolean enable) {
        sp().putBoolean("autoBrightness", enable);
    }

    public boolean isNoneCover() {
        return sp().getBoolean("isNoneCover", false);
    }

    /**
     * 阅读进度 {章节(从1开始), 页首字节位置, 页尾字节位置}，没读过时为 {1, 0, 0}
     */
    public int[] getReadProgress(String bookId) {
        // Keys are the book id followed by -chapter, -startPos and -endPos, so a book with id 42
        // uses 42-chapter, 42-startPos and 42-endPos.
        return new int[]{sp().getInt(bookId + "-chapter", 1), sp().getInt(bookId + "-startPos", 0), sp().getInt(bookId + "-endPos", 0)};
    }

    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        sp().putInt(bookId + "-chapter", chapter);
        sp().putInt(bookId + "-startPos", startPos);
        sp().putInt(bookId + "-endPos", endPos);
    }

    public void removeReadProgress(String bookId) {
        // Writes the never-read values instead of deleting the keys, so getReadProgress returns
        // {1, 0, 0} either way.
        saveReadProgress(bookId, 1, 0, 0);
    }

    private ACache markCache() {
        return ACache.get(new File(AppUtils.getAppContext().getFilesDir(), "bookmark"));
    }

    /**
     * 书签按添加顺序保存，没有时返回 null
     */
    public List<BookMark> getBookMarks(String bookId) {
        // The stored object must be an ArrayList, or the cast throws ClassCastException.
        return (ArrayList<BookMark>) markCache().getAsObject(bookId);
    }

    /**
     * 同一章同一页的书签已存在时返回 false
     */
    public boolean addBookMark(String bookId, BookMark mark) {
        // Reads the whole list, appends to it, and writes it all back under the same key.
        ArrayList<BookMark> marks = (ArrayList<BookMark>) getBookMarks(bookId);
        if (marks == null) {
            marks = new ArrayList<>();
        }
        for (BookMark m : marks) {
            // Only chapter and startPos are compared, so a mark for the same page is a duplicate
            // even if its title or endPos differ.
            if (m.chapter == mark.chapter && m.startPos == mark.startPos) {
                return false;
            }
        }
        marks.add(mark);
        // Replaces the book's previous list with the extended one.
        markCache().put(bookId, marks);
        return true;
    }

    public void clearBookMarks(String bookId) {
        // Drops the book's whole list, after which getBookMarks returns null.
        markCache().remove(bookId);
    }
}
