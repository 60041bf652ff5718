/*
 * Declares the Model, View and Presenter for one book's detail. The Presenter is bound to this
 * View and Model through BasePresenter's type arguments.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Observable;

/**
 * 书籍详情与章节目录
 */
public interface BookDetailContract {
    interface Model extends BaseModel {
        /**
         * A single bookId selects the book. The result arrives through the returned Observable.
         */
        Observable<BookDetailBean> getBookDetail(String version, String eBookCode, String bookId);
    }

    interface View extends BaseView {
        void returnBookDetailData(BookDetailBean bookDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBookDetailRequest(String version, String eBookCode, String bookId);
    }
}
