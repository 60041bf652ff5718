/*
 * Sends the caller's key/value map through the model and passes the returned user bean to the
 * view.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.UserBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.InitContract;

import java.util.Map;

/**
 * 启动时的初始化请求（上报设备信息）：应答交给界面，失败时 showErrorTip
 */
public class InitPresenter extends InitContract.Presenter {

    @Override
    public void initRequest(Map<String, String> map) {
        // The map is forwarded as is. The presenter adds no keys of its own.
        mModel.init(map).subscribe(new ApiSubscriber<UserBean>(mView) {
            @Override
            public void onNext(UserBean bean) {
                mView.returnInitSuccess(bean);
            }
        });
    }
}
