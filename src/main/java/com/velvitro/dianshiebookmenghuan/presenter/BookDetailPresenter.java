/*
 * Fetches one book's detail by id through the model and passes the whole response bean to the
 * view.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDetailContract;

/**
 * 书籍详情与章节目录：应答交给界面，失败时 showErrorTip
 */
public class BookDetailPresenter extends BookDetailContract.Presenter {

    @Override
    public void getBookDetailRequest(String version, String eBookCode, String bookId) {
        // The bookId is forwarded untouched, and nothing is stored here between calls.
        mModel.getBookDetail(version, eBookCode, bookId).subscribe(new ApiSubscriber<BookDetailBean>(mView) {
            @Override
            public void onNext(BookDetailBean bean) {
                mView.returnBookDetailData(bean);
            }
        });
    }
}
