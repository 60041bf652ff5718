/*
 * Runs either a keyword search or a category page request through the model. Both return a
 * SearchBean, but each goes to its own view callback.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.SearchBookContract;

/**
 * 关键字搜索与分类书籍：应答交给界面，失败时 showErrorTip
 */
public class SearchBookPresenter extends SearchBookContract.Presenter {

    /**
     * Keyword results go to returnBooksListData. Because both paths carry the same bean type, the
     * separate callback is how the view tells them apart.
     */
    @Override
    public void getBooksDataRequest(String version, String eBookCode, String keyword) {
        mModel.searchBooks(version, eBookCode, keyword).subscribe(new ApiSubscriber<SearchBean>(mView) {
            @Override
            public void onNext(SearchBean bean) {
                mView.returnBooksListData(bean);
            }
        });
    }

    @Override
    public void getBooksDataRequestForType(String version, String eBookCode, String typeId, String page, String size) {
        // Category results, paged by typeId, page and size, go to returnBooksListDataForType
        // instead.
        mModel.getBooksForType(version, eBookCode, typeId, page, size).subscribe(new ApiSubscriber<SearchBean>(mView) {
            @Override
            public void onNext(SearchBean bean) {
                mView.returnBooksListDataForType(bean);
            }
        });
    }
}
