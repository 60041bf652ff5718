/*
 * One page of hot search words from the hotwords endpoint. Each HotWord names a book by id and
 * name together with a sequence string. HotWord is Serializable, though the page is not.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热搜词的一页
 */
public class HotWordsBean {
    private List<HotWord> hotWords;

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    public static class HotWord implements Serializable {
        private String bookId;
        private String bookName;
        private String sequence;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getSequence() {
            return sequence;
        }
    }
}
