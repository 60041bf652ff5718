/*
 * Sends a prepared request body through the model and passes the returned chapter data to the view
 * unchanged.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.NewChapters;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ChaptersContract;

import okhttp3.RequestBody;

/**
 * 书架书籍的最新章节数，提交 BookIdsBean 的 JSON：应答交给界面，失败时 showErrorTip
 */
public class ChaptersPresenter extends ChaptersContract.Presenter {

    @Override
    public void chaptersRequest(RequestBody body) {
        // The caller builds the RequestBody. This presenter does not inspect or change it.
        mModel.getChapters(body).subscribe(new ApiSubscriber<NewChapters>(mView) {
            @Override
            public void onNext(NewChapters bean) {
                mView.returnChaptersData(bean);
            }
        });
    }
}
