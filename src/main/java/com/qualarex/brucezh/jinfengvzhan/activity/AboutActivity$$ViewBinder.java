/*
 * Wires AboutActivity's five TextView fields to their layout views and clears them again. bind
 * looks each id up in the source and casts it, filling the target's package-visible fields; unbind
 * nulls the same fields so the activity stops holding view references.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class AboutActivity$$ViewBinder<T extends com.qualarex.brucezh.jinfengvzhan.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error message.
        view = finder.findRequiredView(source, R.id.tv_about_app_name, "field 'tvAppName'");
        target.tvAppName = (TextView) finder.castView(view, R.id.tv_about_app_name, "field 'tvAppName'");
        view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvVersion'");
        target.tvVersion = (TextView) finder.castView(view, R.id.tv_about_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_about_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = (TextView) finder.castView(view, R.id.tv_about_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.tv_about_app_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) finder.castView(view, R.id.tv_about_app_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_about_app_remark, "field 'tvAppRemark'");
        target.tvAppRemark = (TextView) finder.castView(view, R.id.tv_about_app_remark, "field 'tvAppRemark'");
    }

    @Override
    public void unbind(T target) {
        // Must null every field bind set, so a field added to bind needs a matching line here.
        target.tvAppName = null;
        target.tvVersion = null;
        target.tvCompanyName = null;
        target.tvPhone = null;
        target.tvAppRemark = null;
    }
}
