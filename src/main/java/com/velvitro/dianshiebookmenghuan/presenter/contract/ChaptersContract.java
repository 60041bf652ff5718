/*
 * Declares a chapter query whose input is a ready-made RequestBody rather than separate string
 * parameters, and whose result is a NewChapters bean.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.NewChapters;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 书架书籍的最新章节数，提交 BookIdsBean 的 JSON
 */
public interface ChaptersContract {
    interface Model extends BaseModel {
        Observable<NewChapters> getChapters(RequestBody body);
    }

    interface View extends BaseView {
        void returnChaptersData(NewChapters newChapters);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The body is built by the caller and passed straight through to the Model.
         */
        public abstract void chaptersRequest(RequestBody body);
    }
}
