/*
 * Implements the Model by calling the service's getHotWords for one page and wrapping the result
 * with Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.HotWordsContract;

import rx.Observable;

/**
 * 热搜词，每页十个
 */
public class HotWordModel implements HotWordsContract.Model {

    @Override
    public Observable<HotWordsBean> getHotWords(String version, String eBookCode, String page) {
        return Api.io(Api.getService().getHotWords(version, eBookCode, page));
    }
}
