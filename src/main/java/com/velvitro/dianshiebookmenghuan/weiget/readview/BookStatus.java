package com.velvitro.dianshiebookmenghuan.weiget.readview;

/**
 * 书籍加载状态
 */
public enum BookStatus {
    /**
     * 没有上一页
     */
    NO_PRE_PAGE,
    /**
     * 没有下一页
     */
    NO_NEXT_PAGE,
    /**
     *  前一章加载失败
     */
    PRE_CHAPTER_LOAD_FAILURE,
    /**
     * 后一章加载失败
     */
    NEXT_CHAPTER_LOAD_FAILURE,
    /**
     * 加载成功
     */
    LOAD_SUCCESS

}
