/*
 * Implements the Model by sending the caller's RequestBody to the service's getChapters and
 * wrapping the result with Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.NewChapters;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ChaptersContract;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 书架书籍的最新章节数，提交 BookIdsBean 的 JSON
 */
public class ChaptersModel implements ChaptersContract.Model {

    @Override
    public Observable<NewChapters> getChapters(RequestBody body) {
        return Api.io(Api.getService().getChapters(body));
    }
}
