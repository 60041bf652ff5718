/*
 * Maps a book id and a chapter number to a text file under the app's files directory, and offers
 * copy and recursive delete helpers for those files. Paths come from the AppUtils context, so init
 * must have run first.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 章节文件：files/book/{bookId}/{chapter}.txt，内容为 UTF-8 正文；本地书籍整本文本就是第 1 章。
 * bookId 里的 "%" 和 "/" 写作 "%25"、"%2F"（扫描到的本地书以绝对路径为 id）。
 */
public class ReadFileUtils {

    public static File getBookDir(String bookId) {
        // Escaping % before / keeps the mapping one-to-one: "a/b" becomes "a%2Fb" while a literal
        // "a%2Fb" becomes "a%252Fb", so two ids never share a folder.
        return new File(new File(AppUtils.getAppContext().getFilesDir(), "book"), bookId.replace("%", "%25").replace("/", "%2F"));
    }

    public static File getChapterFile(String bookId, int chapter) {
        return new File(getBookDir(bookId), chapter + ".txt");
    }

    public static String getChapterPath(String bookId, int chapter) {
        return getChapterFile(bookId, chapter).getAbsolutePath();
    }

    /**
     * 外部打开的 txt 存放处：以文件名为 id 的书的第 1 章
     */
    public static File createWifiTranfesFile(String bookId) {
        File file = getChapterFile(bookId, 1);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * 复制文件，目标目录不存在时先创建；失败只记日志
     */
    public static void fileChannelCopy(File source, File target) {
        target.getParentFile().mkdirs();
        try (FileChannel in = new FileInputStream(source).getChannel(); FileChannel out = new FileOutputStream(target).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        // listFiles is null for a plain file or a missing path, so the recursion stops there and
        // only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
