/*
 * Sends info and error messages to the Android log under one shared tag.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "BookReader";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
