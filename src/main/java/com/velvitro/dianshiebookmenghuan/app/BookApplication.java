/*
 * At process start, sets up the app context holder and then the cache paths; the order matters
 * because AppConstant.init reads that context.
 */
package com.velvitro.dianshiebookmenghuan.app;

import android.app.Application;

import com.velvitro.dianshiebookmenghuan.utils.AppUtils;

public class BookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        AppConstant.init();
    }
}
