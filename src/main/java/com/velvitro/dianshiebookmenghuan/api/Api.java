/*
 * Builds the Retrofit client for ApiService, with Gson parsing and RxJava call adaptation, and
 * offers a helper that runs requests off the main thread. Every getService call reads the base
 * address from preferences, falling back to the base_url string resource. The service is rebuilt
 * only when that address differs from the one it was built with.
 */
package com.velvitro.dianshiebookmenghuan.api;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求入口：服务器地址取自设置 "base_url"，地址变化时重建
 */
public class Api {
    private static ApiService service;
    /**
     * The address the cached service was built with, compared against the current setting to
     * decide whether to rebuild.
     */
    private static String baseUrl;

    /**
     * synchronized so that service and baseUrl are always updated together and two threads cannot
     * build separate services at once.
     */
    public static synchronized ApiService getService() {
        String url = SharedPreferencesUtil.getInstance().getString("base_url",
                AppUtils.getAppContext().getString(R.string.base_url));
        if (service == null || !url.equals(baseUrl)) {
            baseUrl = url;
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /** 在 io 线程请求，主线程回调 */
    public static <T> Observable<T> io(Observable<T> observable) {
        // subscribeOn puts the network call on the io scheduler; observeOn delivers results on the
        // main thread, where views may be updated.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
