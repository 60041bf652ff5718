/*
 * Implements the Model by calling the service's getBookDetail with the same arguments and
 * returning it wrapped by Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDetailContract;

import rx.Observable;

/**
 * 书籍详情与章节目录
 */
public class BookDetailModel implements BookDetailContract.Model {

    @Override
    public Observable<BookDetailBean> getBookDetail(String version, String eBookCode, String bookId) {
        return Api.io(Api.getService().getBookDetail(version, eBookCode, bookId));
    }
}
