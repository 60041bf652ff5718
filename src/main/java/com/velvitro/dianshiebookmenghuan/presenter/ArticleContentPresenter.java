/*
 * Requests one chapter's text through the model. On success it either hands the text to the view
 * along with its chapter number, or writes it to CacheManager under the book id and chapter
 * number.
 */
package com.velvitro.dianshiebookmenghuan.presenter;

import com.velvitro.dianshiebookmenghuan.api.ApiSubscriber;
import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ArticleContentContract;

/**
 * 章节正文：正在读的章节（isCurrent）交给界面，预加载的只存入缓存；失败时 showErrorTip
 */
public class ArticleContentPresenter extends ArticleContentContract.Presenter {

    @Override
    public void getArticleContentRequest(String version, String eBookCode, final String bookId, String chapterId, final int chapter, final boolean isCurrent) {
        mModel.getArticleContent(version, eBookCode, bookId, chapterId).subscribe(new ApiSubscriber<ArticleContentBean>(mView) {
            @Override
            public void onNext(ArticleContentBean bean) {
                if (isCurrent) {
                    mView.returnArticleContentData(bean, chapter);
                } else {
                    // Saved under the same bookId and chapter number that DownloadBookService
                    // looks up with getChapterFile, so a preloaded chapter is not downloaded
                    // twice.
                    CacheManager.getInstance().saveChapterFile(bookId, chapter, bean);
                }
            }
        });
    }
}
