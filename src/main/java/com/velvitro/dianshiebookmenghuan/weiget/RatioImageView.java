/*
 * Keeps the measured width and recomputes the height from the image's aspect ratio, but only when
 * the width is exact, the height is not, and the drawable reports a positive width.
 */
package com.velvitro.dianshiebookmenghuan.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ShaderImageView 的父类；宽度固定、高度不固定时，高度按图片的宽高比计算
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            // Example: a width of 300 with a 200 x 400 image gives a height of 300 * 400 / 200 =
            // 600.
            setMeasuredDimension(width, width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
        }
    }
}
