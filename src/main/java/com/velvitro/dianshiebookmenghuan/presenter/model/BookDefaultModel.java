/*
 * Implements the Model by calling the service's getDefaultBooks and returning the result wrapped
 * by Api.io, with no caching.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.DefaultBookBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDefaultContract;

import rx.Observable;

/**
 * 首次启动的默认书籍
 */
public class BookDefaultModel implements BookDefaultContract.Model {

    @Override
    public Observable<DefaultBookBean> getDefaultBooks(String version, String eBookCode) {
        return Api.io(Api.getService().getDefaultBooks(version, eBookCode));
    }
}
