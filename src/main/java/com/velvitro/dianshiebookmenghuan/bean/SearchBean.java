/*
 * A result list shared by the search and category endpoints. Each BookList row holds read-only
 * book fields. setBookType lets a caller re-mark a row, for example with "0" to turn it into an ad
 * slot. BookList is a non-static inner class.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.util.List;

/**
 * 搜索结果与分类书籍
 */
public class SearchBean {
    private List<BookList> bookList;

    public List<BookList> getBookList() {
        return bookList;
    }

    /**
     * bookType "0" 为广告位
     */
    public class BookList {
        private String bookId;
        private String bookName;
        private String bookAuthor;
        private String bookDesc;
        private String bookIcon;
        private String bookType;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public String getBookDesc() {
            return bookDesc;
        }

        public String getBookIcon() {
            return bookIcon;
        }

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }
    }
}
