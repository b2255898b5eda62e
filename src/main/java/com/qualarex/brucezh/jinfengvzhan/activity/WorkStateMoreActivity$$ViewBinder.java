/*
 * Binds WorkStateMoreActivity's list field to the view with id lv_work_state_more: bind finds it
 * in the source, fails if it is missing, and casts it to ListView; unbind clears the field.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class WorkStateMoreActivity$$ViewBinder<T extends com.qualarex.brucezh.jinfengvzhan.activity.WorkStateMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_work_state_more, "field 'lvWorkStateMore'");
    target.lvWorkStateMore = (ListView) finder.castView(view, R.id.lv_work_state_more, "field 'lvWorkStateMore'");
  }

  @Override
  public void unbind(T target) {
    target.lvWorkStateMore = null;
  }
}
