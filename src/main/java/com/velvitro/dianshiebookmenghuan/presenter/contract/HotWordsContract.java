/*
 * Declares a paged hot-word request. The Model returns the whole bean, and the View receives only
 * its list of HotWord entries.
 */
package com.velvitro.dianshiebookmenghuan.presenter.contract;

import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BasePresenter;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseView;

import java.util.List;
import rx.Observable;

/**
 * 热搜词，每页十个
 */
public interface HotWordsContract {
    interface Model extends BaseModel {
        Observable<HotWordsBean> getHotWords(String version, String eBookCode, String page);
    }

    interface View extends BaseView {
        void returnHotWordList(List<HotWordsBean.HotWord> hotList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * isChange is part of the Presenter signature, but the Model's getHotWords takes no such
         * argument.
         */
        public abstract void getHotWordRequest(String version, String eBookCode, String page, boolean isChange);
    }
}
