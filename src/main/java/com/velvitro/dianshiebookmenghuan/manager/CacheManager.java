/*
 * Stores and finds downloaded chapter text, one file per chapter. ReadFileUtils.getChapterFile
 * places each file by book id and chapter number, starting at 1. A lazily created singleton fronts
 * stateless methods, and all state lives on disk. Callers look for a cached chapter with
 * getChapterFile, which treats an empty file as missing, and write one with saveChapterFile.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import android.content.Context;

import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.utils.LogUtils;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 章节缓存：每章一个 UTF-8 文本文件，路径见 ReadFileUtils
 */
public class CacheManager {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static CacheManager singleton;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (singleton == null) {
            synchronized (CacheManager.class) {
                if (singleton == null) {
                    singleton = new CacheManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 已缓存（存在且非空）的章节文件，否则 null
     */
    public File getChapterFile(String bookId, int chapter) {
        File file = ReadFileUtils.getChapterFile(bookId, chapter);
        // A file of length 0 gives null, the same as a missing file.
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /**
     * 保存章节正文；先写临时文件再改名，读的一方不会看到写了一半的章节
     */
    public void saveChapterFile(String bookId, int chapter, ArticleContentBean data) {
        // A chapter with no text writes nothing, and any earlier file is left in place.
        if (data.getContent() == null) {
            return;
        }
        File file = ReadFileUtils.getChapterFile(bookId, chapter);
        File tmp = new File(file.getPath() + ".tmp");
        // Creates the book's folder on the first save so the stream can open the temp file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data.getContent().getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            LogUtils.e(e.toString());
            return;
        }
        // Happens only after the stream has closed without error; a failed write returns earlier
        // and leaves any old chapter file untouched.
        tmp.renameTo(file);
    }

    /**
     * 目录随书籍详情保存在书架缓存里，这里没有单独的目录缓存要删
     */
    public void removeTocList(Context context, String bookId) {
    }
}
