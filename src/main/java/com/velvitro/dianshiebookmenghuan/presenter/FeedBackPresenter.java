/*
 * Submits the advice, contact and mac strings through the model and hands the server's reply bean
 * to the view.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.FeedBack;
import com.velvitro.dianshiebookmenghuan.presenter.contract.FeedBackContract;

/**
 * 意见反馈：应答交给界面，失败时 showErrorTip
 */
public class FeedBackPresenter extends FeedBackContract.Presenter {

    @Override
    public void addFeedbackListDataRequest(String version, String eBookCode, String advice, String contact, String mac) {
        // Each call sends one submission, and no retry is done here.
        mModel.addFeedback(version, eBookCode, advice, contact, mac).subscribe(new ApiSubscriber<FeedBack>(mView) {
            @Override
            public void onNext(FeedBack bean) {
                mView.returnFeedbackData(bean);
            }
        });
    }
}
