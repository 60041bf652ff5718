/*
 * Implements the Model by calling the Api service's getArticleContent with the same four arguments
 * and returning it wrapped by Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ArticleContentContract;

import rx.Observable;

/**
 * 章节正文
 */
public class ArticleContentModel implements ArticleContentContract.Model {

    @Override
    public Observable<ArticleContentBean> getArticleContent(String version, String eBookCode, String bookId, String chapterId) {
        return Api.io(Api.getService().getArticleContent(version, eBookCode, bookId, chapterId));
    }
}
