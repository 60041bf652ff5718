/*
 * One download task with public fields set by the constructor; list is the caller's chapter list,
 * shared rather than copied, so later changes to it show here.
 */
package com.velvitro.dianshiebookmenghuan.bean.support;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;

import java.util.List;

/**
 * 下载任务：书 id、章节列表，下载第 start 到 end 章（从 1 开始）
 */
public class DownloadQueue {
    public String bookId;
    public List<BookDetailBean.Chapters> list;
    public int start;
    public int end;

    public DownloadQueue(String bookId, List<BookDetailBean.Chapters> list, int start, int end) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
    }
}
