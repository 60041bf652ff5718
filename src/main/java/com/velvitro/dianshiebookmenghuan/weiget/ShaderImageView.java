/*
 * Paints an image through a BitmapShader so subclasses can clip it to a shape and surround it with
 * a background band and a border. A drawable, resource or bitmap is routed into setImageDrawable,
 * which renders it into an off-screen bitmap inset by the background width and wraps that in a
 * ShapeDrawable built from the subclass's initShape. If the view has no width yet, the shader is
 * built at the first layout instead. The border and background paints are set up in the
 * constructor and changed through the setters, and subclasses draw mShapeDrawable and those paints
 * in their own onDraw.
 */
package com.velvitro.dianshiebookmenghuan.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.utils.BitmapUtils;

/**
 * ImageView 基类
 */
public abstract class ShaderImageView extends RatioImageView {
    //边框颜色
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    //边框大小
    protected int mBorderWidth = 2;
    //圆形时填充背景色(or四边形中间图片背景色)
    private int mBgColor = DEFAULT_BORDER_COLOR;
    protected int mBgWidth = 2;
    //默认边框色
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    //shader X模式
    private Shader.TileMode mTileMode_X;
    //shader Y模式
    private Shader.TileMode mTileMode_Y;
    //形状
    protected Shape mShape;
    //形状drawable
    protected ShapeDrawable mShapeDrawable;
    //圆形背景色画笔
    protected Paint mbgPaint;
    //边框画笔
    protected Paint mBorderPaint;
    private Drawable mDrawable;
    private int mResId;

    private BitmapShader mBitmapShader;

    public ShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Missing widths fall back to 0, not to the field values of 2.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView);
        mBorderColor = a.getColor(R.styleable.ShaderImageView_siv_borderColor, DEFAULT_BORDER_COLOR);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.ShaderImageView_siv_borderWidth, 0);
        mBgColor = a.getColor(R.styleable.ShaderImageView_siv_bgColor, DEFAULT_BORDER_COLOR);
        mBgWidth = a.getDimensionPixelSize(R.styleable.ShaderImageView_siv_bgWidth, 0);
        a.recycle();
        // init must run after the attributes are read, because the paints copy the color and
        // border width values as they are at that moment.
        init();
    }

    private void init(){
        // Mirror tiling is the default on both axes; the tile mode setters only store a new mode,
        // which reaches the shader the next time initShader runs.
        mTileMode_X = Shader.TileMode.MIRROR;
        mTileMode_Y = Shader.TileMode.MIRROR;

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mbgPaint = new Paint();
        mbgPaint.setAntiAlias(true);
        mbgPaint.setColor(mBgColor);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null drawable is ignored and the previous image stays. The drawable is kept in this
        // field rather than passed to ImageView, so getDrawable below returns this field.
        if (drawable != null) {
            mDrawable = drawable;
            // A drawable set directly replaces any resource, so a later setImageResource loads.
            mResId = 0;
            initShader();
            invalidate();
        }
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public void setImageResource(int resId) {

        if (mResId != resId) {
            // setImageDrawable resets mResId to 0, so the id has to be stored after that call;
            // setting the same id again then skips reloading.
            setImageDrawable(getResources().getDrawable(resId));
            mResId = resId;
        }
    }

    public int getImageResource() {
        return mResId;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mResId = 0;
        setImageDrawable(new BitmapDrawable(getResources(), bm));
    }

    /**
     * 设置ShaderImageView边框颜色
     * @param borderColor
     */
    public void setBorderColor(int borderColor) {
        if (borderColor != mBorderColor) {
            this.mBorderColor = borderColor;
            // Forces full alpha, so 0x00FF0000 is drawn as opaque red; the comparison above checks
            // the value passed in against the already opaque stored color.
            this.mBorderColor |= 0xFF000000;
            this.mBorderPaint.setColor(mBorderColor);
            invalidate();
        }
    }

    /**
     * 设置ShaderImageView边框宽度
     * @param borderWidth
     */
    public void setBorderWidth(int borderWidth) {

        // Unlike the color setters this applies even when the width is unchanged; the shader
        // bounds do not depend on border width, so only the stroke changes.
        this.mBorderWidth = borderWidth;
        this.mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * 设置ShaderImageView背景色(注意：圆形时，为填充色)
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        if (mBgColor != bgColor) {
            this.mBgColor = bgColor;
            this.mBgColor |= 0xFF000000;
            this.mbgPaint.setColor(mBgColor);
            invalidate();
        }
    }

    /**
     * 设置ShaderImageView背景色宽度
     * @param bgWidth
     */
    public void setBgWidth(int bgWidth) {
        // The background width also sets the shader bitmap's inset, but that inset is only
        // recomputed when initShader runs again, so this call alone changes only what onDraw
        // reads.
        this.mBgWidth = bgWidth;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout is the first point where the width is known, so a drawable set before that gets
        // its shader here.
        createBitmapShader();
    }

    private void createBitmapShader() {
        // Builds the shader at most once through this path; later images rebuild it through
        // setImageDrawable. Edit mode is skipped so layout previews never render the bitmap.
        if (mBitmapShader != null || isInEditMode() || mDrawable == null) {
            return;
        }
        initShader();
    }

    private void initShader() {

        // With zero width nothing is built and createBitmapShader retries at the next layout.
        if (getWidth()!=0) {
            // Each side loses 1 px plus mBgWidth: a 100x100 view with mBgWidth 2 gets a 94x94
            // bitmap. Both sides must exceed 2 + 2 * mBgWidth, since createBitmap rejects sizes of
            // zero or less.
            Bitmap mBitmap = Bitmap.createBitmap(getWidth() - 2 + -mBgWidth * 2,
                    getHeight() - 2 + -mBgWidth * 2, BitmapUtils.getBitmapConfig(mDrawable));
            Canvas canvas = new Canvas(mBitmap);
            mDrawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mDrawable.draw(canvas);
            mBitmapShader = new BitmapShader(mBitmap, mTileMode_X, mTileMode_Y);
            initShape();
            mShapeDrawable = new ShapeDrawable(mShape);
            mShapeDrawable.getPaint().setShader(mBitmapShader);
            // Without padding these bounds span the same 94 px as the bitmap, from 3 to 97 in a
            // 100 px view; padding shrinks only the bounds, not the bitmap.
            mShapeDrawable.setBounds(mBgWidth + 1+getPaddingLeft(), mBgWidth + 1 +getPaddingTop(),
                    getWidth() - 1 - mBgWidth-getPaddingRight(), getHeight() - 1 - mBgWidth-getPaddingBottom());
        }
    }

    /**
     * 初始化形状
     */
    protected abstract void initShape();

    /**
     * 设置X方向shader
     * @param tileMode_X
     */
    public void setTileMode_X(Shader.TileMode tileMode_X) {
        this.mTileMode_X = tileMode_X;
        invalidate();
    }

    /**
     * 设置Y方向shader
     * @param tileMode_Y
     */
    public void setTileMode_Y(Shader.TileMode tileMode_Y) {
        this.mTileMode_Y = tileMode_Y;
        invalidate();
    }

    /**
     * 同时设置XY shader
     * @param tileMode_X
     * @param tileMode_Y
     */
    public void setTileMode_XY(Shader.TileMode tileMode_X, Shader.TileMode tileMode_Y) {
        this.mTileMode_X = tileMode_X;
        this.mTileMode_Y = tileMode_Y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the view background; CircleShaderImageView replaces this method and does not
        // call it.
        if (getBackground() != null) {
            getBackground().setBounds(0, 0, getWidth(), getHeight());
            getBackground().draw(canvas);
        }
    }
}
