/*
 * Connects the twenty-one TextView fields of IntegralExplainActivity2 to the views of its inflated
 * layout, and releases them again. bind looks up each id in the source through the ButterKnife
 * finder and casts the result to the field's type. unbind sets the same fields back to null, so
 * the activity no longer holds its views. bind has to run after the layout is set, because every
 * lookup is required and fails when the id is missing.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class IntegralExplainActivity2$$ViewBinder<T extends IntegralExplainActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field. findRequiredView fails at once if the id is not in the
   * source, and the quoted field name is used in that error message. castView then converts the
   * found View to the declared TextView type. The fields are a header text for each of three
   * sections plus nine name/value pairs, and tvNameN matches tvValueN by number. A new pair needs
   * a line here, in unbind and in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_party_pay_content, "field 'tvPartyPayContent'");
    target.tvPartyPayContent = finder.castView(view, R.id.tv_party_pay_content, "field 'tvPartyPayContent'");
    view = finder.findRequiredView(source, R.id.tv_name_1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name_1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_value_1, "field 'tvValue1'");
    target.tvValue1 = finder.castView(view, R.id.tv_value_1, "field 'tvValue1'");
    view = finder.findRequiredView(source, R.id.tv_name_2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name_2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tv_value_2, "field 'tvValue2'");
    target.tvValue2 = finder.castView(view, R.id.tv_value_2, "field 'tvValue2'");
    view = finder.findRequiredView(source, R.id.tv_phone_class_content, "field 'tvPhoneClassContent'");
    target.tvPhoneClassContent = finder.castView(view, R.id.tv_phone_class_content, "field 'tvPhoneClassContent'");
    view = finder.findRequiredView(source, R.id.tv_name_3, "field 'tvName3'");
    target.tvName3 = finder.castView(view, R.id.tv_name_3, "field 'tvName3'");
    view = finder.findRequiredView(source, R.id.tv_value_3, "field 'tvValue3'");
    target.tvValue3 = finder.castView(view, R.id.tv_value_3, "field 'tvValue3'");
    view = finder.findRequiredView(source, R.id.tv_name_4, "field 'tvName4'");
    target.tvName4 = finder.castView(view, R.id.tv_name_4, "field 'tvName4'");
    view = finder.findRequiredView(source, R.id.tv_value_4, "field 'tvValue4'");
    target.tvValue4 = finder.castView(view, R.id.tv_value_4, "field 'tvValue4'");
    view = finder.findRequiredView(source, R.id.tv_name_5, "field 'tvName5'");
    target.tvName5 = finder.castView(view, R.id.tv_name_5, "field 'tvName5'");
    view = finder.findRequiredView(source, R.id.tv_value_5, "field 'tvValue5'");
    target.tvValue5 = finder.castView(view, R.id.tv_value_5, "field 'tvValue5'");
    view = finder.findRequiredView(source, R.id.tv_phone_private_content, "field 'tvPhonePrivateContent'");
    target.tvPhonePrivateContent = finder.castView(view, R.id.tv_phone_private_content, "field 'tvPhonePrivateContent'");
    view = finder.findRequiredView(source, R.id.tv_name_6, "field 'tvName6'");
    target.tvName6 = finder.castView(view, R.id.tv_name_6, "field 'tvName6'");
    view = finder.findRequiredView(source, R.id.tv_value_6, "field 'tvValue6'");
    target.tvValue6 = finder.castView(view, R.id.tv_value_6, "field 'tvValue6'");
    view = finder.findRequiredView(source, R.id.tv_name_7, "field 'tvName7'");
    target.tvName7 = finder.castView(view, R.id.tv_name_7, "field 'tvName7'");
    view = finder.findRequiredView(source, R.id.tv_value_7, "field 'tvValue7'");
    target.tvValue7 = finder.castView(view, R.id.tv_value_7, "field 'tvValue7'");
    view = finder.findRequiredView(source, R.id.tv_name_8, "field 'tvName8'");
    target.tvName8 = finder.castView(view, R.id.tv_name_8, "field 'tvName8'");
    view = finder.findRequiredView(source, R.id.tv_value_8, "field 'tvValue8'");
    target.tvValue8 = finder.castView(view, R.id.tv_value_8, "field 'tvValue8'");
    view = finder.findRequiredView(source, R.id.tv_name_9, "field 'tvName9'");
    target.tvName9 = finder.castView(view, R.id.tv_name_9, "field 'tvName9'");
    view = finder.findRequiredView(source, R.id.tv_value_9, "field 'tvValue9'");
    target.tvValue9 = finder.castView(view, R.id.tv_value_9, "field 'tvValue9'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to bind must also be nulled here, or
   * the target keeps a reference to a view of the released layout.
   */
  @Override public void unbind(T target) {
    target.tvPartyPayContent = null;
    target.tvName1 = null;
    target.tvValue1 = null;
    target.tvName2 = null;
    target.tvValue2 = null;
    target.tvPhoneClassContent = null;
    target.tvName3 = null;
    target.tvValue3 = null;
    target.tvName4 = null;
    target.tvValue4 = null;
    target.tvName5 = null;
    target.tvValue5 = null;
    target.tvPhonePrivateContent = null;
    target.tvName6 = null;
    target.tvValue6 = null;
    target.tvName7 = null;
    target.tvValue7 = null;
    target.tvName8 = null;
    target.tvValue8 = null;
    target.tvName9 = null;
    target.tvValue9 = null;
  }
}
