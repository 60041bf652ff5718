/*
 * Requests one page of the book list through the model and gives the view only the list held
 * inside the response.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BooksContract;

/**
 * 书城列表，按页请求：应答交给界面，失败时 showErrorTip
 */
public class BooksPresenter extends BooksContract.Presenter {

    @Override
    public void getBooksDataRequest(String version, String eBookCode, String page, String size) {
        mModel.getBooks(version, eBookCode, page, size).subscribe(new ApiSubscriber<BookNewList>(mView) {
            @Override
            public void onNext(BookNewList bean) {
                // The page and size strings go to the model as given. The view receives
                // bean.getBookList(), not the wrapper.
                mView.returnBooksListData(bean.getBookList());
            }
        });
    }
}
