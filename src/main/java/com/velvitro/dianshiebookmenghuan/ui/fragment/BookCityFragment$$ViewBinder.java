/*
 * Binds the three views with ids irc, tv_title and select from the source into the fragment's
 * matching fields, each through findRequiredView and castView. unbind clears those fields again.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class BookCityFragment$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.fragment.BookCityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.select, "field 'batchImage'");
    target.batchImage = finder.castView(view, R.id.select, "field 'batchImage'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the three fields that bind set, so the fragment keeps no view references
    // after unbinding.
    target.irc = null;
    target.textView = null;
    target.batchImage = null;
  }
}
