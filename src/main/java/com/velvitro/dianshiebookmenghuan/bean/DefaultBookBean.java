/*
 * The books returned by the defaults endpoint. Each BookDetail carries only id, name, author,
 * icon, description and chapters, which are exactly the fields BookDetailBean has setters for. A
 * caller can therefore copy one into a BookDetailBean for the shelf.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动时放入书架的默认书籍
 */
public class DefaultBookBean {
    private ArrayList<BookDetail> bookList;

    public ArrayList<BookDetail> getBookList() {
        return bookList;
    }

    public static class BookDetail {
        private String bookId;
        private String bookName;
        private String bookAuthor;
        private String bookIcon;
        private String bookDesc;
        private List<BookDetailBean.Chapters> chapters;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public String getBookIcon() {
            return bookIcon;
        }

        public String getBookDesc() {
            return bookDesc;
        }

        public List<BookDetailBean.Chapters> getChapters() {
            return chapters;
        }
    }
}
