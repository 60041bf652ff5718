/*
 * Holds a screen's view, model and context; setVM stores the view and model, then calls the
 * onStart hook.
 */
package com.velvitro.dianshiebookmenghuan.ui.base;

import android.content.Context;

/**
 * @description BasePresenter：T 为 View，E 为 Model，由 setVM 注入
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }
}
