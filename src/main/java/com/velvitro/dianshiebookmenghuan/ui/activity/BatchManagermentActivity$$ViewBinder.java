/*
 * Ties the batch-management screen's views to the activity's fields and wires up two click
 * handlers. bind finds each required view by id in the source, casts it into its target field, and
 * gives the select and delete-count views listeners that call back into the activity. unbind nulls
 * the same four fields so the activity stops holding the views.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;

public class BatchManagermentActivity$$ViewBinder<T extends BatchManagermentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and any bound method, in the error ButterKnife
    // raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.select, "field 'mSelect' and method 'onClickSelect'");
    target.mSelect = finder.castView(view, R.id.select, "field 'mSelect'");
    // A DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled. A quick double tap therefore calls onClickSelect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.dele_count, "field 'mDeleCount' and method 'onClickDeleCount'");
    target.mDeleCount = finder.castView(view, R.id.dele_count, "field 'mDeleCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickDeleCount();
      }
    });
  }

  /**
   * Only fields are cleared here. The listeners stay on the views, which are released together
   * with the layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.mSelect = null;
    target.mDeleCount = null;
  }
}
