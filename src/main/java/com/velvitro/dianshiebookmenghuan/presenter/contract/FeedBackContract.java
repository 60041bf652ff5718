/*
 * Declares the feedback submission: the Model posts five strings and returns a FeedBack reply,
 * which the View receives unchanged.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.FeedBack;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Observable;

/**
 * 意见反馈
 */
public interface FeedBackContract {
    interface Model extends BaseModel {
        Observable<FeedBack> addFeedback(String version, String eBookCode, String advice, String contact, String mac);
    }

    interface View extends BaseView {
        void returnFeedbackData(FeedBack feedBack);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The parameter order matches the Model's addFeedback: version, eBookCode, advice,
         * contact, mac.
         */
        public abstract void addFeedbackListDataRequest(String version, String eBookCode, String advice, String contact, String mac);
    }
}
