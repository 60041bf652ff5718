package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ArticleContentContract;

/**
 * 章节正文：应答交给界面，失败时 showErrorTip
 */
public class ArticleContentPresenter extends ArticleContentContract.Presenter {

    @Override
    public void getArticleContentRequest(String version, String eBookCode, String bookId, String chapterId, final int chapter, boolean isCurrent) {
        mModel.getArticleContent(version, eBookCode, bookId, chapterId).subscribe(new ApiSubscriber<ArticleContentBean>(mView) {
            @Override
            public void onNext(ArticleContentBean bean) {
                mView.returnArticleContentData(bean, chapter);
            }
        });
    }
}
