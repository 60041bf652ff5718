/*
 * One search keyword in the search history; Serializable so a list of them can be stored as an
 * object.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.io.Serializable;

/**
 * 搜索历史
 */
public class SearchHistoryBean implements Serializable {
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
