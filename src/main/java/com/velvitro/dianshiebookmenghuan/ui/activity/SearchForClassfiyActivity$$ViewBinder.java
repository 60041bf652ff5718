/*
 * Binds SearchForClassfiyActivity's toolbar, empty-state image and text, category title and result
 * list to their layout ids. On unbind it nulls those five fields so the activity no longer holds
 * its views.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;

public class SearchForClassfiyActivity$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.activity.SearchForClassfiyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails binding with a message naming the field if an id is absent from the
    // layout; castView then converts the view to the field's declared type, for example
    // R.id.no_book to ImageView.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.no_book, "field 'noBook'");
    target.noBook = finder.castView(view, R.id.no_book, "field 'noBook'");
    view = finder.findRequiredView(source, R.id.no_book_text, "field 'noBookText'");
    target.noBookText = finder.castView(view, R.id.no_book_text, "field 'noBookText'");
    view = finder.findRequiredView(source, R.id.classfiy_name, "field 'classfiyName'");
    target.classfiyName = finder.castView(view, R.id.classfiy_name, "field 'classfiyName'");
    view = finder.findRequiredView(source, R.id.irc, "field 'mRecView'");
    target.mRecView = finder.castView(view, R.id.irc, "field 'mRecView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.noBook = null;
    target.noBookText = null;
    target.classfiyName = null;
    target.mRecView = null;
  }
}
