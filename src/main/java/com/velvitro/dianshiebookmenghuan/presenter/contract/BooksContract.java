/*
 * Declares a paged book-list request. The Model returns the whole BookNewList, while the View
 * receives only its list of child entries.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import java.util.List;
import rx.Observable;

/**
 * 书城列表，按页请求
 */
public interface BooksContract {
    interface Model extends BaseModel {
        /**
         * Page and size are strings here and are passed through as given.
         */
        Observable<BookNewList> getBooks(String version, String eBookCode, String page, String size);
    }

    interface View extends BaseView {
        void returnBooksListData(List<BookNewList.BookNewListChild> booksList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBooksDataRequest(String version, String eBookCode, String page, String size);
    }
}
