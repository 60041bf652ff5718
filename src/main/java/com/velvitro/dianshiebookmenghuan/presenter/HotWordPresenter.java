/*
 * Requests one page of hot words through the model and gives the view only the word list from the
 * response.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.HotWordsContract;

/**
 * 热搜词，每页十个：应答交给界面，失败时 showErrorTip
 */
public class HotWordPresenter extends HotWordsContract.Presenter {

    @Override
    public void getHotWordRequest(String version, String eBookCode, String page, boolean isChange) {
        mModel.getHotWords(version, eBookCode, page).subscribe(new ApiSubscriber<HotWordsBean>(mView) {
            @Override
            public void onNext(HotWordsBean bean) {
                // The view receives bean.getHotWords(). The page string goes to the model as
                // given.
                mView.returnHotWordList(bean.getHotWords());
            }
        });
    }
}
