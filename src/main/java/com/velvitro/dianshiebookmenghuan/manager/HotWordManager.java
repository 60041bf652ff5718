/*
 * Caches the hot-search word list as one serialized object under the key "hotwordlist" at
 * AppConstant.HOT_WORD, behind a lazily created singleton. The read returns null when nothing is
 * stored.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import com.velvitro.dianshiebookmenghuan.app.AppConstant;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.utils.ACache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热搜数据管理类
 */
public class HotWordManager {

    /**
     * 单例模式
     */
    private volatile static HotWordManager singleton;

    private HotWordManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps unlocked reads from seeing a partly built
     * instance.
     */
    public static HotWordManager getInstance() {
        if (singleton == null) {
            synchronized (HotWordManager.class) {
                if (singleton == null) {
                    singleton = new HotWordManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 1、获取热搜列表，无缓存时返回null
     */
    public List<HotWordsBean.HotWord> getHotWordList() {
        ACache aCache = ACache.get(new File(AppConstant.HOT_WORD));
        return (ArrayList<HotWordsBean.HotWord>) aCache.getAsObject("hotwordlist");
    }

    /**
     * 2、修改热搜词
     */
    public void putHotWordList(List<HotWordsBean.HotWord> hotWordList) {
        // Replaces the whole stored list; the list must be Serializable or the cast throws
        // ClassCastException.
        ACache.get(new File(AppConstant.HOT_WORD)).put("hotwordlist", (Serializable) hotWordList);
    }

}
