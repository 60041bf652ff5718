/*
 * Ties a Model that returns an Observable of chapter text to a View that receives it with its
 * chapter number. The Presenter's generic arguments bind it to this View and Model.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Observable;

/**
 * 章节正文
 */
public interface ArticleContentContract {
    interface Model extends BaseModel {
        /**
         * Takes the server's chapterId. The chapter number is not part of the request.
         */
        Observable<ArticleContentBean> getArticleContent(String version, String eBookCode, String bookId, String chapterId);
    }

    interface View extends BaseView {
        void returnArticleContentData(ArticleContentBean bean, int chapter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * isCurrent decides between delivering to the view and caching. chapter is the number
         * passed back in returnArticleContentData.
         */
        public abstract void getArticleContentRequest(String version, String eBookCode, String bookId, String chapterId, int chapter, boolean isCurrent);
    }
}
