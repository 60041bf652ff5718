/*
 * Request payload naming shelf books together with version and eBookCode. It has setters only.
 * Each book is wrapped in a LatestSerialization that carries just its id.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.util.ArrayList;

/**
 * 查询书架书籍最新章节数时提交的书籍 id
 */
public class BookIdsBean {
    private String version;
    private String eBookCode;
    private ArrayList<LatestSerialization> latestSerialization;

    public void setVersion(String version) {
        this.version = version;
    }

    public void seteBookCode(String eBookCode) {
        this.eBookCode = eBookCode;
    }

    public void setLatestSerialization(ArrayList<LatestSerialization> latestSerialization) {
        this.latestSerialization = latestSerialization;
    }

    public static class LatestSerialization {
        private String bookId;

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }
    }
}
