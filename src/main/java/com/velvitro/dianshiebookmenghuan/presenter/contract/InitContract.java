/*
 * Declares the init exchange: the Model sends a string map and returns a UserBean, which the View
 * receives on success.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.UserBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import java.util.Map;
import rx.Observable;

/**
 * 启动时的初始化请求（上报设备信息）
 */
public interface InitContract {
    interface Model extends BaseModel {
        /**
         * All request parameters travel in the one map, so new keys need no signature change.
         */
        Observable<UserBean> init(Map<String, String> map);
    }

    interface View extends BaseView {
        void returnInitSuccess(UserBean userBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void initRequest(Map<String, String> map);
    }
}
