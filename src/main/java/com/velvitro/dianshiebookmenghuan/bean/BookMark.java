/*
 * Bookmark record stored in the bookmark cache; SettingManager treats chapter plus startPos as its
 * identity.
 */
package com.velvitro.dianshiebookmenghuan.bean;

import java.io.Serializable;

/**
 * 书签：章节（从1开始）、该页在章节文件中的起止字节位置、章节标题和该页首行
 */
public class BookMark implements Serializable {

    public int chapter;

    public int startPos;

    public int endPos;

    public String title;

    public String desc;
}
