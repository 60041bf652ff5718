/*
 * Draws a page turn as a slide: the page underneath stays still while the current page moves left
 * by the turned share of the view's width, with a shadow at its right edge.
 */
package com.velvitro.dianshiebookmenghuan.weiget.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;

import java.util.List;

/**
 * 覆盖（滑动）翻页：上面一页整体向左滑走，露出下一页
 */
public class OverlappedWidget extends BaseReadView {

    public OverlappedWidget(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, PageFactory.Page top, PageFactory.Page under, float t) {
        factory.draw(canvas, under);
        // With t of 0.25 on a 1000 px view, the top page shifts by -250, so its right edge, where
        // the shadow goes, sits at 750.
        float x = -getWidth() * t;
        // save and restore keep the translation off the shadow, which is placed in unshifted
        // coordinates.
        canvas.save();
        canvas.translate(x, 0);
        factory.draw(canvas, top);
        canvas.restore();
        drawShadow(canvas, x + getWidth());
    }
}
