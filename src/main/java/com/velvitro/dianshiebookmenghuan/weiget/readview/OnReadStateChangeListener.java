package com.velvitro.dianshiebookmenghuan.weiget.readview;

/**
 * 状态监听器
 */
public interface OnReadStateChangeListener {
    /**
     * 章节改变了
     * @param newChapter
     */
    void onChapterChanged(int newChapter);

    /**
     * 页码改变了
     * @param chapter
     * @param page
     */
    void onPageChanged(int chapter,int page);

    /**
     * 加载失败了
     */
    void onLoadChapterFailure(int chapter);

    /**
     * 中间点击了
     */
    void onCenterClick();

    /**
     * 翻页了
     */
    void onFlip();
}
