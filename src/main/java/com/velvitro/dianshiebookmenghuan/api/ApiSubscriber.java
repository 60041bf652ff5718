/*
 * Base RxJava subscriber for API calls. It passes any error message to the given view's
 * showErrorTip and does nothing on completion, so subclasses only implement onNext.
 */
package com.velvitro.dianshiebookmenghuan.api;

import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Subscriber;

/**
 * 请求失败时交给界面的 showErrorTip
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private BaseView mView;

    public ApiSubscriber(BaseView view) {
        mView = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        mView.showErrorTip(e.getMessage());
    }
}
