/*
 * Caches the book-city list as one serialized object under the key "bookcitylist" in an ACache
 * directory at AppConstant.PATH_BOOKCITY, reached through a lazily created singleton. clear
 * deletes that whole directory.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import com.velvitro.dianshiebookmenghuan.app.AppConstant;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.utils.ACache;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书城数据管理类
 */
public class BookCityManager {
    /**
     * 单例模式
     */
    private volatile static BookCityManager singleton;

    private BookCityManager() {
    }

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance.
     */
    public static BookCityManager getInstance() {
        if (singleton == null) {
            synchronized (BookCityManager.class) {
                if (singleton == null) {
                    singleton = new BookCityManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 1、获取书城列表，无缓存时返回null
     */
    public List<BookNewList.BookNewListChild> getBookCityList() {
        ACache aCache = ACache.get(new File(AppConstant.PATH_BOOKCITY));
        // The cast needs an ArrayList to have been stored; any other stored List type fails here
        // with ClassCastException.
        return (ArrayList<BookNewList.BookNewListChild>) aCache.getAsObject("bookcitylist");
    }

    /**
     * 2、修改书城列表
     */
    public void putBookCityList(List<BookNewList.BookNewListChild> bookCityList) {
        // The list and its elements must be Serializable, or this cast or the write fails; each
        // call replaces the whole cached list.
        ACache.get(new File(AppConstant.PATH_BOOKCITY)).put("bookcitylist", (Serializable) bookCityList);
    }


    /**
     * 清除缓存
     */
    public void clear() {
        try {
            // Any failure while deleting is printed and swallowed, so clear does not throw to
            // callers.
            ReadFileUtils.deleteFileOrDirectory(new File(AppConstant.PATH_BOOKCITY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
