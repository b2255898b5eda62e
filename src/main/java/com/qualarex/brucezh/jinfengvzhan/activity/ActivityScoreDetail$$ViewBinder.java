/*
 * Connects the views of ActivityScoreDetail to its five @Bind fields when ButterKnife.bind is
 * called on it. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. unbind sets the same five fields back to null.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.CircleImageView;

public class ActivityScoreDetail$$ViewBinder<T extends ActivityScoreDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field when the id is not in the layout.
    // A missing view therefore stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.circle_score_detail_head, "field 'imlHead'");
    target.imlHead = finder.castView(view, R.id.circle_score_detail_head, "field 'imlHead'");
    view = finder.findRequiredView(source, R.id.tv_score_detail_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_score_detail_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_score_detail_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score_detail_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_score_detail_belong, "field 'tvBelong'");
    target.tvBelong = finder.castView(view, R.id.tv_score_detail_belong, "field 'tvBelong'");
    view = finder.findRequiredView(source, R.id.lv_score_detail_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_score_detail_content, "field 'lvContent'");
  }

  @Override public void unbind(T target) {
    target.imlHead = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvBelong = null;
    target.lvContent = null;
  }
}
