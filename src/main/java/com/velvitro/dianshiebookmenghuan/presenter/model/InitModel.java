/*
 * Implements the Model by passing the map to the service's init and wrapping the result with
 * Api.io.
 */
package com.velvitro.dianshiebookmenghuan.presenter.model;

import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.UserBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.InitContract;

import java.util.Map;
import rx.Observable;

/**
 * 启动时的初始化请求（上报设备信息）
 */
public class InitModel implements InitContract.Model {

    @Override
    public Observable<UserBean> init(Map<String, String> map) {
        return Api.io(Api.getService().init(map));
    }
}
