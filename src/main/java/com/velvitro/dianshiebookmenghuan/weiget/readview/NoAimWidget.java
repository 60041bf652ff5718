/*
 * Turns pages with no animation: while a turn is in progress only the page underneath is drawn, so
 * the view shows the next page at once.
 */
package com.velvitro.dianshiebookmenghuan.weiget.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;

import java.util.List;

/**
 * 无动画翻页
 */
public class NoAimWidget extends BaseReadView {

    public NoAimWidget(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
    }

    @Override
    protected int getDuration() {
        return 0;
    }

    @Override
    protected void drawTurn(Canvas canvas, PageFactory.Page top, PageFactory.Page under, float t) {
        // The top page is never drawn and t is unused, so every point of the turn looks like its
        // end.
        factory.draw(canvas, under);
    }
}
