/*
 * Subclasses name a layout and receive its inflated root in initViews; onCreate inflates the
 * layout without a parent, makes it the content view, then calls initViews, so views can be looked
 * up there.
 */
package com.velvitro.dianshiebookmenghuan.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 由 getLayoutRes() 的布局构成的对话框，布局加载后交给 initViews
 */
public abstract class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutRes();

    public abstract void initViews(View convertView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
        setContentView(view);
        initViews(view);
    }
}
