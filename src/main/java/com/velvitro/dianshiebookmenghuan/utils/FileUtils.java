/*
 * Returns the text after the last separator; when there is none, lastIndexOf gives -1 and the
 * whole path comes back.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import java.io.File;

public class FileUtils {

    /**
     * 路径中最后一个分隔符之后的文件名（含扩展名）
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }
}
