/*
 * Describes one book: the server's detail fields, its chapter list, and local fields the app adds
 * once the book is on the shelf. equals and hashCode use only bookId. Lookups such as contains or
 * remove on a shelf list therefore match a freshly read copy of the same book. Among the server
 * fields, only id, name, author, icon, description and chapters have setters.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情（服务器返回，也是书架上保存的书）
 */
public class BookDetailBean implements Serializable {
    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String bookIcon;
    private String bookDesc;
    private String bookType;
    private String bookWords;
    /** "0" 连载中，其它为完结 */
    private String isSerialize;
    private String updateTime;
    /**
     * List index i holds chapter i + 1 as the reader's table of contents and the chapter cache
     * number it.
     */
    private List<Chapters> chapters;
    // 以下为本地字段
    private String allChapter;
    private String showNewChapters;
    private String localPath;
    private boolean isLocal;
    private boolean isSelect;
    /**
     * Public flags set directly; like every field except bookId, they take no part in equals or
     * hashCode.
     */
    public boolean isTop;
    public boolean isFromSD;
    public boolean hasAd;
    public String updated;
    public String recentReadingTime;

    /**
     * One entry in a book's chapter list. Its position in the list, not chapterId, gives the
     * chapter number that the table of contents uses for cache files.
     */
    public static class Chapters implements Serializable {
        private String chapterId;
        private String title;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookType() {
        return bookType;
    }

    public String getBookWords() {
        return bookWords;
    }

    public String getIsSerialize() {
        return isSerialize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public String getAllChapter() {
        return allChapter;
    }

    public void setAllChapter(String allChapter) {
        this.allChapter = allChapter;
    }

    public String getShowNewChapters() {
        return showNewChapters;
    }

    public void setShowNewChapters(String showNewChapters) {
        this.showNewChapters = showNewChapters;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /** 同一本书（bookId 相同）即相等，书架缓存每次读出的是新对象 */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two beans that both lack an id compare
        // equal.
        return o instanceof BookDetailBean && TextUtils.equals(bookId, ((BookDetailBean) o).bookId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and equal ids give the same String hash.
        return bookId == null ? 0 : bookId.hashCode();
    }
}
