/*
 * Holds cache paths under the app's internal files directory. They stay null until init runs, and
 * init needs AppUtils to hold a context already. BookApplication.onCreate ensures this by calling
 * AppUtils.init first.
 */
package com.velvitro.dianshiebookmenghuan.app;

import com.velvitro.dianshiebookmenghuan.utils.AppUtils;

/**
 * 缓存路径常量，位于应用 files 目录下；由 BookApplication.onCreate 调用 init() 赋值
 */
public class AppConstant {
    public static String PATH_DATA;
    public static String PATH_COLLECT;   //收藏
    public static String PATH_BOOKCITY;  //书城首页缓存
    public static String HOT_WORD;       //热搜词
    public static String SEARCH_HISTORY; //搜索历史

    public static void init() {
        PATH_DATA = AppUtils.getAppContext().getFilesDir().getAbsolutePath();
        PATH_COLLECT = PATH_DATA + "/collect";
        PATH_BOOKCITY = PATH_DATA + "/bookcity";
        HOT_WORD = PATH_DATA + "/hotword";
        SEARCH_HISTORY = PATH_DATA + "/searchhistory";
    }
}
