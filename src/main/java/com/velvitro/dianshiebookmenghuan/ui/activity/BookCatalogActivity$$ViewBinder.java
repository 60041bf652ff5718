/*
 * Looks up the catalog screen's toolbar and irc views by id, casts them into the activity's fields
 * in bind, and clears both fields again in unbind.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;

public class BookCatalogActivity$$ViewBinder<T extends BookCatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
  }
}
