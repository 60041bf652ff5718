/*
 * Keeps one Context, set by init, that the other helpers read through getAppContext; it stays null
 * until init runs.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.content.Context;

public class AppUtils {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getAppContext() {
        return mContext;
    }
}
