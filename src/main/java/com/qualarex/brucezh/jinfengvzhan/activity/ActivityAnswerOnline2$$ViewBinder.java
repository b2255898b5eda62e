/*
 * Butter Knife binder that finds the required view with id viewFlipper_answer_online, casts it to
 * ViewFlipper and stores it in the activity's viewFlipper field on bind, and clears that field on
 * unbind.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class ActivityAnswerOnline2$$ViewBinder<T extends ActivityAnswerOnline2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewFlipper_answer_online, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.viewFlipper_answer_online, "field 'viewFlipper'");
  }

  @Override
  public void unbind(T target) {
    target.viewFlipper = null;
  }
}
