/*
 * Draws a simplified curl. The page underneath fills the view, and the current page is clipped at
 * a vertical fold that moves from the right edge to the left as t grows. A darkened strip left of
 * the fold stands for the back of the paper.
 */
package com.velvitro.dianshiebookmenghuan.weiget.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;

import java.util.List;

/**
 * 仿真翻页（简化）：页面右侧沿竖直折线向左翻折，翻起的部分以纸背的样子卷在折线左边
 */
public class PageWidget extends BaseReadView {

    private final Paint backPaint = new Paint();

    public PageWidget(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, PageFactory.Page top, PageFactory.Page under, float t) {
        // A t of 0 puts the fold at the right edge with the top page whole; a t of 1 puts it at 0.
        float w = getWidth(), fold = w * (1 - t);
        factory.draw(canvas, under);
        canvas.save();
        canvas.clipRect(0, 0, fold, getHeight());
        factory.draw(canvas, top);
        canvas.restore();
        // 卷起的纸背：宽度为已翻过部分的一半，紧贴折线左侧
        float back = Math.max(0, fold - (w - fold) / 2);
        // The strip is first filled with the background colour so the top page's text under it is
        // hidden, then tinted with translucent black. With w 1000 and t 0.4, the fold is at 600
        // and the strip runs from 400 to 600; at t 1 its width is 0.
        backPaint.setColor(factory.bgColor);
        canvas.drawRect(back, 0, fold, getHeight(), backPaint);
        backPaint.setColor(0x22000000);
        canvas.drawRect(back, 0, fold, getHeight(), backPaint);
        drawShadow(canvas, fold);
    }
}
