/*
 * Passes version and eBookCode to the model and hands the default-book response to the view
 * unchanged.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.DefaultBookBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDefaultContract;

/**
 * 首次启动的默认书籍：应答交给界面，失败时 showErrorTip
 */
public class BookDefaultPresenter extends BookDefaultContract.Presenter {

    @Override
    public void getDefaultBookRequest(String version, String eBookCode) {
        // The subscriber is given mView, and the bean reaches the view only through onNext.
        mModel.getDefaultBooks(version, eBookCode).subscribe(new ApiSubscriber<DefaultBookBean>(mView) {
            @Override
            public void onNext(DefaultBookBean bean) {
                mView.returnDefaultBookData(bean);
            }
        });
    }
}
