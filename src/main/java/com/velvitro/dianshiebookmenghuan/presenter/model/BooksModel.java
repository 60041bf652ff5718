/*
 * Implements the Model by passing page and size straight to the service's getBooks and wrapping
 * the result with Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BooksContract;

import rx.Observable;

/**
 * 书城列表，按页请求
 */
public class BooksModel implements BooksContract.Model {

    @Override
    public Observable<BookNewList> getBooks(String version, String eBookCode, String page, String size) {
        return Api.io(Api.getService().getBooks(version, eBookCode, page, size));
    }
}
