/*
 * One page of the book city as parsed from the books endpoint. Each row is a BookNewListChild
 * whose showType picks the layout. A multi-book row keeps its books in a nested bookList of the
 * same type. The child is a non-static inner class, so creating one in code needs an enclosing
 * BookNewList.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书城列表的一页
 */
public class BookNewList implements Serializable {
    private List<BookNewListChild> bookList;

    public List<BookNewListChild> getBookList() {
        return bookList;
    }

    /**
     * 书城的一行：showType "0" 单本，"1" 三本（bookList），"2" 广告位
     */
    public class BookNewListChild implements Serializable {
        private String bookId;
        private String bookName;
        private String bookAuthor;
        private String bookDesc;
        private String bookIcon;
        private String bookType;
        private String showType;
        private List<BookNewListChild> bookList;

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

        public String getShowType() {
            return showType;
        }

        /**
         * The only setter, so a caller can change a row's layout type after parsing.
         */
        public void setShowType(String showType) {
            this.showType = showType;
        }

        public List<BookNewListChild> getBookList() {
            return bookList;
        }
    }
}
