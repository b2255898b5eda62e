/*
 * Binds QuestionAdapter2.ViewHolder's tvContent to the row's tv_answer_select view, and sets it
 * back to null on unbind.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class QuestionAdapter2$ViewHolder$$ViewBinder<T extends QuestionAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_answer_select, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_answer_select, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}
