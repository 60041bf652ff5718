/*
 * Binds the bookshelf fragment's nine view fields to their layout views and later clears them.
 * bind looks up each id in source, fails if the id is missing, and casts the view to the field's
 * declared type. unbind nulls the same nine fields so the fragment stops holding those views.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast gets a text naming the field, so a missing id or a wrong view type
   * reports which field failed. A layout that lacks any one of these ids makes binding fail; the
   * field is never left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_store, "field 'bookStoreGridView'");
    target.bookStoreGridView = finder.castView(view, R.id.book_store, "field 'bookStoreGridView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.image1, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image1, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.no_book, "field 'noBook'");
    target.noBook = finder.castView(view, R.id.no_book, "field 'noBook'");
    view = finder.findRequiredView(source, R.id.local_show, "field 'localShow'");
    target.localShow = finder.castView(view, R.id.local_show, "field 'localShow'");
    view = finder.findRequiredView(source, R.id.no_book_text, "field 'noBookText'");
    target.noBookText = finder.castView(view, R.id.no_book_text, "field 'noBookText'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'adContainer'");
    target.adContainer = finder.castView(view, R.id.banner_container, "field 'adContainer'");
  }

  @Override public void unbind(T target) {
    target.bookStoreGridView = null;
    target.mToolbar = null;
    target.root = null;
    target.textView = null;
    target.imageView = null;
    target.noBook = null;
    target.localShow = null;
    target.noBookText = null;
    target.adContainer = null;
  }
}
