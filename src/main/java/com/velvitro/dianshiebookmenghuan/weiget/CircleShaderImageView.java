/*
 * Draws a round image: a filled background disc, then a border ring, then the bitmap-shaded oval
 * that ShaderImageView places inside the background width.
 */
package com.velvitro.dianshiebookmenghuan.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

/**
 * 椭圆ShaderImageView
 */
public class CircleShaderImageView extends ShaderImageView{

    public CircleShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initShape() {
        mShape=new OvalShape();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBgWidth > 0) {
            // The radius comes from the width alone; for a 100 px view this disc has radius 49,
            // and a border of width 2 below is stroked at radius 48.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 1, mbgPaint);
        }

        if(mBorderWidth > 0) canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - mBorderWidth, mBorderPaint);
        if (mShapeDrawable != null) {
            mShapeDrawable.draw(canvas);
        }
    }
}
