/*
 * Implements both searches by calling the matching service method with the same arguments and
 * wrapping each result with Api.io. No state is kept between calls.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.SearchBookContract;

import rx.Observable;

/**
 * 关键字搜索与分类书籍
 */
public class SearchBookModel implements SearchBookContract.Model {

    @Override
    public Observable<SearchBean> searchBooks(String version, String eBookCode, String keyword) {
        return Api.io(Api.getService().searchBooks(version, eBookCode, keyword));
    }

    @Override
    public Observable<SearchBean> getBooksForType(String version, String eBookCode, String typeId, String page, String size) {
        return Api.io(Api.getService().getBooksForType(version, eBookCode, typeId, page, size));
    }
}
