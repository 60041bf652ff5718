/*
 * Event pairing a book id with a progress text, set once by the constructor.
 */
package com.velvitro.dianshiebookmenghuan.bean.support;

/**
 * 下载进度事件
 */
public class DownloadProgress {
    public String bookId;
    public String message;

    public DownloadProgress(String bookId, String message) {
        this.bookId = bookId;
        this.message = message;
    }
}
