/*
 * Connects MainActivity's tabLayout field to the R.id.tab_layout view in bind and clears it in
 * unbind. The quoted field name appears only in the error text when that view cannot be found or
 * cast.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
  }
}
