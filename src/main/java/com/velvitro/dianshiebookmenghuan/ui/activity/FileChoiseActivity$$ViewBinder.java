/*
 * Binds the activity's toolbar and file list fields to the views with ids toolbar and file_list,
 * and clears both on unbind. findRequiredView is given the field name for the message it raises
 * when an id is absent.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class FileChoiseActivity$$ViewBinder<T extends FileChoiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.file_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.file_list, "field 'mListView'");
  }

  /**
   * Nulling both fields drops the activity's references to the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
