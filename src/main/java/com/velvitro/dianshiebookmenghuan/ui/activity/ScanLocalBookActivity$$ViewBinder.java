/*
 * Connects ScanLocalBookActivity's toolbar and recycler list fields to the views with ids toolbar
 * and irc, and clears them again on unbind.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;

public class ScanLocalBookActivity$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.activity.ScanLocalBookActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = finder.castView(view, R.id.toolbar, "field 'mCommonToolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.irc, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
  }
}
