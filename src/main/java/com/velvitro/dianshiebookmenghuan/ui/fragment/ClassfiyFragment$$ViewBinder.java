/*
 * Finds the view with id classfiy_list in the source and stores it in the target's mListView,
 * failing with the field description when the view is missing; unbind sets the field back to null.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class ClassfiyFragment$$ViewBinder<T extends ClassfiyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classfiy_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.classfiy_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
