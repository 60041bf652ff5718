/*
 * Event pairing a book id with a status text; its fields are public and set once by the
 * constructor.
 */
package com.velvitro.dianshiebookmenghuan.bean.support;

/**
 * 下载状态消息事件，isComplete 表示全部下载完成
 */
public class DownloadMessage {
    public String bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
