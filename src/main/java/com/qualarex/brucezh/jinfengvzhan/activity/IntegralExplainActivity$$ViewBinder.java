/*
 * Fills the seven view fields of an IntegralExplainActivity from its inflated layout, and clears
 * them again later. bind looks up each id through the supplied Finder and casts the result to the
 * field's declared type. unbind sets the same seven fields to null, so the activity must not touch
 * these views after it runs.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class IntegralExplainActivity$$ViewBinder<T extends IntegralExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source, so
    // every id here must exist in the bound layout. castView then converts the view to the
    // TextView or LinearLayout type of the target field.
    view = finder.findRequiredView(source, R.id.tv_integral_explain, "field 'tvIntegralExplain'");
    target.tvIntegralExplain = finder.castView(view, R.id.tv_integral_explain, "field 'tvIntegralExplain'");
    view = finder.findRequiredView(source, R.id.tv_party_pay_content, "field 'tvPartyPayContent'");
    target.tvPartyPayContent = finder.castView(view, R.id.tv_party_pay_content, "field 'tvPartyPayContent'");
    view = finder.findRequiredView(source, R.id.ll_party_pay, "field 'llPartyPay'");
    target.llPartyPay = finder.castView(view, R.id.ll_party_pay, "field 'llPartyPay'");
    view = finder.findRequiredView(source, R.id.tv_phone_class_content, "field 'tvPhoneClassContent'");
    target.tvPhoneClassContent = finder.castView(view, R.id.tv_phone_class_content, "field 'tvPhoneClassContent'");
    view = finder.findRequiredView(source, R.id.ll_phone_class, "field 'llPhoneClass'");
    target.llPhoneClass = finder.castView(view, R.id.ll_phone_class, "field 'llPhoneClass'");
    view = finder.findRequiredView(source, R.id.tv_phone_private_content, "field 'tvPhonePrivateContent'");
    target.tvPhonePrivateContent = finder.castView(view, R.id.tv_phone_private_content, "field 'tvPhonePrivateContent'");
    view = finder.findRequiredView(source, R.id.ll_phone_private, "field 'llPhonePrivate'");
    target.llPhonePrivate = finder.castView(view, R.id.ll_phone_private, "field 'llPhonePrivate'");
  }

  @Override
  public void unbind(T target) {
    // Releases the references to the layout's views; this list must cover every field that bind
    // sets.
    target.tvIntegralExplain = null;
    target.tvPartyPayContent = null;
    target.llPartyPay = null;
    target.tvPhoneClassContent = null;
    target.llPhoneClass = null;
    target.tvPhonePrivateContent = null;
    target.llPhonePrivate = null;
  }
}
