/*
 * Implements the Model by passing all five strings to the service's addFeedback and returning the
 * result wrapped by Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.FeedBack;
import com.velvitro.dianshiebookmenghuan.presenter.contract.FeedBackContract;

import rx.Observable;

/**
 * 意见反馈
 */
public class FeedBackModel implements FeedBackContract.Model {

    @Override
    public Observable<FeedBack> addFeedback(String version, String eBookCode, String advice, String contact, String mac) {
        return Api.io(Api.getService().addFeedback(version, eBookCode, advice, contact, mac));
    }
}
