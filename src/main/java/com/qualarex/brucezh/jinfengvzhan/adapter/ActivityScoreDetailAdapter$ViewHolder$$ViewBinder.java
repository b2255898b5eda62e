/*
 * Fills the four view fields of ActivityScoreDetailAdapter.ViewHolder from a row's views and
 * clears them again; ButterKnife.bind in the holder's constructor routes to bind here. Each lookup
 * uses findRequiredView, so a row layout missing any of the four ids fails at bind time rather
 * than leaving a null field. The three text views are cast to TextView, while the colour view is
 * kept as a plain View.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class ActivityScoreDetailAdapter$ViewHolder$$ViewBinder<T extends ActivityScoreDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_integral_pic, "field 'ivIntegralPic'");
    target.ivIntegralPic = view;
    view = finder.findRequiredView(source, R.id.tv_attend_score_item_times, "field 'tvAttendScoreItemTimes'");
    target.tvAttendScoreItemTimes = finder.castView(view, R.id.tv_attend_score_item_times, "field 'tvAttendScoreItemTimes'");
    view = finder.findRequiredView(source, R.id.tv_attend_score_item_month, "field 'tvAttendScoreItemMonth'");
    target.tvAttendScoreItemMonth = finder.castView(view, R.id.tv_attend_score_item_month, "field 'tvAttendScoreItemMonth'");
    view = finder.findRequiredView(source, R.id.tv_attend_score_item_total, "field 'tvAttendScoreItemTotal'");
    target.tvAttendScoreItemTotal = finder.castView(view, R.id.tv_attend_score_item_total, "field 'tvAttendScoreItemTotal'");
  }

  @Override public void unbind(T target) {
    target.ivIntegralPic = null;
    target.tvAttendScoreItemTimes = null;
    target.tvAttendScoreItemMonth = null;
    target.tvAttendScoreItemTotal = null;
  }
}
