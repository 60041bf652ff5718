/*
 * Binds SettingActivity's toolbar and three toggle buttons to their layout ids, and nulls them on
 * unbind.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class SettingActivity$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_push_light, "field 'voiceContory'");
    target.voiceContory = finder.castView(view, R.id.btn_push_light, "field 'voiceContory'");
    view = finder.findRequiredView(source, R.id.lightalways, "field 'lightAlways'");
    target.lightAlways = finder.castView(view, R.id.lightalways, "field 'lightAlways'");
    view = finder.findRequiredView(source, R.id.daynight, "field 'daynight'");
    target.daynight = finder.castView(view, R.id.daynight, "field 'daynight'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.voiceContory = null;
    target.lightAlways = null;
    target.daynight = null;
  }
}
