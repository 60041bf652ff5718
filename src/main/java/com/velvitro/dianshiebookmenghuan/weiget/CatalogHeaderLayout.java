/*
 * Shows a book's name and its chapter count above a catalog list. The view is inflated from XML,
 * onFinishInflate looks up the title and chapter text views, and setChapterHead fills them from a
 * BookDetailBean, so it must only be called after inflation has finished.
 */
package com.velvitro.dianshiebookmenghuan.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;

/**
 * 目录列表Header
 */
public class CatalogHeaderLayout extends LinearLayout{
    //标题
    private TextView mTitle;
    //章节
    private TextView mChapter;
    //排序
    private TextView mSort;

    public CatalogHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation finishes, so looking them up in the constructor
        // would find nothing and setChapterHead would then fail on null views.
        initHeaderLayout(this);
    }

    /**
     * 初始化HeaderLayout
     * @param headerLayout
     */
    private void initHeaderLayout(View headerLayout) {
        mTitle = headerLayout.findViewById(R.id.title);
        mChapter = headerLayout.findViewById(R.id.chapter);
    }

    /**
     * 设置章节头部信息
     * @param bookDetailBean
     */
    public void setChapterHead(Context context, BookDetailBean bookDetailBean) {
        mTitle.setText(bookDetailBean.getBookName());
        String allChapter = getResources().getString(R.string.all_chapter);
        // all_chapter is used as a format pattern whose one argument is the size of the chapter
        // list, so a book with 120 chapters passes 120.
        mChapter.setText(String.format(allChapter,bookDetailBean.getChapters().size()));
    }
}
