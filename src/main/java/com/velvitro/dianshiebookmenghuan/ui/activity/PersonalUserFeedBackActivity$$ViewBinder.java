/*
 * Binds five view fields of PersonalUserFeedBackActivity. bind looks up each id with
 * findRequiredView and casts it to the field's type with castView, in the order toolbar, mWords,
 * mAdviceEdit, mContactInfor, mAdviceButton. unbind sets all five back to null. The quoted field
 * names appear only in the error message when a view is missing or has the wrong type.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvitro.dianshiebookmenghuan.R;

public class PersonalUserFeedBackActivity$$ViewBinder<T extends com.velvitro.dianshiebookmenghuan.ui.activity.PersonalUserFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.words, "field 'mWords'");
    target.mWords = finder.castView(view, R.id.words, "field 'mWords'");
    view = finder.findRequiredView(source, R.id.advice_edit, "field 'mAdviceEdit'");
    target.mAdviceEdit = finder.castView(view, R.id.advice_edit, "field 'mAdviceEdit'");
    view = finder.findRequiredView(source, R.id.contactInfor, "field 'mContactInfor'");
    target.mContactInfor = finder.castView(view, R.id.contactInfor, "field 'mContactInfor'");
    view = finder.findRequiredView(source, R.id.advice_button, "field 'mAdviceButton'");
    target.mAdviceButton = finder.castView(view, R.id.advice_button, "field 'mAdviceButton'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWords = null;
    target.mAdviceEdit = null;
    target.mContactInfor = null;
    target.mAdviceButton = null;
  }
}
