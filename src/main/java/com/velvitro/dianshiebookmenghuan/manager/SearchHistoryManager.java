/*
 * Stores search history as one serialized list under the key "searchHistory" at
 * AppConstant.SEARCH_HISTORY, newest entry first. Each change reads the full list, edits it and
 * writes it back whole.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import com.velvitro.dianshiebookmenghuan.app.AppConstant;
import com.velvitro.dianshiebookmenghuan.bean.SearchHistoryBean;
import com.velvitro.dianshiebookmenghuan.utils.ACache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史数据管理
 */
public class SearchHistoryManager {

    /**
     * 单例模式
     */
    private volatile static SearchHistoryManager singleton;

    private SearchHistoryManager() {
    }

    /**
     * Double-checked lazy singleton; the volatile field keeps unlocked reads safe.
     */
    public static SearchHistoryManager getInstance() {
        if (singleton == null) {
            synchronized (SearchHistoryManager.class) {
                if (singleton == null) {
                    singleton = new SearchHistoryManager();
                }
            }
        }
        return singleton;
    }


    /**
     * 1、获取搜索历史，无缓存时返回null
     */
    public List<SearchHistoryBean> getSearchHistoryList() {
        ACache aCache = ACache.get(new File(AppConstant.SEARCH_HISTORY));
        return (ArrayList<SearchHistoryBean>) aCache.getAsObject("searchHistory");
    }

    /**
     * 2、设置搜索历史，最多保留5条
     */
    public void putSearchHistory(SearchHistoryBean historyBean) {
        List<SearchHistoryBean> historyList = getSearchHistoryList();
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Below five entries the new one is simply inserted at the front. At five, the oldest is
        // dropped first, so five A..E (A newest) plus F gives F, A, B, C, D.
        if (historyList.size() < 5) {
            historyList.add(0, historyBean);
        } else {
            historyList.remove(historyList.size() - 1);
            historyList.add(0, historyBean);
        }
        ACache.get(new File(AppConstant.SEARCH_HISTORY)).put("searchHistory", (Serializable) historyList);
    }

    /**
     * 3、删除单条搜索历史
     */
    public void deleteSearchHistory(int position) {
        List<SearchHistoryBean> list = getSearchHistoryList();
        if (list != null) {
            // position must be a valid index into the stored list, or List.remove throws
            // IndexOutOfBoundsException; nothing happens when no history is cached.
            list.remove(position);
            ACache.get(new File(AppConstant.SEARCH_HISTORY)).put("searchHistory", (Serializable) list);
        }
    }

    /**
     * 4、删除全部搜索历史
     */
    public void deleteSearchHistoryAll() {
        List<SearchHistoryBean> list = getSearchHistoryList();
        if (list != null) {
            list.clear();
            // Writes an empty list back instead of removing the cache entry.
            ACache.get(new File(AppConstant.SEARCH_HISTORY)).put("searchHistory", (Serializable) list);
        }
    }
}
