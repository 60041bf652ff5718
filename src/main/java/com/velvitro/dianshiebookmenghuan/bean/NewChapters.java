/*
 * Response of the chapters endpoint, with one entry per book. Each entry pairs bookId with
 * totalChapter, a count held as a string that callers must parse.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.util.List;

/**
 * 书架书籍在服务器上的章节总数
 */
public class NewChapters {
    private List<Chapter> chapters;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public static class Chapter {
        private String bookId;
        private String totalChapter;

        public String getBookId() {
            return bookId;
        }

        public String getTotalChapter() {
            return totalChapter;
        }
    }
}
