/*
 * Base class for activities. onCreate sets the layout, optionally colours the status bar, binds
 * views with ButterKnife, builds mPresenter and mModel from the subclass's generic arguments, and
 * then calls initPresenter and initView in that order. mRxManager lives from onCreate until it is
 * cleared in onDestroy. The remaining methods are small helpers for window flags and view
 * visibility.
 */
package com.velvitro.dianshiebookmenghuan.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * 基类 Activity：设置布局、绑定控件、按泛型参数创建 mPresenter/mModel，再依次调用 initPresenter、initView
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    /**
     * Created before anything else in onCreate, so subclasses can use it from initPresenter and
     * initView.
     */
    public RxManager mRxManager;
    /** 非 0 时在设置布局后作为状态栏颜色 */
    protected int statusBarColor = 0;
    /** 子类用来记录状态栏是否显示 */
    protected boolean show = true;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        // The layout must be set before ButterKnife.bind, or the bound fields would find no views.
        setContentView(getLayoutId());
        // Read after the layout is set, so a subclass must assign it in a field initializer; a
        // value set in initView comes too late.
        if (statusBarColor != 0) {
            SetStatusBarColor(statusBarColor);
        }
        ButterKnife.bind(this);
        mContext = this;
        // Example: a subclass declared as BaseActivity<FooPresenter, FooModel> gets new
        // FooPresenter() and new FooModel(). A subclass extending raw BaseActivity gets null for
        // both.
        mPresenter = newTypeArgument(this, 0);
        mModel = newTypeArgument(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter so the presenter has a context when the subclass wires it.
            mPresenter.mContext = this;
        }
        // Fixed order: presenter setup, then view setup, both after binding and object creation.
        initPresenter();
        initView();
    }

    /**
     * 创建 o 的直接父类第 i 个泛型参数的实例；原始类型的子类返回 null
     */
    @SuppressWarnings("unchecked")
    static <X> X newTypeArgument(Object o, int i) {
        // Only the direct superclass is examined, so a grandchild of BaseActivity sees its own
        // parent's type arguments, if any.
        Type type = o.getClass().getGenericSuperclass();
        // A raw superclass gives a plain Class rather than a ParameterizedType, hence null.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // The argument must be a concrete class with an accessible no-argument constructor. A
            // type variable fails the cast and an index beyond the arguments fails the lookup, and
            // both end up wrapped in the RuntimeException below.
            return ((Class<X>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void SetStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, and below that the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** 半透明状态栏 */
    public void SetTranslanteBar() {
        // The translucent status flag exists from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void hideStatusBar() {
        // Adding FLAG_FULLSCREEN hides the status bar, and showStatusBar clears that same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, when the activity is finishing and its work is no longer
        // wanted.
        mRxManager.clear();
    }
}
