/*
 * Fragment base that inflates the layout, binds its views, builds a presenter and a model from
 * type arguments 0 and 1 through BaseActivity.newTypeArgument, then calls initPresenter and
 * initView in that order. Subscriptions made through mRxManager are cleared when the view is
 * destroyed.
 */
package com.velvitro.dianshiebookmenghuan.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基类 Fragment：加载布局、绑定控件、按泛型参数创建 mPresenter/mModel，再依次调用 initPresenter、initView
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = BaseActivity.newTypeArgument(this, 0);
        mModel = BaseActivity.newTypeArgument(this, 1);
        // The presenter can come back null, so its context is set only when one exists, and a
        // subclass without a presenter still reaches initPresenter.
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        // Runs after binding and creation, so both hooks can use the bound views, mPresenter and
        // mModel.
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRxManager.clear();
    }
}
