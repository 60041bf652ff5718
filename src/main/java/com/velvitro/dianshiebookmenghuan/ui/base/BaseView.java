package com.velvitro.dianshiebookmenghuan.ui.base;

/**
 * @description BaseView
 */
public interface BaseView {

    /**
     * 显示加载
     */
    void showLoading(String title);

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 显示错误信息
     *
     * @param msg
     */
    void showErrorTip(String msg);

}
