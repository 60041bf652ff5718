/*
 * Declares two searches that share the SearchBean result type: one by keyword, one by category
 * with paging. The View has a separate callback for each.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Observable;

/**
 * 关键字搜索与分类书籍
 */
public interface SearchBookContract {
    interface Model extends BaseModel {
        Observable<SearchBean> searchBooks(String version, String eBookCode, String keyword);
        /**
         * typeId selects the category, and page and size are strings passed through as given.
         */
        Observable<SearchBean> getBooksForType(String version, String eBookCode, String typeId, String page, String size);
    }

    interface View extends BaseView {
        void returnBooksListData(SearchBean bean);
        /**
         * Separate from returnBooksListData so results of the two requests are never mixed.
         */
        void returnBooksListDataForType(SearchBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBooksDataRequest(String version, String eBookCode, String keyword);
        public abstract void getBooksDataRequestForType(String version, String eBookCode, String typeId, String page, String size);
    }
}
