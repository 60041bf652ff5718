/*
 * Declares the Model, View and Presenter for loading default books: the Model returns an
 * Observable, and the View takes the finished DefaultBookBean.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.DefaultBookBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import rx.Observable;

/**
 * 首次启动的默认书籍
 */
public interface BookDefaultContract {
    interface Model extends BaseModel {
        Observable<DefaultBookBean> getDefaultBooks(String version, String eBookCode);
    }

    interface View extends BaseView {
        void returnDefaultBookData(DefaultBookBean defaultBookBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes only version and eBookCode. No per-book id is involved.
         */
        public abstract void getDefaultBookRequest(String version, String eBookCode);
    }
}
