/*
 * Fills and clears the view fields of a WorkStateAdapter row holder. bind looks up each view by id
 * in the source, casts it to the field's type and stores it. unbind sets every field back to null,
 * so the holder no longer references the row's views.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class WorkStateAdapter$ViewHolder$$ViewBinder<T extends WorkStateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these ids must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.iv_info_item_image, "field 'ivInfoItemImage'");
    target.ivInfoItemImage = finder.castView(view, R.id.iv_info_item_image, "field 'ivInfoItemImage'");
    view = finder.findRequiredView(source, R.id.tv_info_item_briefly, "field 'tvInfoItemBriefly'");
    target.tvInfoItemBriefly = finder.castView(view, R.id.tv_info_item_briefly, "field 'tvInfoItemBriefly'");
    view = finder.findRequiredView(source, R.id.tv_info_item_time, "field 'tvInfoItemTime'");
    target.tvInfoItemTime = finder.castView(view, R.id.tv_info_item_time, "field 'tvInfoItemTime'");
    view = finder.findRequiredView(source, R.id.tv_info_item_zan, "field 'tvInfoItemZan'");
    target.tvInfoItemZan = finder.castView(view, R.id.tv_info_item_zan, "field 'tvInfoItemZan'");
    view = finder.findRequiredView(source, R.id.divide_item_info, "field 'divideItemInfo'");
    // The divider field is a plain View, so it is stored without a cast.
    target.divideItemInfo = view;
  }

  @Override public void unbind(T target) {
    target.ivInfoItemImage = null;
    target.tvInfoItemBriefly = null;
    target.tvInfoItemTime = null;
    target.tvInfoItemZan = null;
    target.divideItemInfo = null;
  }
}
