/*
 * Binds CenterFragment's version text and settings row, and sends taps on the settings, advice and
 * comment views to clickSetting, advice and onClick. Each tap goes through ButterKnife's
 * debouncing listener, so rapid repeat taps do not each start the action.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvitro.dianshiebookmenghuan.R;

public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'check'");
    target.check = finder.castView(view, R.id.tv_version, "field 'check'");
    // One lookup serves both the mSetting field and its click method, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'clickSetting'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.advice, "method 'advice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.advice();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two fields are nulled. The click listeners stay on the views and still reference the
   * target while those views exist.
   */
  @Override public void unbind(T target) {
    target.check = null;
    target.mSetting = null;
  }
}
