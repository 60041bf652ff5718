/*
 * One chapter as parsed from the chapter endpoint: its id, title and text, read-only to callers
 * and Serializable.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.io.Serializable;

/**
 * 章节正文
 */
public class ArticleContentBean implements Serializable {
    private String chapterId;
    private String title;
    private String content;

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
